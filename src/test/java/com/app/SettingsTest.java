/*
 * Opens WrapActivity as the settings screen (ARG_TYPE 3) and clicks each row: plant care, share,
 * rate and feedback each start the expected intent, the upgrade row reports billing as
 * unavailable, a language choice is saved and recreates the activity in German, and the theme
 * switch turns night mode on and saves it.
 */
package com.app;

import static com.app.StartApp.nextStarted;
import static com.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.app.ui.SettingFragment;
import com.app.ui.WrapActivity;
import com.google.android.plantsdk.R;
import com.google.android.utils.language.LBaseApplication;
import com.google.android.utils.language.LocaleManager;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, reached as the home screen's settings entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The default locale captured before the test, so the German choice does not leak into later
     * tests.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreDefaults() {
        // Night mode and the default locale are process-wide, so both are put back after each
        // test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Locale.setDefault(locale);
    }

    @Test
    public void settingsRowsDoTheirWork() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WrapActivity.class).putExtra("ARG_TYPE", 3);
        ActivityController<WrapActivity> controller = Robolectric.buildActivity(WrapActivity.class, open).setup();
        WrapActivity wrap = controller.get();
        SettingFragment settings = (SettingFragment) wrap.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Version 1.0", settings.tvVersion.getText().toString());
        String app = wrap.getPackageName();

        wrap.findViewById(R.id.plant_care).performClick();
        // The plant care row opens WrapActivity's plant care type, 6.
        assertEquals(6, nextStarted(wrap).getIntExtra("ARG_TYPE", 0));
        wrap.findViewById(R.id.share).performClick();
        // Share and feedback start a chooser; the intent they send is in its EXTRA_INTENT.
        Intent share = nextStarted(wrap).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with this app's package as the id query parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app));
        wrap.findViewById(R.id.rate).performClick();
        // Rate opens the store page for this package.
        assertEquals("market://details?id=" + app, nextStarted(wrap).getDataString());
        wrap.findViewById(R.id.feedback).performClick();
        Intent mail = nextStarted(wrap).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        // Billing answers unpaid: the upgrade is not available.
        wrap.findViewById(R.id.tv_pro).performClick();
        assertEquals("Upgrade is not available", ShadowToast.getTextOfLatestToast());
        settle();

        // The language dialog lists the languages with the current one checked; a choice is saved
        // and the screen comes back in it.
        wrap.findViewById(R.id.tv_language).performClick();
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("English", languages.getItemAtPosition(languages.getCheckedItemPosition()));
        // Found by label rather than by a fixed index, so the list order may change.
        int german = -1;
        for (int i = 0; i < languages.getCount(); i++) {
            if ("Deutsch".equals(languages.getItemAtPosition(i))) german = i;
        }
        languages.performItemClick(null, german, german);
        settle();
        assertEquals("de", LBaseApplication.getPrefs().getString("locale", ""));
        // Changing the language recreates the activity, so the controller now holds a new instance
        // and wrap must be read again.
        assertNotSame(wrap, controller.get());
        wrap = controller.get();
        // startsWith allows a region after the language, e.g. de-DE.
        assertTrue(LocaleManager.getLocale(wrap).startsWith("de"));

        // The theme switch turns night mode on, and is kept.
        wrap.findViewById(R.id.changetheme).performClick();
        settle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The mode is also stored under night_mode so the choice outlasts the process.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, LBaseApplication.getPrefs().getInt("night_mode", 0));
    }
}
