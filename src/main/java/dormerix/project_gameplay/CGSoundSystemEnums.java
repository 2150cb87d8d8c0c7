/*
 * Gives each game sound effect a number and binds every number to a raw resource in SoundEngine.
 * initialize passes eLastSound as the table size and then registers each id with its resource.
 */
package dormerix.project_gameplay;

import dormerix.system.SoundEngine;

import com.eagames.bubbleclash.R;

public class CGSoundSystemEnums
{
	//sounds: 
	public static final int eUuuaaa = 0;
	public static final int eAplause = 1;
	public static final int eMenu1 = 2;
	
	public static final int ePowerup1 = 3;
	public static final int ePowerup2 = 4;
	public static final int ePowerup3 = 5;
	
	public static final int eTapNormal = 6;
	public static final int eTapGood = 7;
	public static final int eTapIce = 8;
	
	public static final int eTapFrozen = 9;
	public static final int eTapThief = 10;
	public static final int eTapExpl = 11;
	
	public static final int eTapRainbow = 12;
	public static final int eTapImmune = 13;
	public static final int eTapTime = 14;
	
	public static final int eCorcOut = 15;
	public static final int eShoot = 16;
	public static final int eBulletTimeOut = 17;
	
	public static final int eBomb = 18;
	
	public static final int eAchievement = 19;
	
	/**
	 * Not a sound but one past the highest id (19), used as the count; a new sound would take 20
	 * and this would become 21.
	 */
	public static final int eLastSound = 20;
	
	public static void initialize()
	{
		SoundEngine.setNumberOfSounds(eLastSound);
		SoundEngine.initSound(eUuuaaa, R.raw.uuuaaa2);
		SoundEngine.initSound(eAplause, R.raw.aplause);
		SoundEngine.initSound(eMenu1, R.raw.menu_01);
		
		SoundEngine.initSound(ePowerup1, R.raw.powerup1);
		SoundEngine.initSound(ePowerup2, R.raw.powerup2);
		SoundEngine.initSound(ePowerup3, R.raw.powerup3);
		
		SoundEngine.initSound(eTapNormal, R.raw.tap_normal);
		SoundEngine.initSound(eTapGood, R.raw.tap_good);
		SoundEngine.initSound(eTapIce, R.raw.tap_ice);
		SoundEngine.initSound(eTapFrozen, R.raw.tap_frozen);
		
		SoundEngine.initSound(eTapThief, R.raw.tap_thief);	
		SoundEngine.initSound(eTapExpl, R.raw.tap_expl);
		
		SoundEngine.initSound(eTapRainbow, R.raw.tap_rainbow);
		SoundEngine.initSound(eTapImmune, R.raw.tap_immune);
		SoundEngine.initSound(eTapTime, R.raw.tap_time);
		
		SoundEngine.initSound(eCorcOut, R.raw.corc_out);
		// eShoot is bound to bomb_lvl1 while eBomb uses bomb; the same eShoot binding is
		// registered again further down.
		SoundEngine.initSound(eShoot, R.raw.bomb_lvl1);
		SoundEngine.initSound(eBomb, R.raw.bomb);
		
		SoundEngine.initSound(eShoot, R.raw.bomb_lvl1);
		SoundEngine.initSound(eBulletTimeOut, R.raw.bullettime_out);
		
		SoundEngine.initSound(eAchievement, R.raw.achieve);
	}
}
