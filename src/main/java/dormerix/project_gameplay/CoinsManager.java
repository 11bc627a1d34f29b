/*
 * Spawns, collects and recycles coins and powerups ahead of a camera that moves toward more
 * negative Y. Objects come from a pool of up to 300 free objects and stay in an active list while
 * in play. Generate places one group at a cursor Y and then moves the cursor further ahead by a
 * random gap. Check destroys items that a movement segment touches, and Update pays out the
 * finished ones, recycles items left far behind and asks for more groups. Init must run before any
 * other method.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.HudScreen;

import java.util.Vector;

public class CoinsManager
{
	/**
	 * m_TmpVector is the pool of free objects; m_Vector holds the active ones in the order they
	 * were generated, so its last element is the furthest ahead.
	 */
	static Vector m_TmpVector;
	static Vector m_Vector;

	static float m_fCurrentY = -1000.0f;
	static float m_fCurrentDY = 70.0f;
	/**
	 * Countdown in ms to the next generation check in Update.
	 */
	static int m_nGenerateTime = 0;

	public static void Init()
	{
		m_TmpVector = new Vector();
		for(int i = 0; i < 300; i++)
		{
			CoinObject p = new CoinObject();
			m_TmpVector.addElement(p);
		}

		m_Vector = new Vector();

		m_fCurrentY = -3000.0f;
		m_fCurrentDY = 100.0f;
		m_nGenerateTime = 0;

		Generate();

	}

	/**
	 * Takes from the front of the pool and creates a new object when the pool is empty, so the
	 * pool never limits how many items can be active.
	 */
	static CoinObject NewCoinObject()
	{
		CoinObject object;

		if(m_TmpVector.size() > 0)
		{
			object = (CoinObject)m_TmpVector.elementAt( 0 );
			m_TmpVector.removeElementAt( 0 );
		}
		else
		{
			object = new CoinObject();
		}
		return object;
	}

	public static void Generate()
	{
		// While a powerup is running, only coins are spawned: a roll above 65 gives one big coin
		// and any other roll gives a short column of small coins.
		if( CGEngine.m_nPowerupTime > 0 )
		{
			if(RandSync.nextInt(100) > 65)
			{
				// add single coin

				float fCurrentY = m_fCurrentY;
				int nSize = 1;
				int nXX = RandSync.nextInt(180) + 150;

				for(int i = 0; i < nSize; i++)
				{

					// CREATE COIN
					if( PlatformsManager.IsPointNearKillerPlatformObject( nXX, fCurrentY ) == false )
					{
						CoinObject p = NewCoinObject();
						p.Init( CoinObject.eType_BigCoin, nXX, fCurrentY );
						m_Vector.addElement(p);
					}

					// Coins in a group are at least 80 units apart vertically, plus a random
					// amount.
					fCurrentY -= RandSync.nextInt( 150 ) + 80;
				}

				// The next group starts at least 1000 units further ahead of the last coin, plus a
				// random amount of up to 2000.
				m_fCurrentY = fCurrentY - 1000.0f - RandSync.nextInt(2000);
			}
			else
			{

				// add only small coins

				float fCurrentY = m_fCurrentY;
				int nSize =  RandSync.nextInt(4) + 2;
				int nXX = RandSync.nextInt(280) + 100;

				for(int i = 0; i < nSize; i++)
				{

					// CREATE COIN
					if( PlatformsManager.IsPointNearKillerPlatformObject( nXX, fCurrentY ) == false )
					{
						CoinObject p = NewCoinObject();
						p.Init( CoinObject.eType_SmallCoin, nXX, fCurrentY );
						m_Vector.addElement(p);
					}

					fCurrentY -= RandSync.nextInt( 150 ) + 80;
				}

				m_fCurrentY = fCurrentY - 1000.0f - RandSync.nextInt(2000);

			}
		}
		else
		{
			// With no powerup running, the roll picks: above 55 a big coin, 16 to 55 small coins,
			// 10 to 15 a fly powerup, 4 to 9 a multi powerup, and anything lower a life powerup.
			// Powerups skip the killer platform check.
			int nR = RandSync.nextInt(100);

			if(nR > 55)
			{
				// add single coin

				float fCurrentY = m_fCurrentY;
				int nSize = 1;
				int nXX = RandSync.nextInt(180) + 150;

				for(int i = 0; i < nSize; i++)
				{

					// CREATE COIN
					if( PlatformsManager.IsPointNearKillerPlatformObject( nXX, fCurrentY ) == false )
					{
						CoinObject p = NewCoinObject();
						p.Init( CoinObject.eType_BigCoin, nXX, fCurrentY );
						m_Vector.addElement(p);
					}

					fCurrentY -= RandSync.nextInt( 150 ) + 80;
				}

				m_fCurrentY = fCurrentY - 1000.0f - RandSync.nextInt(2000);
			}
			else if(nR > 15)
			{
				// add only small coins

				float fCurrentY = m_fCurrentY;
				int nSize =  RandSync.nextInt(4) + 2;
				int nXX = RandSync.nextInt(280) + 100;

				for(int i = 0; i < nSize; i++)
				{

					// CREATE COIN
					if( PlatformsManager.IsPointNearKillerPlatformObject( nXX, fCurrentY ) == false )
					{
						CoinObject p = NewCoinObject();
						p.Init( CoinObject.eType_SmallCoin, nXX, fCurrentY );
						m_Vector.addElement(p);
					}

					fCurrentY -= RandSync.nextInt( 150 ) + 80;
				}

				m_fCurrentY = fCurrentY - 1000.0f - RandSync.nextInt(2000);

			}
			else if(nR > 9)
			{
				// add only powerups

				float fCurrentY = m_fCurrentY;
				int nSize =  1;
				int nXX = RandSync.nextInt(280) + 100;

				for(int i = 0; i < nSize; i++)
				{
					// CREATE COIN
					CoinObject p = NewCoinObject();
					p.Init( CoinObject.eType_PowerupFly, nXX, fCurrentY );
					m_Vector.addElement(p);
					fCurrentY -= RandSync.nextInt( 150 ) + 80;
				}

				m_fCurrentY = fCurrentY - 1000.0f - RandSync.nextInt(2000);
			}
			else if(nR > 3 )
			{
				// add only powerups

				float fCurrentY = m_fCurrentY;
				int nSize =  1;
				int nXX = RandSync.nextInt(280) + 100;

				for(int i = 0; i < nSize; i++)
				{
					// CREATE COIN
					CoinObject p = NewCoinObject();
					p.Init( CoinObject.eType_PowerupMulti, nXX, fCurrentY );
					m_Vector.addElement(p);
					fCurrentY -= RandSync.nextInt( 150 ) + 80;
				}

				m_fCurrentY = fCurrentY - 1000.0f - RandSync.nextInt(2000);

			}
			else
			{
				// add only powerups

				float fCurrentY = m_fCurrentY;
				int nSize =  1;
				int nXX = RandSync.nextInt(280) + 100;

				for(int i = 0; i < nSize; i++)
				{
					// CREATE COIN
					CoinObject p = NewCoinObject();

					// A life is offered only below 3 lives; at 3 it becomes a multi powerup
					// instead.
					if( CGLevelStats.m_Lifes < 3 )
					{
						p.Init( CoinObject.eType_PowerupLife, nXX, fCurrentY );
					}
					else
					{
						p.Init( CoinObject.eType_PowerupMulti, nXX, fCurrentY );
					}
					m_Vector.addElement(p);
					fCurrentY -= RandSync.nextInt( 150 ) + 80;
				}

				m_fCurrentY = fCurrentY - 1000.0f - RandSync.nextInt(2000);

			}
		}
	}

	/**
	 * Reports whether the point lies within 80 units on both axes of any active item, counting
	 * destroyed items still in the list.
	 */
	public static boolean IsPointNear( float fX, float fY )
	{
		int nS = m_Vector.size();
		for(int i = nS - 1; i >= 0; i--)
	   	{
			CoinObject p = (CoinObject)m_Vector.elementAt(i);

			if( Math.abs(fX - p.m_fX) < 80.0f && Math.abs(fY - p.m_fY) < 80.0f )
			{
				return true;
			}
	   	}

		return false;
	}

	/**
	 * Returns every active object to the pool, keeping at most 300 in it, then resets the cursor
	 * and generates the first group at once.
	 */
	public static void Reset()
	{
		int nS = m_Vector.size();
		for(int i = nS - 1; i >= 0; i--)
	   	{
			CoinObject p = (CoinObject)m_Vector.elementAt(i);
			if(m_TmpVector.size() < 300)
			{
				m_TmpVector.addElement(p);
			}
			m_Vector.removeElementAt( i );
	   	}

		m_fCurrentY = -3000.0f;
		m_fCurrentDY = 100.0f;
		m_nGenerateTime = 0;

		Generate();
	}

	public static void Check( float fX1, float fY1, float fX2, float fY2 )
	{
		float fDY = fY2 - fY1;
		float fDX = fX2 - fX1;

		float fD;

		fD = (float)Math.sqrt( fDX * fDX + fDY * fDY );

		fDX = fDX / fD;
		fDY = fDY / fD;

		float fStepD = 20.0f;
		// The number of samples comes from the vertical distance only, and the samples lie 20
		// units apart along the segment; for example, from (0,0) to (0,-100) this gives 5, with
		// samples at y 0, -20, and so on down to -100.
		int nStepCount = (int)(Math.abs(fY1 - fY2) / fStepD);

		for(int i = 0; i < m_Vector.size(); i++)
	   	{
			CoinObject p = (CoinObject)m_Vector.elementAt(i);

			if( p.m_bDestroyed ) continue;

			// check P against each point

			for(int j = 0; j <= nStepCount; j++)
			{
				float fYYY = fY1 + j * fStepD * fDY;
				float fXXX = fX1 + j * fStepD * fDX;

				// The hit box is 40 units either side horizontally and 60 vertically.
				if( Math.abs(p.m_fX - fXXX) < 40.0f && Math.abs(p.m_fY - fYYY) < 60.0f )
				{
					if( p.m_nType == CoinObject.eType_SmallCoin )
					{
						// destroy
						p.Destroy();
					}
					else if( p.m_nType == CoinObject.eType_BigCoin )
					{
						CGSoundSystem.Play( CGSoundSystemEnums.eBigCoin, false );
						p.Destroy();
					}
					else if( p.m_nType == CoinObject.eType_PowerupFly && CGEngine.m_nPowerupTime < 0)
					{
						CGSoundSystem.Play( CGSoundSystemEnums.ePowerup1, false );
						p.Destroy();
					}
					else if( p.m_nType == CoinObject.eType_PowerupMulti && CGEngine.m_nPowerupTime < 0 )
					{
						CGSoundSystem.Play( CGSoundSystemEnums.ePowerup1, false );
						p.Destroy();
					}
					else if( p.m_nType == CoinObject.eType_PowerupLife && CGEngine.m_nPowerupTime < 0 )
					{
						CGSoundSystem.Play( CGSoundSystemEnums.ePowerup1, false );
						p.Destroy();
					}

					// Stops sampling this item after its first overlap, whether or not it was
					// taken.
					break;
				}
			}
	   	}
	}

   	/**
   	 * Removes every powerup type, meaning any type above the big coin, from the active list
   	 * without returning it to the pool.
   	 */
   	public static void DeletePowerups()
   	{
   		int nS = m_Vector.size();
		for(int i = nS - 1; i >= 0; i--)
	   	{
			CoinObject o = (CoinObject)m_Vector.elementAt(i);
			if( o.m_nType > CoinObject.eType_BigCoin )
			{
				m_Vector.removeElementAt(i);
			}
	   	}
   	}

	public static void Update( int nDeltaTimeInMs )
	{
		int nS = m_Vector.size();
		// Walks backward so removals don't skip items; the extra bound check stops the loop if the
		// list has shrunk below i.
		for(int i = nS - 1; i >= 0 && i < m_Vector.size(); i--)
	   	{
			CoinObject p = (CoinObject)m_Vector.elementAt(i);

			if( p.IsFinalyDestroyed() )
			{
				int nMulti = 1;
				// The multi powerup doubles the payout: 1 or 2 for a small coin and 3 or 6 for a
				// big coin, added to both the level coins and the career money.
				if( CGEngine.m_nPowerupType == CGEngine.ePowerup_Multi ) nMulti = 2;

				if( p.m_nType == CoinObject.eType_SmallCoin )
				{
					// add coins
					CGLevelStats.m_nCoins += nMulti;
					CGUserCareer.m_nMoney += nMulti;
				}
				else if( p.m_nType == CoinObject.eType_BigCoin )
				{
					// add coins
					CGLevelStats.m_nCoins += nMulti * 3;
					CGUserCareer.m_nMoney += nMulti * 3;
				}
				else if( p.m_nType == CoinObject.eType_PowerupFly )
				{
					if( CGEngine.m_nPowerupTime < 0 )
					{
						// add powerup fly
						CGEngine.SetPowerup( CGEngine.ePowerup_Fly, 15000 );
						// Leaves the whole loop at once, so this object and the ones at lower
						// indices are neither removed nor updated until a later Update.
						break;
					}
				}
				else if( p.m_nType == CoinObject.eType_PowerupMulti )
				{
					if( CGEngine.m_nPowerupTime < 0 )
					{
						// add powerup multi
						CGEngine.SetPowerup( CGEngine.ePowerup_Multi, 15000 );
						break;
					}
				}
				else if( p.m_nType == CoinObject.eType_PowerupLife )
				{
					// add life
					if( CGEngine.m_nPowerupTime < 0 && CGLevelStats.m_Lifes < 3 )
					{
						// Lives go up by one, to at most 3; only a NullPointerException from the
						// HUD call is caught.
						CGLevelStats.m_Lifes++;
						try
						{
							((HudScreen) UIScreen.GetCurrentScreen()).addLifeOnHUD();
						}
						catch ( NullPointerException npe )
						{
							npe.printStackTrace();
						}
					}
				}

				// Recycles the object only if its index is still inside the list.
				if(i < m_Vector.size())
				{
					if(m_TmpVector.size() < 300)
					{
						m_TmpVector.addElement(p);
					}
					m_Vector.removeElementAt(i);
				}

			}
			else
			{
				// Items more than 1600 units behind the camera go back to the pool.
				if( p.m_fY > CGEngine.m_fCameraPosY + 1600.0f )
				{
					if(m_TmpVector.size() < 300)
					{
						m_TmpVector.addElement(p);
					}
					m_Vector.removeElementAt(i);
				}
				else
				{
					p.Update( nDeltaTimeInMs );
				}
			}
	   	}

		m_nGenerateTime -= nDeltaTimeInMs;
		// Runs at most once per 500 ms and only while the game is active; it generates when
		// nothing is active or when the newest item is less than 1600 units ahead of the camera.
		if( m_nGenerateTime <= 0 )
		{
			if( CGEngine.m_bGameActive )
			{
				nS = m_Vector.size();

				if( nS <= 0 )
				{
					Generate();
				}
				else
				{
					CoinObject po = (CoinObject)m_Vector.elementAt(nS - 1);
					if(po.m_fY + 1600.0f > CGEngine.m_fCameraPosY)
					{
						Generate();
					}
				}
			}

			m_nGenerateTime = 500;
		}
	}

	public static void Render()
	{
		// Draws every active item in list order, including destroyed ones that are still within
		// their 250 ms.
		int nS = m_Vector.size();
		for(int i = 0; i < nS; i++)
	   	{
			CoinObject c = (CoinObject)m_Vector.elementAt( i );
			c.Render();
	   	}
	}

}
