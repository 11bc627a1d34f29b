/*
 * Holds the counters of one run as static fields: Reset zeroes them and gives three lives, and
 * AddScore and SetScore rebuild m_ScoreString whenever the score changes, so the text stays in
 * step with m_nScore.
 */
package dormerix.project_gameplay;

public class CGLevelStats
{
   public static int m_nTimeInMs;
   public static int m_nTimeStatsInMs;
   public static int m_nScore;
   public static String m_ScoreString;
   public static int m_Lifes;
   public static int m_nCombo;
   public static int m_nCoins;

   public static void Reset()
   {
      m_nTimeInMs = 0;
      m_nTimeStatsInMs = 0;

      m_nScore = 0;
      m_ScoreString = "0";
      m_Lifes = 3;

      m_nCombo = 0;
      m_nCoins = 0;
   }

   public static void AddScore(int i)
   {
      m_nScore += i;
      m_ScoreString = "" + m_nScore;
   }

   public static void SetScore(int i)
   {
      m_nScore = i;
      m_ScoreString = "" + m_nScore;
   }

}
