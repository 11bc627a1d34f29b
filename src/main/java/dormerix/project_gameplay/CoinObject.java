/*
 * A collectible item that is a small coin, a big coin or one of three powerups, chosen by m_nType.
 * Init places the item and sizes it by type, Update advances m_nTime while it is alive or
 * m_nDestroyTime after Destroy, and IsFinalyDestroyed reports it collected once more than 250 ms
 * have passed since Destroy. The textures are static and shared, so Initialize must run once
 * before any item is rendered.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class CoinObject {

	public static int eType_SmallCoin = 0;
	public static int eType_BigCoin = 1;
	public static int eType_PowerupFly = 2;
	public static int eType_PowerupLife = 3;
	public static int eType_PowerupMulti = 4;

	public int m_nType = 0;

	public float m_fX, m_fY;
	public float m_fWidth, m_fHeight;
	public int m_nTime = 0;

	public boolean m_bDestroyed = false;
	/**
	 * -1 until Destroy starts the count at zero.
	 */
	public int m_nDestroyTime = -1;

	/**
	 * Indexed first by type and then by one of three frames; each powerup row repeats a single
	 * image three times.
	 */
	public static CGTexture [][] m_MainTextures = null;
	public static CGTexture [] m_Textures = null;

	public static void Initialize()
	{
		m_MainTextures = new CGTexture[5][3];

		m_MainTextures[0][0] = TextureManager.CreateFilteredTexture("/gameplay/ac_1.png");
		m_MainTextures[0][1] = TextureManager.CreateFilteredTexture("/gameplay/ac_2.png");
		m_MainTextures[0][2] = TextureManager.CreateFilteredTexture("/gameplay/ac_3.png");

		m_MainTextures[1][0] = TextureManager.CreateFilteredTexture("/gameplay/ac_2_1.png");
		m_MainTextures[1][1] = TextureManager.CreateFilteredTexture("/gameplay/ac_2_2.png");
		m_MainTextures[1][2] = TextureManager.CreateFilteredTexture("/gameplay/ac_2_3.png");

		m_MainTextures[2][0] = TextureManager.CreateFilteredTexture("/gameplay/pow_fly.png");
		m_MainTextures[2][1] = TextureManager.CreateFilteredTexture("/gameplay/pow_fly.png");
		m_MainTextures[2][2] = TextureManager.CreateFilteredTexture("/gameplay/pow_fly.png");

		m_MainTextures[3][0] = TextureManager.CreateFilteredTexture("/gameplay/pow_life.png");
		m_MainTextures[3][1] = TextureManager.CreateFilteredTexture("/gameplay/pow_life.png");
		m_MainTextures[3][2] = TextureManager.CreateFilteredTexture("/gameplay/pow_life.png");

		m_MainTextures[4][0] = TextureManager.CreateFilteredTexture("/gameplay/pow_x2.png");
		m_MainTextures[4][1] = TextureManager.CreateFilteredTexture("/gameplay/pow_x2.png");
		m_MainTextures[4][2] = TextureManager.CreateFilteredTexture("/gameplay/pow_x2.png");


		m_Textures = new CGTexture[4];

		m_Textures[0] = TextureManager.CreateFilteredTexture("/gameplay/stars/stars1.png");
		m_Textures[1] = TextureManager.CreateFilteredTexture("/gameplay/stars/stars2.png");
		m_Textures[2] = TextureManager.CreateFilteredTexture("/gameplay/stars/stars3.png");
		m_Textures[3] = TextureManager.CreateFilteredTexture("/gameplay/stars/stars4.png");

	}

	/**
	 * Objects are pooled and reused, so every field that depends on the type is set here;
	 * m_nDestroyTime is left as it was but matters only after Destroy sets it to zero.
	 */
	public void Init( int nType, float fX, float fY )
	{
		m_fX = fX;
		m_fY = fY;
		m_bDestroyed = false;
		m_nTime = 0;
		m_nType = nType;

		if( m_nType == eType_SmallCoin )
		{
			m_fWidth = 60.0f;
			m_fHeight = 60.0f;
		}
		else if( m_nType == eType_BigCoin )
		{
			m_fWidth = 100.0f;
			m_fHeight = 100.0f;
		}
		else
		{
			m_fWidth = 80.0f;
			m_fHeight = 80.0f;
		}
	}

	public void Update( int nDeltaTimeInMs )
	{
		if( m_bDestroyed )
		{
			m_nDestroyTime += nDeltaTimeInMs;
		}
		else
		{
			m_nTime += nDeltaTimeInMs;
		}
	}

	public void Destroy()
	{
		m_bDestroyed = true;
		m_nDestroyTime = 0;
	}

	public boolean IsFinalyDestroyed()
	{
		// Strictly more than 250 ms; for example, with 100 ms updates after Destroy this turns
		// true on the third update, at 300.
		return m_bDestroyed && (m_nDestroyTime > 250);
	}

	public void Render()
	{
		CGEngineRenderer.RenderCoinObject( this );
	}

}
