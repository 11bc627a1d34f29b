/*
 * Holds one placed map object: Load reads its position from the stream, copies size, mirroring,
 * animation, drift and collision settings from a template chosen by index, and loads two textures.
 * Render runs every frame: it moves drifting objects by the engine delta time, picks the animation
 * frame and passes the object to the renderer. An object with a collision ID plays a single
 * animation each time StartOneAnim is called. An object without one loops all the time from a
 * random starting point. The bus stop markers are set from texture names during loading.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldObject
{
	public CGTexture[]	m_Texture;
	public String[]		m_TextureName;
	public int					m_fX;
	public int					m_fY;
	public int					m_fW;
	public int					m_fH;
	public int					m_nM;
	public int					m_nTextureFrameWidth;
	public int					m_nTextureFrameHeight;
	public int					m_nAnimSize				= 1;
	public int					m_nAnimGridX				= 1;
	public int					m_nAnimGridY				= 1;
	public int					m_nAnimFrameTime		= 40;
	/**
	 * Frames added to the end of a looping cycle during which the object is not drawn.
	 */
	public int					m_nAnimStopDelay		= 0;
	public int					m_nStartFrame			= 0;
	public int					m_nActive					= 1;
	public int					m_nAnimDir				= 0;
	public char					m_bIsBusStopH				= 0;
	public char					m_bIsBusStopV				= 0;
	/**
	 * Running time in milliseconds for looping animations.
	 */
	public int					m_nCurrentTime			= 0;
	public int					m_nCurrentFrame		= 0;
	public int					m_nStayOnLastFrame		= 0;

	public float				m_fMoveByX				= 0;
	public int					m_nCollisionID			= -1;
	public int					m_nHideCollisionObject	= 0;
	/**
	 * Stays at -1 while a one-shot animation is idle; otherwise it counts milliseconds since
	 * StartOneAnim.
	 */
	public int					m_nStartTime			= -1;

	public WorldObject()
	{
		m_nActive = 1;
	}

	public int Load(DataInputStream dis, int nTemplateIndex) throws IOException
	{
		int nRecquireTexture = 0;
		TmpWorldObject tmpObj = TmpWorldObjectsDataBase.GetByID(nTemplateIndex);
		if (tmpObj == null)
		{
			System.out.println("ERROR: Bad object ID (" + nTemplateIndex + ")");
		}
		m_fX = dis.readInt();
		m_fY = dis.readInt();
		m_TextureName = new String[2];
		m_TextureName[0] = tmpObj.m_szTextureName;
		m_TextureName[1] = tmpObj.m_szTexture2Name;
		m_fW = tmpObj.m_fW;
		m_fH = tmpObj.m_fH;
		m_nM = tmpObj.m_nMirrored;
		m_nAnimSize = tmpObj.m_nAnimSize;
		m_nAnimGridX = tmpObj.m_nAnimGridX;
		m_nAnimGridY = tmpObj.m_nAnimGridY;
		m_nAnimFrameTime = tmpObj.m_nAnimFrameTime;
		m_nAnimStopDelay = tmpObj.m_nAnimStopDelay;
		m_nStartFrame = 0;
		if (tmpObj.m_nStartFrame > 0)
		{
			// If the template asks for a random start, the frame offset falls between 0 and
			// m_nAnimSize - 1.
			m_nStartFrame = RandSync.nextInt(m_nAnimSize);
		}
		m_fMoveByX = tmpObj.m_fMoveByX;
		m_nCollisionID = tmpObj.m_nCollisionID;
		m_nHideCollisionObject = tmpObj.m_nHideCollisionObject;
		m_nStayOnLastFrame = tmpObj.m_nStayOnLastFrame;
		m_Texture = new CGTexture[2];
		String szFullName = "/gameplay/" + m_TextureName[0];
		m_Texture[0] = TextureManager.CreateFilteredTexture(szFullName);
		szFullName = "/gameplay/" + m_TextureName[1];
		m_Texture[1] = TextureManager.CreateFilteredTexture(szFullName);
		// swap the mirror flags 1 and 2, anything else non-zero becomes 3
		if (m_nM != 0)
		{
			if (m_nM == 1)
			{
				m_nM = 2;
			}
			else
			{
				if (m_nM == 2)
				{
					m_nM = 1;
				}
				else
				{
					m_nM = 3;
				}
			}
		}
		else
		{
			m_nM = 0;
		}
		if (nRecquireTexture > 0 && m_Texture == null)
		{
			System.out.println("(nRecquireTexture>0 && m_Texture==null) [" + m_TextureName + "]");
			return (0);
		}
		else
		{
			// The starting time lies between 0 and 999, so the first frames are never negative.
			m_nCurrentTime = RandSync.nextInt(1000);
			if (m_Texture[0] != null)
			{
				// Frame size is the texture size divided by the animation grid; a 256x128 texture
				// on a 4x2 grid gives 64x64 frames. The second texture is used only when the first
				// one is null.
				m_nTextureFrameWidth = m_Texture[0].GetWidth() / m_nAnimGridX;
				m_nTextureFrameHeight = m_Texture[0].GetHeight() / m_nAnimGridY;
			}
			else
			{
				if (m_Texture[1] != null)
				{
					m_nTextureFrameWidth = m_Texture[1].GetWidth() / m_nAnimGridX;
					m_nTextureFrameHeight = m_Texture[1].GetHeight() / m_nAnimGridY;
				}
			}
			// Either texture name may match, in any letter case; the city names below set the
			// value 2 instead of 1.
			if (m_TextureName[0].equalsIgnoreCase("bus_stop_1.png") || m_TextureName[1].equalsIgnoreCase("bus_stop_1.png")
					|| m_TextureName[0].equalsIgnoreCase("bus_stop_1_s.png") || m_TextureName[1].equalsIgnoreCase("bus_stop_1_s.png"))
			{
				m_bIsBusStopH = 1;
			}
			if (m_TextureName[0].equalsIgnoreCase("bus_stop_2.png") || m_TextureName[1].equalsIgnoreCase("bus_stop_2.png")
					|| m_TextureName[0].equalsIgnoreCase("bus_stop_2_s.png") || m_TextureName[1].equalsIgnoreCase("bus_stop_2_s.png"))
			{
				m_bIsBusStopV = 1;
			}
			if (m_TextureName[0].equalsIgnoreCase("bus_stop_1_city.png") || m_TextureName[1].equalsIgnoreCase("bus_stop_1_city.png"))
			{
				m_bIsBusStopH = 2;
			}
			if (m_TextureName[0].equalsIgnoreCase("bus_stop_2_city.png") || m_TextureName[1].equalsIgnoreCase("bus_stop_2_city.png"))
			{
				m_bIsBusStopV = 2;
			}
		}
		return (1);
	}

	public void Render()
	{
		if (m_fMoveByX != 0f)
		{
			// m_fMoveByX is in units per second, so 100 over a 20 ms update adds 2.0. The compound
			// assignment truncates the sum into the int field.
			float fAdd = m_fMoveByX * CGEngine.m_nUpdateDeltaTime / 1000f;
			m_fX += fAdd;
			// Wraps the object around: moving right past 580 puts it at -m_fW, and moving left
			// past -m_fW - 100 puts it at 580.
			if (fAdd > 0 && m_fX > 580)
			{
				m_fX = -m_fW;
			}
			else if (fAdd < 0 && m_fX < -m_fW - 100)
			{
				m_fX = 580;
			}
		}
		if (m_nAnimSize > 1)
		{
			if (m_nCollisionID >= 0)
			{
				if (m_nStartTime < 0)
				{
					// An idle one-shot object is drawn on frame 0.
					m_nCurrentFrame = 0;
					CGEngineRenderer.RenderWorldObject(this);
				}
				else
				{
					m_nStartTime += CGEngine.m_nUpdateDeltaTime;
					// For example, 130 ms elapsed at 40 ms per frame gives frame 3.
					m_nCurrentFrame = m_nStartTime / m_nAnimFrameTime;
					if (m_nCurrentFrame < m_nAnimSize)
					{
						CGEngineRenderer.RenderWorldObject(this);
					}
					else
					{
						// When the run ends, the object either returns to idle on frame 0 or holds
						// its last frame.
						if (m_nStayOnLastFrame == 0)
						{
							m_nCurrentFrame = 0;
							m_nStartTime = -1;
							CGEngineRenderer.RenderWorldObject(this);
						}
						else
						{
							m_nCurrentFrame = m_nAnimSize - 1;
							CGEngineRenderer.RenderWorldObject(this);
						}
					}
				}
			}
			else
			{
				m_nCurrentTime += CGEngine.m_nUpdateDeltaTime;
				m_nCurrentFrame = m_nCurrentTime / m_nAnimFrameTime;
				m_nCurrentFrame += m_nStartFrame;
				// With a current time of 1000, a frame time of 40, a start frame of 2, 8 frames
				// and a stop delay of 4, the frame is (25 + 2) % 12 = 3. Results from 8 to 11 fall
				// in the delay and are not drawn.
				m_nCurrentFrame %= m_nAnimSize + m_nAnimStopDelay;
				if (m_nCurrentFrame < m_nAnimSize)
				{
					CGEngineRenderer.RenderWorldObject(this);
				}
			}
		}
		else
		{
			CGEngineRenderer.RenderWorldObject(this);
		}
	}

	public boolean GetHideCollisionObject()
	{
		return (m_nHideCollisionObject > 0);
	}

	public void StartOneAnim()
	{
		// For an object that holds its last frame, triggers are ignored once it has moved past
		// frame 0, so it plays only once.
		if (m_nStayOnLastFrame > 0 && m_nCurrentFrame > 0)
		{
			return;
		}
		m_nStartTime = 0;
	}
}
