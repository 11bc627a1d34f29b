/*
 * Plays a four-frame cannon firing animation. Initialize loads the shared frames and size once,
 * Init places an instance and leaves it idle, and Action starts the animation. Update then shows
 * one frame per 100 ms. When the frames run out, the sentinel 1000000 marks the cannon as finished
 * and Render stops drawing it.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class CannonObject {

	public static CGTexture [] m_Textures = null;
	public static float m_fWidth, m_fHeight;

	public int m_nCurrentRealFrame = 0;
	public int m_nActionTime = -1;

	public float m_fX, m_fY;

	public static void Initialize()
	{
		m_Textures = new CGTexture[4];

		m_fWidth = 170.0f;
		m_fHeight = 170.0f;

		m_Textures[0] = TextureManager.CreateFilteredTexture("/gameplay/cannon/cannon_1.png");
		m_Textures[1] = TextureManager.CreateFilteredTexture("/gameplay/cannon/cannon_2.png");
		m_Textures[2] = TextureManager.CreateFilteredTexture("/gameplay/cannon/cannon_3.png");
		m_Textures[3] = TextureManager.CreateFilteredTexture("/gameplay/cannon/cannon_4.png");
	}

	public void Init()
	{
		m_nActionTime = -1;
		m_fX = 240.0f;
		m_fY = 50.0f;
	}

	public void Update(int nDeltaTimeInMs)
	{
		if( m_nActionTime < 1000000 )
		{
			if( m_nActionTime < 0 )
			{
				m_nCurrentRealFrame = 0;
			}
			else
			{
				m_nActionTime += nDeltaTimeInMs;
				// Action starts the time at 1, so frame 0 lasts until 99 ms; at 400 ms the index
				// reaches 4, which equals the frame count and ends the animation.
				m_nCurrentRealFrame = m_nActionTime / 100;

				if( m_nCurrentRealFrame >= m_Textures.length )
				{
					m_nActionTime = 1000000;
					m_nCurrentRealFrame = 0;
				}
			}
		}
	}

	public void Render()
	{
		if( m_nActionTime < 1000000 )
		{
			CGEngineRenderer.RenderCannonObject( this );
		}
	}

	public void Action()
	{
		m_nActionTime = 1;
	}

}
