/*
 * Reads one flag from a private preferences file and shows the list hint as a long toast when the
 * flag is unset or always is true. It then sets the flag, so later starts skip the hint.
 */
package com.lansalor.dhikr.asmahusna.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lansalor.dhikr.asmahusna.R;

/**
 * Shows the lansalor list's hint on its first start, and remembers that it did. With always set
 * the hint shows on every start.
 */
public class StartupHelper {

	private static final String PREFERENCES = "pref_startup";
	private static final String KEY_HINT_SHOWN = "key_hint_shown";

	public static void start(Activity activity, boolean always) {
		SharedPreferences preferences = activity.getSharedPreferences(
				PREFERENCES, Context.MODE_PRIVATE);
		if (always || !preferences.getBoolean(KEY_HINT_SHOWN, false)) {
			Toast.makeText(activity, R.string.lansalor_list_hint,
					Toast.LENGTH_LONG).show();
			// commit writes synchronously, so the flag is stored before start returns.
			preferences.edit().putBoolean(KEY_HINT_SHOWN, true).commit();
		}
	}
}
