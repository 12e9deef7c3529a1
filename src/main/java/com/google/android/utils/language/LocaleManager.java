/*
 * Chooses and keeps the app language. showLanguageDialog saves the choice as a language tag under
 * KEY_LOCALE in the SDK prefs, applies it to the application and recreates the activity.
 * applySaved reads the same key, and LBaseApplication also calls it at start and for each new
 * activity.
 */
package com.google.android.utils.language;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

public class LocaleManager {
    private static final String KEY_LOCALE = "locale";

    /** The locale the activity shows, like "en_US". */
    public static String getLocale(Activity activity) {
        // Gives the underscore form of Locale.toString, not the hyphenated tag that applySaved
        // stores (en_US rather than en-US).
        return activity.getResources().getConfiguration().locale.toString();
    }

    /**
     * Lists the languages the platform knows, each under its own name, with the current one
     * checked. The chosen one is saved and the activity recreated in it; it takes the given
     * country where the platform has that pair (en with "US" gives en_US).
     */
    public static void showLanguageDialog(Activity activity, String country) {
        Set<String> withCountry = new HashSet<>();
        // Keyed by each language's name written in that language, sorted ignoring case. Many
        // locales share a language, so one entry remains per name.
        TreeMap<String, String> byName = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Locale locale : Locale.getAvailableLocales()) {
            String language = locale.getLanguage();
            if (language.isEmpty()) continue;
            if (country.equals(locale.getCountry())) withCountry.add(language);
            Locale only = new Locale(language);
            byName.put(only.getDisplayLanguage(only), language);
        }
        // Both lists follow the map's key order, so index i of names and index i of languages
        // belong together, and which can index languages directly.
        List<String> names = new ArrayList<>(byName.keySet());
        List<String> languages = new ArrayList<>(byName.values());
        // This is -1 when the current language is not listed, which leaves no item checked.
        int checked = languages.indexOf(activity.getResources().getConfiguration().locale.getLanguage());
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names.toArray(new String[0]), checked, (dialog, which) -> {
                    dialog.dismiss();
                    String language = languages.get(which);
                    Locale locale = withCountry.contains(language) ? new Locale(language, country) : new Locale(language);
                    LBaseApplication.getPrefs().edit().putString(KEY_LOCALE, locale.toLanguageTag()).apply();
                    // This updates the application context. The recreated activity gets the locale
                    // from the onActivityCreated callback in LBaseApplication.
                    applySaved(activity.getApplicationContext());
                    activity.recreate();
                })
                .show();
    }

    /** Applies the saved locale, if one was saved, to the context's resources. */
    public static void applySaved(Context context) {
        String tag = LBaseApplication.getPrefs().getString(KEY_LOCALE, null);
        if (tag == null) return;
        Locale locale = Locale.forLanguageTag(tag);
        // This also changes the process default locale, which code using Locale.getDefault
        // follows, such as the confidence text in ResultPagerAdapter.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // A copy, so the live configuration changes only through updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
