package com.bratetia.bodybuilding;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class Prefs
{
	/**
	 * Gets the shared preferences stored under the package's default
	 * preferences name
	 * 
	 * @param context
	 * @return SharedPreferences
	 */
	public static SharedPreferences getPrefs(Context context)
	{
		// The name matches the default preferences file, so these are the same values
		// PreferenceManager returns.
		return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
	}
}
