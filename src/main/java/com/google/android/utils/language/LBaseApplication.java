/*
 * Starts the SDK when the process starts. onCreate stores the application as the shared context
 * that getPrefs reads, then applies the saved night mode and locale. It also registers a callback
 * that applies the locale again to every activity as it is created. ThemeManager and LocaleManager
 * keep their choices in the prefs returned here.
 */
package com.google.android.utils.language;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.google.android.utils.theme.ThemeManager;

/**
 * The SDK's start: keeps the application context and applies the saved theme, and the saved
 * locale to the application and to each activity as it is created.
 */
public class LBaseApplication extends Application {
    /**
     * Null until onCreate runs, so getPrefs must not be called before the application is created.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    /** The SDK's own settings (chosen locale, theme). */
    public static SharedPreferences getPrefs() {
        return context.getSharedPreferences("utils_sdk", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before the applySaved calls below, because they read their choices
        // through getPrefs.
        context = this;
        Utils.init(this);
        ThemeManager.applySaved();
        LocaleManager.applySaved(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // An activity's resources need the locale too, so each new activity shows the
                // saved language, including one recreated after a language change.
                LocaleManager.applySaved(activity);
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }
}
