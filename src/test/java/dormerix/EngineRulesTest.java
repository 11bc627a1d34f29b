/*
 * Robolectric tests of the message queues, BGStore records, options and career surviving a
 * restart, the texture cache, the language pack, level loading and several gameplay rules. Each
 * test starts from the Host that Host.forTest returns. The gameplay tests first call loadRun,
 * which loads map_1.lrs through startLoading and then four stepLoading calls, the same order
 * SplashScreen uses.
 */
package dormerix;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.MsgManager;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.FireBall;
import dormerix.project_gameplay.Hero;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gameplay.TileObject;
import dormerix.project_gameplay.WorldMap;
import dormerix.project_gameplay.WorldObject;
import dormerix.system.BGStore;
import dormerix.system.Options;

/** The engine's rules: queues, stores, saved state, textures, texts, the level file, stones, scores. */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

	private Host host;

	@Before
	public void setUp() throws Exception {
		host = Host.forTest();
	}

	@Test
	public void queuesPeekLeaveTheHeadRemoveTakesItInOrderClearEmpties() {
		// Touch queue trace: [down, up], peeked twice gives down both times, remove leaves [up], a
		// take with true returns up, and the empty queue then peeks null.
		TouchCommand down = new TouchCommand(TouchCommand.PRESSED, 1, 2), up = new TouchCommand(TouchCommand.RELEASED, 1, 2);
		MsgManager.addTouchCommand(down);
		MsgManager.addTouchCommand(up);
		assertSame(down, MsgManager.getTouchCommand(false));
		assertSame(down, MsgManager.getTouchCommand(false));
		MsgManager.removeTouchCommand();
		assertSame(up, MsgManager.getTouchCommand(true));
		assertNull(MsgManager.getTouchCommand(false));

		KeyCommand a = new KeyCommand(4), b = new KeyCommand(5);
		MsgManager.addKeyCommand(a);
		MsgManager.addKeyCommand(b);
		// Key queue trace: [a, b], remove leaves [b], and clear empties it.
		MsgManager.removeKeyCommand();
		assertSame(b, MsgManager.getKeyCommand(false));
		MsgManager.clearKeyCommands();
		assertNull(MsgManager.getKeyCommand(false));
	}

	/**
	 * Each int is written as 4 bytes, and close replaces the whole record.
	 */
	private static void write(String store, int... values) throws IOException {
		BGStore s = BGStore.openStoreToWrite(store);
		for (int v : values)
			s.getOutStream().writeInt(v);
		s.close();
	}

	@Test
	public void storeGivesBackItsLastRecordAndNullWhenNeverWritten() throws IOException {
		// A name never written makes openFileInput throw, so openStoreToRead returns null.
		assertNull(BGStore.openStoreToRead("NeverWritten"));
		write("Record", 1, 2);
		// The one-int record replaces the 8-byte one, so a read gives 3 with no bytes left.
		write("Record", 3);
		BGStore s = BGStore.openStoreToRead("Record");
		assertEquals(3, s.getInStream().readInt());
		assertEquals(0, s.getInStream().available()); // replaced, not appended
		s.close();
	}

	@Test
	public void optionsAndCareerSavedAtPauseComeBackAtTheNextStart() throws Exception {
		Options.MusicOnOff = false;
		Options.Accelerometer = true;
		// Each value is set away from its default so the restored one can be told apart.
		CGUserCareer.AddNewScore(1234, "56");
		CGUserCareer.m_nMoney = 77;
		CGUserCareer.m_nTutorialNeeded = CGUserCareer.m_nPowerup2TutorialNeeded = 0;
		host.finish(); // the window loses focus: ApplicationData.pauseApp saves
		// a new process starts from the defaults
		Options.MusicOnOff = true;
		Options.Accelerometer = false;
		CGUserCareer.Reset();
		new Host(false).coldStart(); // startApp: MyGame.init loads the career, loadApp the options

		assertFalse(Options.MusicOnOff);
		assertTrue(Options.Accelerometer);
		assertEquals(1234, CGUserCareer.m_arrLevelScore[0]);
		assertEquals("56", CGUserCareer.m_arrLevelDate[0]);
		assertEquals(77, CGUserCareer.m_nMoney);
		assertEquals(0, CGUserCareer.m_nTutorialNeeded);
		assertEquals(0, CGUserCareer.m_nPowerup2TutorialNeeded);
		// This tutorial flag was left alone before saving, and the test expects it as 1 after the
		// restart.
		assertEquals(1, CGUserCareer.m_nPowerup1TutorialNeeded);
	}

	@Test
	public void textureCacheGivesOneTexturePerPathAndHeldTexturesReloadAfterClearing() {
		// The cache is keyed by path, so a second request returns the same object.
		CGTexture button = TextureManager.CreateFilteredTexture("/menu/button.png");
		assertSame(button, TextureManager.CreateFilteredTexture("/menu/button.png"));
		TextureManager.ClearTextures();
		// ClearTextures empties the cache, but the object held here stays usable.
		assertTrue(button.IsCleared());
		button.Activate();
		assertFalse(button.IsCleared());
		assertNotNull(button.GetBitmap()); // read again from its file

		// A path with no file still yields a texture object, and activating it leaves it cleared.
		CGTexture missing = TextureManager.CreateFilteredTexture("/menu/no_such_file.png");
		missing.Activate(); // binds no texture
		assertTrue(missing.IsCleared());
	}

	private static String text(String key) {
		return ApplicationData.defaultFont.decodeString(ApplicationData.lp.getTranslatedString(Options.languageID, key));
	}

	@Test
	public void languagePackGivesEachLanguagesTextAndTheKeyItLacks() {
		// Pairs of a language code and the expected text for "TID_HELP".
		String[][] help = { { "en", "Help" }, { "de", "Hilfe" }, { "fr", "Aide" }, { "it", "Aiuto" }, { "es", "Ayuda" }, { "pt", "Ajuda" } };
		// The device locale is restored in finally, so later tests see it unchanged.
		Locale device = Locale.getDefault();
		try {
			for (String[] h : help) {
				Locale.setDefault(new Locale(h[0]));
				ApplicationData.selectLanguage(); // as loadApp picks the language and loads the pack
				ApplicationData.loadLanguages();
				assertEquals(h[0], h[1], text("TID_HELP"));
			}
		} finally {
			Locale.setDefault(device);
		}
		// Runs with the last pack loaded, the Portuguese one; a key without an entry comes back as
		// its own text.
		assertEquals("TID_NO_SUCH_KEY", text("TID_NO_SUCH_KEY"));
	}

	@Test
	public void shippedLevelLoadsThroughTheGamesLoadingSteps() {
		MyGame game = (MyGame) ApplicationData.getGame();
		// startLoading and each of the four stepLoading calls return 1.
		assertEquals(1, game.startLoading("/map_1.lrs"));
		for (int i = 0; i < 4; i++)
			assertEquals(1, game.stepLoading("/map_1.lrs"));
		int objects = 0;
		// Counts the objects of every piece on all 10 layers.
		for (int l = 0; l < 10; l++)
			for (int p = 0; p < game.m_WorldMap.GetLayer(l).GetPiecesSize(); p++)
				objects += game.m_WorldMap.GetLayer(l).GetLayerPiece(p).GetObjectsSize();
		assertEquals(7, objects); // the objects map_1.lrs places
	}

	/** A level file: one template of the given frames in a row, layer 0 with one object of the given template id, layers 1-9 empty. */
	private static DataInputStream level(int templateId, int frames) throws IOException {
		// Layout as written: a template count of 1, two names each an int 8 followed by the 8
		// bytes of "tree.png", then the template's fields, then layer 0 and nine empty layers.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(1);
		for (int n = 0; n < 2; n++) {
			out.writeInt(8);
			out.writeBytes("tree.png");
		}
		out.writeInt(70);
		out.writeInt(110);
		out.writeByte(0);
		for (int v : new int[] { frames, frames, 1, 100, 0, 0 }) // frames, grid x, grid y, frame time, stop delay, start frame
			out.writeInt(v);
		out.writeFloat(0);
		out.writeInt(-1);
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(1); // layer 0: one piece of one object
		out.writeInt(1);
		// The object's template id is a single byte.
		out.writeByte(templateId);
		out.writeInt(100);
		out.writeInt(-200);
		// Each of layers 1 to 9 is a piece count of 0.
		for (int l = 1; l < 10; l++)
			out.writeInt(0);
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	@Test
	public void levelWithABadTemplateIdFailsToLoad() throws IOException {
		WorldMap map = new WorldMap();
		// With one template, id 0 loads and Load returns 1.
		assertEquals(1, map.Load(level(0, 1)));
		assertEquals(1, map.GetLayer(0).GetLayerPiece(0).GetObjectsSize());
		// Id 1 refers past the single template, and Load throws IOException.
		assertThrows(IOException.class, () -> map.Load(level(1, 1)));
	}

	@Test
	public void animatedObjectsStartOnAFrameOfTheirAnimation() throws IOException {
		loadRun(); // a new run: no update time yet
		// Twenty seeds, and with 4 frames each start frame must lie in 0..3.
		for (int seed = 0; seed < 20; seed++) {
			RandSync.SetStartValue(seed); // each seed its own random start time
			WorldMap map = new WorldMap();
			map.Load(level(0, 4));
			WorldObject tree = map.GetLayer(0).GetLayerPiece(0).GetObject(0);
			// The frame is checked after the object's first Render.
			tree.Render();
			assertTrue("seed " + seed, tree.m_nCurrentFrame >= 0 && tree.m_nCurrentFrame < 4);
		}
	}

	/** The shipped level loaded through the game's loading steps, as LoadingScreen does: a run ready to start. */
	private static void loadRun() {
		MyGame game = (MyGame) ApplicationData.getGame();
		game.startLoading("/map_1.lrs");
		for (int i = 0; i < 4; i++)
			game.stepLoading("/map_1.lrs");
	}

	@Test
	public void backgroundObjectsMoveOncePerFrame() {
		loadRun();
		// The test relies on the first object of tile layer 1 being the cloud.
		TileObject cloud = (TileObject) CGEngine.m_TileLayer[1].m_ObjectsVector.elementAt(0);
		float x = cloud.m_fX;
		ApplicationData.m_deltaTime = 1000;
		CGEngine.m_TileLayer[1].Render(0, 0); // one frame: the cloud drawn in its three copies
		// If each of the three drawn copies moved the cloud, x would shift by 3 * m_fDir * m_fDX
		// instead of once.
		assertEquals(x + cloud.m_fDir * cloud.m_fDX, cloud.m_fX, 0.001f);
	}

	@Test
	public void climbReachingASceneryMarkExactlyRefillsTheLives() {
		loadRun();
		Hero hero = CGEngine.m_Hero;
		hero.FirstJump(1.0f);
		CGLevelStats.m_Lifes = 1;
		// The score starts 10 below the scenery mark.
		CGLevelStats.m_nScore = (int) CGEngineRenderer.m_Scenery2Distance - 10;
		// still at the top of a jump from just above the mark: the score becomes the mark itself
		hero.m_fY = 0;
		hero.m_fJumpY = -10 * CGEngineRenderer.m_Scenery2Distance - 1;
		hero.m_fStartJumpVelocity = 0;
		hero.m_nJumpTime = 0;
		// With m_fY at 0 and no velocity or jump time, the jump height alone sets the score. It
		// must land exactly on m_Scenery2Distance, and reaching the mark raises the lives from 1
		// to 3.
		hero.Update(0);
		assertEquals((int) CGEngineRenderer.m_Scenery2Distance, CGLevelStats.m_nScore);
		assertEquals(3, CGLevelStats.m_Lifes);
	}

	@Test
	public void stoneStartsAtItsLaunchX() {
		FireBall stone = new FireBall();
		stone.Init();
		stone.m_fX = -1; // as a stone back from the pool keeps the x of its last flight
		stone.Start();
		// Start must set x exactly to m_fJumpX (tolerance 0).
		assertEquals(stone.m_fJumpX, stone.m_fX, 0f);
	}

	@Test
	public void bestScoresStayHighestFirstAndTheEleventhIsDropped() {
		CGUserCareer.Reset();
		// Ten scores in mixed order fill the table highest first, each date staying with its
		// score.
		for (int s : new int[] { 300, 100, 1000, 500, 200, 900, 700, 400, 800, 600 })
			CGUserCareer.AddNewScore(s, "c" + s);
		assertArrayEquals(new int[] { 1000, 900, 800, 700, 600, 500, 400, 300, 200, 100 }, CGUserCareer.m_arrLevelScore);
		// With the table full, a score equal to the lowest (100) does not qualify, while 550 does.
		assertFalse(CGUserCareer.IsGoodScore(100));
		assertTrue(CGUserCareer.IsGoodScore(550));
		CGUserCareer.AddNewScore(550, "new");
		// 550 goes in at index 5, the scores below it shift down one, and 100 falls off the end.
		assertArrayEquals(new int[] { 1000, 900, 800, 700, 600, 550, 500, 400, 300, 200 }, CGUserCareer.m_arrLevelScore);
		assertEquals("new", CGUserCareer.m_arrLevelDate[5]);
		// The shifted dates follow their scores, so "c500" moves from index 5 to 6.
		assertEquals("c500", CGUserCareer.m_arrLevelDate[6]);
	}
}
