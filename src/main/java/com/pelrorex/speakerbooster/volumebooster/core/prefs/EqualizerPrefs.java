/*
 * Gives read-only access to equalizer settings kept in the app's default shared preferences: five
 * mode names, five custom integer values, the preset index and an on/off switch. The constructor
 * binds the shared preferences object, and the static getters read from it.
 */
package com.pelrorex.speakerbooster.volumebooster.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class EqualizerPrefs
{
	/**
	 * The static getters all read the field assigned here, so an instance must be built before any
	 * getter runs; until then prefs is null and every getter throws NullPointerException. Each
	 * later instance replaces the shared field.
	 */
	public EqualizerPrefs(Context c)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(c);
	}
	
	/**
	 * A missing key gives an empty name here; the custom and preset getters fall back to 0 and
	 * getEqOnOff to false.
	 */
	public static String getEqModeName0()
	{
		return prefs.getString("KEY_EQ_MODE_0", "");
	}
	
	public static String getEqModeName1()
	{
		return prefs.getString("KEY_EQ_MODE_1", "");
	}
	
	public static String getEqModeName2()
	{
		return prefs.getString("KEY_EQ_MODE_2", "");
	}
	
	public static String getEqModeName3()
	{
		return prefs.getString("KEY_EQ_MODE_3", "");
	}
	
	public static String getEqModeName4()
	{
		return prefs.getString("KEY_EQ_MODE_4", "");
	}
	
	public static int getEqModeCustom0()
	{
		return prefs.getInt("KEY_EQ_MODE_CUSTOM_0", 0);
	}
	
	public static int getEqModeCustom1()
	{
		return prefs.getInt("KEY_EQ_MODE_CUSTOM_1", 0);
	}
	
	public static int getEqModeCustom2()
	{
		return prefs.getInt("KEY_EQ_MODE_CUSTOM_2", 0);
	}
	
	public static int getEqModeCustom3()
	{
		return prefs.getInt("KEY_EQ_MODE_CUSTOM_3", 0);
	}
	
	public static int getEqModeCustom4()
	{
		return prefs.getInt("KEY_EQ_MODE_CUSTOM_4", 0);
	}
	
	public static int getEqPreset()
	{
		return prefs.getInt("KEY_EQ_PRESET", 0);
	}
	
	public static boolean getEqOnOff()
	{
		return prefs.getBoolean("KEY_EQ_ON_OFF", false);
	}
	
	public static SharedPreferences prefs;
}
