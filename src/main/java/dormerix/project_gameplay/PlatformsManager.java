/*
 * Keeps the platforms of an endless upward climb, where higher means smaller Y, and hands out
 * platform objects from a pool that holds at most 300 spares. Init or Reset puts one type 0
 * platform at (240, 0) and then calls Generate. Generate adds platforms upward from m_fCurrentY
 * and slowly widens the gap m_fCurrentDY between them. Update removes platforms that leave the
 * bottom of the screen or reach three jumps. Every 500 ms, while the game is active, Update also
 * generates a new batch once the last platform is close enough to the camera.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;

import java.util.Vector;

public class PlatformsManager
{
  /**
   * Y of the next main platform; Generate only lowers it, and Init and Reset put it back to -100.
   */
  static float        m_fCurrentY             = -300.0f;
  /**
   * Gap left after each platform, grown by 0.08 per platform; under 100 it selects the easy rules,
   * under 200 the medium ones, otherwise the hard ones.
   */
  static float        m_fCurrentDY            = 70.0f;
  
  /**
   * Countdown in ms until Update next checks whether more platforms are needed.
   */
  static int          m_nGenerateTime         = 0;

  static Vector       m_Vector;
  static Vector       m_TmpVector;
  

  public static void Init()
  {
    // Fills the pool first, so Init must run before any other method here.
    m_TmpVector = new Vector();
    for(int i=0;i<300;i++) { PlatformObject p = new PlatformObject(); m_TmpVector.addElement(p); }

    m_Vector = new Vector();

    m_fCurrentY = -100.0f;
    m_fCurrentDY = 50.0f;
    m_nGenerateTime = 0;

    PlatformObject p = NewPlatformObject();
    p.Init(0);
    p.m_fX = 240.0f;
    p.m_fY = 0;
    m_Vector.addElement(p);

    Generate();
  }

  /**
   * Takes the first pooled platform, or allocates one when the pool is empty; a recycled object
   * keeps its old field values until the caller calls Init on it.
   */
  static PlatformObject NewPlatformObject()
  {
    PlatformObject object;
    if (m_TmpVector.size() > 0) { object = (PlatformObject) m_TmpVector.elementAt(0); m_TmpVector.removeElementAt(0); } else object = new PlatformObject();
    return object;
  }

  /**
   * Adds 30 main platforms, each possibly followed in medium and hard by an extra type 3 platform
   * above it, then stores the new top Y.
   */
  public static void Generate()
  {

    System.out.println("Generate...");

    float fCurrentY = m_fCurrentY;
    for(int i=0;i<30;i++)
    {
      PlatformObject p = NewPlatformObject();

     int nT = 0;

      // easy
      if (m_fCurrentDY < 100)
      {
       int nR = RandSync.nextInt(100);

       // With score under 3000: nR above 80 gives type 4, 61 to 80 type 1, 59 to 60 type 2,
       // otherwise type 0.
       if (CGLevelStats.m_nScore < 3000)
       {
        if (nR > 80) nT=4; else
        if (nR > 60) nT=1; else
        if (nR > 58) nT=2;
       }
       else if (CGLevelStats.m_nScore >= 3000 && CGLevelStats.m_nScore < 8000)
       {
        if (nR > 90) nT=4; else
        if (nR > 60) nT=1; else
        if (nR > 50) nT=6; else
        if (nR > 45) nT=2;
       }
       else if (CGLevelStats.m_nScore >= 8000)
       {
        if (nR > 90) nT=4; else
        if (nR > 60) nT=1; else
        if (nR > 50) nT=6; else
        if (nR > 40) nT=7; else
        if (nR > 35) nT=2;
       }

       p.Init(nT);
       p.m_fY = fCurrentY;
       p.m_fX = RandSync.nextInt(400)+40;

       m_Vector.addElement(p);

       fCurrentY -= m_fCurrentDY;

       // Type 2 does not widen the gap; from 50 it takes 625 other platforms to reach 100 and the
       // medium rules.
       if (nT != 2 && m_fCurrentDY < 250) { m_fCurrentDY += 0.08f; }

      }
      else // Medium
      if (m_fCurrentDY < 200)
      {
       int nR = RandSync.nextInt(100);

       if (CGLevelStats.m_nScore < 12000)
       {

         if      (nR < 20) nT=4;
         else if (nR >= 92) nT=1;
         else if (nR >= 73) { nT=2; fCurrentY -= 40; }
         else if (nR >= 70) nT=5;
         else if (nR >= 67) nT=6;
         else if (nR >= 65) nT=7; // hard
       } else
       {
         if      (nR < 15) nT=4;
         else if (nR >= 95) nT=1;
         else if (nR >= 83) { nT=2; fCurrentY -= 40; }
         else if (nR >= 81) nT=5;
         else if (nR >= 78) nT=6;
         else if (nR >= 76) nT=7; // hard
       }

       p.Init(nT);
       p.m_fY = fCurrentY;
       p.m_fX = RandSync.nextInt(400)+40;

       m_Vector.addElement(p);

      // extra type 3 platform just above
      if (nT != 2 && RandSync.nextInt(100)>70)
      {
       p = NewPlatformObject();
       p.Init(3);
       p.m_fY = fCurrentY - 30 - RandSync.nextInt(30);
       p.m_fX = RandSync.nextInt(400);
       m_Vector.addElement(p);
      }


       fCurrentY -= m_fCurrentDY;

       // Once the gap passes 200, later platforms in the batch use the hard rules.
       if (m_fCurrentDY < 300) { m_fCurrentDY += 0.08f; }

      } else // hard
      {
       int nR = RandSync.nextInt(100);

       if      (nR < 15) nT=4;
       else if (nR >= 95) nT=1;
       else if (nR >= 83) { nT=2; fCurrentY -= 40; }
       else if (nR >= 81) nT=5;
       else if (nR >= 78) nT=6;
       else if (nR >= 77) nT=7; // hard

       p.Init(nT);
       p.m_fY = fCurrentY;
       p.m_fX = RandSync.nextInt(400)+40;

       m_Vector.addElement(p);

      // extra type 3 platform just above
      if (nT != 2 && RandSync.nextInt(100)>50)
      {
       p = NewPlatformObject();
       p.Init(3);
       p.m_fY = fCurrentY - 50 - RandSync.nextInt(100);
       p.m_fX = RandSync.nextInt(400);
       m_Vector.addElement(p);
      }


       fCurrentY -= m_fCurrentDY;

       // In the hard rules the gap stops growing at about 250.
       if (m_fCurrentDY < 250) { m_fCurrentDY += 0.08f; }

      }


    }

    System.out.println("-----------m_fCurrentDY = " + m_fCurrentDY);

    m_fCurrentY = fCurrentY;

  }

  /**
   * Sets every platform's action time to -1 and jump count to 0; clearing the count also keeps
   * Update from removing them for reaching three jumps.
   */
  public static void NoAction()
  {
    int nS = m_Vector.size();
    for(int i=nS-1;i>=0;i--)
    {
      PlatformObject p = (PlatformObject) m_Vector.elementAt(i);
      p.m_nActionTime = -1;
      p.m_nJumpCounter = 0;
    }
  }

  /**
   * Returns all platforms to the pool, keeping at most 300, and rebuilds the start layout as Init
   * does, without allocating again.
   */
  public static void Reset()
  {
    int nS = m_Vector.size();
    for(int i=nS-1;i>=0;i--)
    {
      PlatformObject p = (PlatformObject) m_Vector.elementAt(i);
      if (m_TmpVector.size() < 300) m_TmpVector.addElement(p);
      m_Vector.removeElementAt(i);
    }

    m_fCurrentY = -100.0f;
    m_fCurrentDY = 50.0f;
    m_nGenerateTime = 0;

    PlatformObject p = NewPlatformObject();
    p.Init(0);
    p.m_fX = 240.0f;
    p.m_fY = 0;
    m_Vector.addElement(p);

    m_nGenerateTime = 0;

    Generate();

  }

  /**
   * Returns the platform just before the first one, from index 1 on, whose Y is at or above fY.
   * For Ys 0, -50, -100 and fY -60, index 2 matches and the platform at -50 is returned. If none
   * matches, the last platform is returned when its Y >= fY, otherwise null; the list must not be
   * empty.
   */
  public static PlatformObject GetNearestPlatformObject(float fY)
  {
    PlatformObject result;
    int i=1;
    while (i<m_Vector.size())
    {
      if (((PlatformObject)m_Vector.elementAt(i)).m_fY <= fY)
      {
       result = (PlatformObject)m_Vector.elementAt(i-1);
       return (result);
      }
      i++;
    }

    result = (PlatformObject)m_Vector.elementAt(m_Vector.size()-1);
    if (result.m_fY >= fY)
    {
     result = (PlatformObject)m_Vector.elementAt(m_Vector.size()-1);
    }
    else
     result = null;
    return (result);
  }


  /**
   * A square test on both axes, not a distance, and it starts from index 1, so the first platform
   * is never checked.
   */
  public static boolean IsPointNearKillerPlatformObject(float x,float y)
  {
    int i=1;
    while (i<m_Vector.size())
    {
      PlatformObject po = (PlatformObject)m_Vector.elementAt(i);

      if (po.m_nType == PlatformObject.eType_Killer)
      {
       if (Math.abs(po.m_fY - y) < 100 && Math.abs(po.m_fX - x) < 100)
       {
        return true;
       }
      }
      i++;
    }

    return false;
  }

  public static void Update(int nDeltaTimeInMs)
  {
   int nS = m_Vector.size();
   // Walks backward so that removeElementAt does not shift entries still to be visited.
   for(int i=nS-1;i>=0;i--)
   {
     PlatformObject p = (PlatformObject)m_Vector.elementAt(i);

     float fY = p.m_fY - p.GetCollisionYOffset() - CGEngine.m_fCameraPosY;
     // screen (0,0) is at the top
     float fScreenY = CGEngineRenderer.m_fScreenOffsetY + CGEngine.m_fEngineScale * fY;

     if (fScreenY > ApplicationData.screenHeight || p.m_nJumpCounter >= 3)
     {
       if (m_TmpVector.size() < 300) m_TmpVector.addElement(p);
       m_Vector.removeElementAt(i);
     }
     else
     p.Update(nDeltaTimeInMs);
   }

   m_nGenerateTime-=nDeltaTimeInMs;
   if (m_nGenerateTime <= 0)
   {

    if (CGEngine.m_bGameActive)
    {
     nS = m_Vector.size();
     if (nS<=0) Generate();
     else
     {
      PlatformObject po = (PlatformObject) m_Vector.elementAt(nS-1);
      // For example, last Y -2000 and camera -500 give -400 > -500, so a batch is generated.
      if (po.m_fY + 1600 > CGEngine.m_fCameraPosY)
      {
       Generate();
      }
     }
    }

    // The timer restarts whether or not a batch was made, so the check runs at most every 500 ms.
    m_nGenerateTime = 500;
   }

  }

  public static void Render()
  {
    int nS = m_Vector.size();
    for(int i=0;i<nS;i++)
    {
     PlatformObject p = (PlatformObject) m_Vector.elementAt(i);
     p.Render();
    }
  }

}
