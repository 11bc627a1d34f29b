/*
 * Numbers the game's sound effects and binds each number to a raw resource in SoundEngine, which
 * is the table CGSoundSystem.Play reaches with these ids.
 */
package dormerix.project_gameplay;

import dormerix.justjump.R;
import dormerix.system.SoundEngine;

public class CGSoundSystemEnums
{
   public static final int eUuuaaa = 0;
   public static final int eUuuaaa2 = 7;
   public static final int eMenu1 = 1;
   public static final int eMenu2 = 2;
   public static final int eJump = 3;
   public static final int eHighJump = 4;
   public static final int ePowerup1 = 5;
  public static final int ePowerup2 = 6;
  public static final int eBigCoin = 8;
  public static final int eHeroOut = 9;
  public static final int eHeroIn = 10;
   /**
    * The ids are slot indices, not declaration order: eUuuaaa2 is 7, and eLastSound, one past the
    * highest id of 10, sizes the table to 11 slots.
    */
   public static final int eLastSound = 11;

   public static void initialize()
   {
      SoundEngine.setNumberOfSounds(eLastSound);
      SoundEngine.initSound(eUuuaaa, R.raw.uuuaaa);      
      SoundEngine.initSound(eUuuaaa2, R.raw.uuuaaa2);
      SoundEngine.initSound(eMenu1, R.raw.menu_01);
      SoundEngine.initSound(eMenu2, R.raw.menu_02);
      SoundEngine.initSound(eJump, R.raw.jump);
      SoundEngine.initSound(eHighJump, R.raw.highjump);
      SoundEngine.initSound(ePowerup1, R.raw.powerup1);
      SoundEngine.initSound(ePowerup2, R.raw.powerup2);
      SoundEngine.initSound(eBigCoin, R.raw.bigcoin);
      SoundEngine.initSound(eHeroOut, R.raw.hero_out);
      SoundEngine.initSound(eHeroIn, R.raw.hero_in);
      
   }
}
