/*
 * Drives the app from the splash screen into the bottom-bar main screen, then checks tab
 * switching, the camera tab's permission gate, back navigation inside a tab, and tabs surviving
 * recreation. StartApp's settle and nextStarted let queued work run and pick up started intents.
 * shown, assertTab and upShown read the resulting screen. answerPermissions plays the user at
 * utilcode's permission screen, so a test must click whatever asks for permissions before calling
 * it.
 */
package com.app;

import static com.app.StartApp.nextStarted;
import static com.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.data.models.ConfigModel;
import com.app.ui.CameraFragment;
import com.app.ui.EditImageActivity;
import com.app.ui.MainActivity;
import com.app.ui.MainBottomActivity;
import com.app.ui.MyPlantFragment;
import com.app.ui.SettingFragment;
import com.app.ui.SplashActivity;
import com.app.ui.TrendingFragment;
import com.app.ui.WallpaperFragment;
import com.google.android.plantsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** The start, and the main screen's five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAndNavigationTest {
    /**
     * The three permissions the camera path asks for; they are denied before the scan click, so
     * the first request sees them missing.
     */
    static final String[] CAMERA_STORAGE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * With the default config the splash starts MainBottomActivity and finishes itself; once
     * useBottom is false, a new splash starts MainActivity instead.
     */
    @Test
    public void startOpensTheMainScreenChosenByTheConfig() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainBottomActivity.class.getName(), nextStarted(first.get()).getComponent().getClassName());
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        ConfigModel.get().useBottom = false;
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /**
     * Checks that a pager swipe moves the bar, walks every tab, and shows the camera tab opening
     * only after a grant and then taking a picture.
     */
    @Test
    public void tabsFollowTheBarAndTheCameraWaitsForPermissions() throws Exception {
        StubServer.start();
        MainBottomActivity main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        settle();
        assertTrue(shown(main) instanceof TrendingFragment);
        // A swipe moves the bar along.
        ((ViewPager) main.findViewById(android.R.id.tabcontent)).setCurrentItem(1);
        settle();
        // Pager index 1 matches the open_layout bar item and MyPlantFragment.
        assertEquals(R.id.open_layout, main.bottomNavBar.getSelectedItemId());
        assertTrue(shown(main) instanceof MyPlantFragment);
        assertTab(main, R.id.history_layout, WallpaperFragment.class);
        assertTab(main, R.id.business_layout, SettingFragment.class);
        assertTab(main, R.id.generate_layout, TrendingFragment.class);

        // The toolbar's scan button asks for the camera tab; the permissions are denied.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA_STORAGE);
        // This id comes from the app's own R class, not the plantsdk one used for the other ids.
        main.findViewById(com.tree.plant.flower.identification.R.id.item_scan).performClick();
        // With every result denied, the bar keeps generate_layout and trending stays on screen.
        answerPermissions(main, false);
        assertEquals(R.id.generate_layout, main.bottomNavBar.getSelectedItemId());
        assertTrue(shown(main) instanceof TrendingFragment);

        // The camera item, granted this time.
        main.findViewById(R.id.btn_applications).performClick();
        answerPermissions(main, true);
        assertEquals(R.id.btn_applications, main.bottomNavBar.getSelectedItemId());
        CameraFragment camera = (CameraFragment) shown(main);

        // Once the preview's surface is there, reselecting the camera item takes the picture.
        SurfaceHolder holder = camera.surfaceView.getHolder();
        // Robolectric makes no real surface, so each registered callback is told by hand that a
        // 360 by 480 surface exists; the reselect below relies on that surface.
        for (SurfaceHolder.Callback callback : shadowOf(camera.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(holder, 0, 360, 480);
        }
        main.findViewById(R.id.btn_applications).performClick();
        Intent edit = nextStarted(main);
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // The picture reaches the editor as a file path, and the file already exists when the
        // editor is started.
        assertTrue(new java.io.File(edit.getStringExtra("file_path")).exists());
    }

    /**
     * A second fragment pushed onto the history tab must survive recreation with the up arrow.
     * Back then pops within the tab, and only a back with nothing left to pop finishes the
     * activity.
     */
    @Test
    public void backPopsInsideTheTabAndTheTabsSurviveRecreation() throws Exception {
        StubServer.start();
        ActivityController<MainBottomActivity> controller = Robolectric.buildActivity(MainBottomActivity.class).setup();
        MainBottomActivity main = controller.get();
        main.findViewById(R.id.history_layout).performClick();
        settle();
        main.tabHelper.push(SettingFragment.newInstance());
        settle();
        assertTrue(shown(main) instanceof SettingFragment);
        assertTrue(upShown(main));

        // recreate replaces the activity instance, so main is read again from the controller.
        controller.recreate();
        main = controller.get();
        settle();
        assertEquals(R.id.history_layout, main.bottomNavBar.getSelectedItemId());
        assertTrue(shown(main) instanceof SettingFragment);
        assertTrue(upShown(main));

        main.onBackPressed();
        settle();
        assertTrue(shown(main) instanceof WallpaperFragment);
        assertFalse(upShown(main));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Follows utilcode's permission screen and answers its request. */
    static void answerPermissions(Activity from, boolean grant) throws Exception {
        // The request starts utilcode's screen by intent; building it from that intent's class and
        // extras makes it perform the request itself.
        Intent ask = nextStarted(from);
        Activity screen = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // Drained so the platform dialog's start does not surface in a later nextStarted call.
        shadowOf(screen).getNextStartedActivity(); // the platform's own permission dialog
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so the grant
        // branch only updates the shadow application's permission state.
        int[] results = new int[asked.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The answer goes back with the screen's own request code, the path a real dialog result
        // takes.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, results);
        settle();
    }

    /** The fragment on screen: the one resumed. */
    static Fragment shown(FragmentActivity activity) {
        // Returns the first resumed fragment whose class is under com.app, skipping library
        // fragments; null when none qualifies.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getClass().getName().startsWith("com.app.")) return fragment;
        }
        return null;
    }

    private static void assertTab(MainBottomActivity main, int itemId, Class<?> fragment) throws Exception {
        main.findViewById(itemId).performClick();
        settle();
        assertEquals(itemId, main.bottomNavBar.getSelectedItemId());
        assertEquals(fragment, shown(main).getClass());
    }

    private static boolean upShown(MainBottomActivity main) {
        // True when the action bar's options include the home-as-up flag, that is, when the up
        // arrow shows.
        return (main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }
}
