/*
 * Drives the camera tab of MainBottomActivity under Robolectric. openCameraTab grants the camera
 * and storage permissions, selects the tab through the bottom bar and fakes the preview surface.
 * Each test then acts through the bar, the toolbar menu or raw touch events. Started activities
 * are never launched; they are read as intents with nextStarted, and their answers are fed back
 * with receiveResult. The fragment's camera, surface view and flags are read directly to check
 * preview, flash, camera choice and zoom.
 */
package com.app.ui;

import static com.app.StartApp.nextStarted;
import static com.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.custom.ZoomableSurfaceView;
import com.google.android.plantsdk.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** The camera tab of the main screen, its menu, and the zoomable preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    /**
     * Set by openCameraTab, which must run first. The tests then use it to reach the bottom bar,
     * the toolbar and the started intents.
     */
    private MainBottomActivity main;

    /** Opens the camera tab as a user does (both permissions granted) and lets the preview surface appear. */
    private CameraFragment openCameraTab() throws Exception {
        // Granted before the activity is built, so they are in place when the tab first opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        main.bottomNavBar.findViewById(R.id.btn_applications).performClick();
        settle();
        assertEquals(R.id.btn_applications, main.bottomNavBar.getSelectedItemId());
        CameraFragment camera = null;
        // Finds the fragment among the activity's fragments. If several matched, the last would
        // win; if none matches, the assertion below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CameraFragment) camera = (CameraFragment) f;
        }
        assertNotNull(camera);
        ((ShadowSurfaceView) shadowOf(camera.surfaceView)).getFakeSurfaceHolder().emitSurfaceChanged(0, 360, 480);
        return camera;
    }

    @Test
    public void reselectingTheCameraTabTakesThePictureAndOpensTheEditorOnTheSavedFile() throws Exception {
        CameraFragment camera = openCameraTab();
        assertTrue(shadowOf(camera.camera).isPreviewing());
        // The preview is turned 90 degrees and the capture button stays hidden. A picture is taken
        // by tapping the already selected tab again.
        assertEquals(90, shadowOf(camera.camera).getDisplayOrientation());
        assertEquals(View.INVISIBLE, camera.btnCapture.getVisibility());

        main.bottomNavBar.findViewById(R.id.btn_applications).performClick();
        Intent edit = nextStarted(main);
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // The file_path extra names a file that exists after the capture, and the intent's data is
        // that same file as a Uri.
        File saved = new File(edit.getStringExtra("file_path"));
        assertTrue(saved.isFile());
        assertEquals(Uri.fromFile(saved), edit.getData());
        // The default of true makes this fail if the extra is missing, so the intent must say
        // from_care false explicitly.
        assertFalse(edit.getBooleanExtra("from_care", true));
    }

    @Test
    public void menuTogglesFlashSwitchesCameraAndPicksFromTheGallery() throws Exception {
        CameraFragment camera = openCameraTab();
        main.mToolbar.getMenu().performIdentifierAction(R.id.img_flash, 0);
        // Turning the flash on uses torch mode, and the preview keeps running after the parameters
        // change.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera.camera).isPreviewing());

        main.mToolbar.getMenu().performIdentifierAction(R.id.img_rotate, 0);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(camera.isFrontCamera);
        // The front camera has no torch, though the flash stays switched on.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.camera.getParameters().getFlashMode());
        main.mToolbar.getMenu().performIdentifierAction(R.id.img_rotate, 0);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Back on camera 0 the torch returns, because the flash switch was never turned off.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.camera.getParameters().getFlashMode());

        main.mToolbar.getMenu().performIdentifierAction(R.id.btn_gallery, 0);
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The gallery action wraps a GET_CONTENT request for any image type in a chooser.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // receiveResult hands the chooser's answer to the activity. The activity passes the picked
        // Uri on to the editor with isGallery set, and the default of false makes the check need
        // that extra.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent edit = nextStarted(main);
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(picked, edit.getData());
        assertTrue(edit.getBooleanExtra("isGallery", false));
    }

    @Test
    public void previewIsPinchScaledWithinItsLimitsAndDraggedWithinItsBox() throws Exception {
        ZoomableSurfaceView view = openCameraTab().surfaceView;
        float width = view.getWidth();
        assertTrue(width > 0);
        long t = SystemClock.uptimeMillis();
        // Two fingers spread from 400 px apart to 1200 px apart: the view grows.
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 160, 200));
        // This is the second finger going down; pointer index 1 sits in the index bits of the
        // action.
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 200, 560, 200));
        for (int i = 1; i <= 10; i++) {
            // Each step moves both fingers 40 px outward, adding 80 px to their distance. After 10
            // steps they are at -240 and 960, 1200 px apart, which is three times the starting
            // 400.
            view.dispatchTouchEvent(event(t + i * 20, MotionEvent.ACTION_MOVE, 160 - 40 * i, 200, 560 + 40 * i, 200));
        }
        view.dispatchTouchEvent(event(t + 220, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -240, 200, 960, 200));
        view.dispatchTouchEvent(event(t + 240, MotionEvent.ACTION_UP, -240, 200));
        settle();
        // The spread alone gives a factor of 3, but the check asks only for a scale above 2 and no
        // more than 5.
        assertTrue(view.scale > 2f && view.scale <= 5f);
        // The layout width is the measured width times the scale, truncated to an int.
        assertEquals((int) (width * view.scale), view.getLayoutParams().width);
        assertTrue(view.dragEnabled);

        // A drag to the right would uncover the box's left edge: the view stays at its left edge.
        view.dispatchTouchEvent(event(t + 300, MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(event(t + 320, MotionEvent.ACTION_MOVE, 200, 100));
        assertEquals(0f, view.getX(), 0.5f);
        // A drag to the left moves it with the finger.
        view.dispatchTouchEvent(event(t + 340, MotionEvent.ACTION_MOVE, 40, 100));
        // The move is measured from the down point at 100, not from the last move at 200: 40 - 100
        // = -60.
        assertEquals(-60f, view.getX(), 0.5f);
        view.dispatchTouchEvent(event(t + 360, MotionEvent.ACTION_UP, 40, 100));
    }

    /**
     * Builds a touch event from x,y pairs, one pointer per pair with ids 0, 1 and so on. An odd
     * trailing value is dropped by the integer halving. Down time equals event time; meta state,
     * buttons, device, edges, source and flags are 0, and both precisions are 1.
     */
    private static MotionEvent event(long time, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
