package dormerix.project_gameplay;

import dormerix.core.RandSync;

import java.util.Vector;

// Responsible for generating of FireBalls(stones)

public class FireBallManager {
	/**
	 * m_TmpVector is a pool of idle FireBalls, capped at 10 entries, that saves allocations on
	 * respawn.
	 */
	static Vector m_TmpVector;
	static Vector m_Vector;
	static int m_nGenerateTime = 2000;
	
	public static void Init() 
	{
		m_TmpVector = new Vector();
		for (int n = 0; n < 10; n++) {
			FireBall p = new FireBall();
			//init
			p.Init();
			m_TmpVector.addElement(p);
		}
		
		m_Vector = new Vector();
		m_nGenerateTime = 2000;
	}
	
	public static void Update(int nDeltaTimeInMs) 
	{		
		//updating all stones that are in use
		int nS = m_Vector.size();
		
		// The loop walks backwards so that removeElementAt does not shift elements that have not
		// been visited yet.
		for (int n = nS - 1; n >= 0; n--) {
			FireBall p = (FireBall) m_Vector.elementAt(n);
			
			//delete active ones since they are destroyed
			if (p.m_bDestroyed) {
				// Back to cache
				if (m_TmpVector.size() < 10)
					m_TmpVector.addElement(p);
				m_Vector.removeElementAt(n);
			} else
			{	
				//update
				p.Update(nDeltaTimeInMs);
			}
		}
		
		// Generate new
		m_nGenerateTime -= nDeltaTimeInMs;
		if (m_nGenerateTime <= 0) {
			FireBall p = NewFireBall();
			p.Start();
			m_Vector.addElement(p);
			// The next spawn comes after 0 to 1999 ms, so two balls can appear in consecutive
			// frames.
			m_nGenerateTime = RandSync.nextInt(2000);
		}
	}
	
	public static void Render() {
		//redering all stones
		int nS = m_Vector.size();
		for (int n = 0; n < nS; n++) {
			FireBall p = (FireBall) m_Vector.elementAt(n);
			p.Render();
		}
	}
	
	static FireBall NewFireBall() 
	{
		//  return a new fireball
		FireBall rval;
		if (m_TmpVector.size() > 0) {
			// Take it from cache
			rval = (FireBall) m_TmpVector.elementAt(0);
			m_TmpVector.removeElementAt(0);
		} else {
			rval = new FireBall();
			rval.Init();
		}
		
		return rval;
	}
}
