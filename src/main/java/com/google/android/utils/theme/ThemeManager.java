/*
 * Keeps the day or night choice in the SDK prefs under KEY_NIGHT_MODE and hands it to AppCompat,
 * whose default night mode holds for the whole process. applySaved restores the choice at start.
 */
package com.google.android.utils.theme;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.utils.language.LBaseApplication;

public class ThemeManager {
    private static final String KEY_NIGHT_MODE = "night_mode";

    /**
     * Switches between day and night: the mode opposite to the one the activity shows. AppCompat
     * recreates the open activities in the new mode; with save the choice is kept for later starts.
     */
    public static void changeTheme(Activity activity, boolean save) {
        // Masks out the other uiMode bits. Night shown gives MODE_NIGHT_NO; day or undefined gives
        // MODE_NIGHT_YES.
        int uiMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int mode = uiMode == Configuration.UI_MODE_NIGHT_YES
                ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;
        if (save) {
            LBaseApplication.getPrefs().edit().putInt(KEY_NIGHT_MODE, mode).apply();
        }
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    /** Applies the saved mode, if one was saved (called at the SDK's start). */
    public static void applySaved() {
        int mode = LBaseApplication.getPrefs().getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        // UNSPECIFIED is the default for a missing key, so when nothing was saved, AppCompat's own
        // default stays in place.
        if (mode != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }
}
