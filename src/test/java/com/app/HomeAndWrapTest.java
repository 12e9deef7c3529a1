/*
 * Drives MainActivity and WrapActivity under Robolectric: clicks the home entries and checks the
 * intent each one starts, walks the scan entry through a denied and then a granted permission
 * request, checks the two-press exit, then builds WrapActivity for every ARG_TYPE and checks the
 * fragment in its container and the toolbar title.
 */
package com.app;

import static com.app.StartApp.nextStarted;
import static com.app.StartApp.settle;
import static com.app.StartAndNavigationTest.CAMERA_STORAGE;
import static com.app.StartAndNavigationTest.answerPermissions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.ui.CameraFragment;
import com.app.ui.MainActivity;
import com.app.ui.MyPlantFragment;
import com.app.ui.PlantCareFragment;
import com.app.ui.SearchFragment;
import com.app.ui.SettingFragment;
import com.app.ui.TrendingFragment;
import com.app.ui.WallpaperFragment;
import com.app.ui.WrapActivity;
import com.google.android.plantsdk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The home screen MainActivity and the screens WrapActivity hosts. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndWrapTest {
    private static final int IDENT_SEARCH = com.tree.plant.flower.identification.R.id.iv_search;

    @Test
    public void homeEntriesOpenTheirScreensAndBackTwiceCloses() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(IDENT_SEARCH).performClick();
        // With the search field still empty the click starts nothing, so nextStarted gives null.
        assertNull(nextStarted(home));
        ((EditText) home.findViewById(com.tree.plant.flower.identification.R.id.ed_search)).setText("ros");
        home.findViewById(IDENT_SEARCH).performClick();
        Intent search = nextStarted(home);
        // ARG_TYPE 1 is the search screen, given the typed text as keyword.
        assertEquals(1, search.getIntExtra("ARG_TYPE", 0));
        assertEquals("ros", search.getStringExtra("keyword"));

        // Each row pairs a home entry's view id with the ARG_TYPE WrapActivity receives, 2 through
        // 6.
        int[][] entries = {{R.id.open_layout, 2}, {com.tree.plant.flower.identification.R.id.setting_layout, 3},
                {R.id.business_layout, 4}, {R.id.generate_layout, 5}, {R.id.history_layout, 6}};
        for (int[] entry : entries) {
            home.findViewById(entry[0]).performClick();
            Intent wrap = nextStarted(home);
            assertEquals(WrapActivity.class.getName(), wrap.getComponent().getClassName());
            assertEquals(entry[1], wrap.getIntExtra("ARG_TYPE", 0));
        }

        // The scan entry opens only once the camera and storage are granted.
        int scan = com.tree.plant.flower.identification.R.id.scan_layout;
        // Denied at the platform level so the click has to ask; answerPermissions then replies as
        // the user would.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA_STORAGE);
        home.findViewById(scan).performClick();
        answerPermissions(home, false);
        // A refusal starts nothing.
        assertNull(nextStarted(home));
        home.findViewById(scan).performClick();
        answerPermissions(home, true);
        // Granting on the second click opens the scan screen, ARG_TYPE 7.
        assertEquals(7, nextStarted(home).getIntExtra("ARG_TYPE", 0));

        // settle() has let the clock run past the two seconds: one press only warns.
        home.onBackPressed();
        List<String> toast = new ArrayList<>();
        StartApp.collectTexts(ShadowToast.getLatestToast().getView(), toast);
        assertEquals(List.of(home.getString(R.string.abc_back_to_close_app)), toast);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // A second press within the window finishes the activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachTypeHostsItsFragmentUnderItsTitle() throws Exception {
        // Started once before the loop; every WrapActivity below is built while it runs.
        StubServer.start();
        // Each row holds the ARG_TYPE, the fragment class expected in R.id.container and the
        // toolbar title resource; type 3, for example, must host SettingFragment under
        // abc_settings.
        Object[][] types = {{1, SearchFragment.class, R.string.abc_search}, {2, MyPlantFragment.class, R.string.txt_my_plant},
                {3, SettingFragment.class, R.string.abc_settings}, {4, WallpaperFragment.class, R.string.txt_wallpaper},
                {5, TrendingFragment.class, R.string.txt_trending}, {6, PlantCareFragment.class, R.string.txt_plant_care},
                {7, CameraFragment.class, R.string.txt_scan}};
        for (Object[] type : types) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapActivity.class)
                    .putExtra("ARG_TYPE", (int) type[0]).putExtra("keyword", "ros");
            WrapActivity wrap = Robolectric.buildActivity(WrapActivity.class, intent).setup().get();
            // settle lets pending work and time pass, so the fragment is in place when the
            // container is read.
            settle();
            assertEquals(type[1], wrap.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            assertEquals(wrap.getString((int) type[2]), wrap.mToolbar.getTitle().toString());
        }
    }
}
