package com.app.ui;

import static com.app.StartApp.nextStarted;
import static com.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.app.data.models.ImgObj;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** The wallpaper preview pages through the list's images, switches orientation, runs a slideshow, downloads and offers "set as". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

    /** Opens the preview at position 0 of these ids as WallpaperFragment.onItemClick does. */
    static ActivityController<PreviewImageActivity> open(String... ids) throws Exception {
        StubServer.start();
        HashMap<Integer, ImgObj.Id> bucket = new HashMap<>();
        for (int i = 0; i < ids.length; i++) {
            bucket.put(i, new ImgObj.Id());
            bucket.get(i).id = ids[i];
        }
        PreviewImageActivity.imgIdCache.clear();
        PreviewImageActivity.imgIdCache.put(0, bucket);
        PreviewImageActivity.launch(0, ids[0], ids.length);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PreviewImageActivity> controller = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup();
        settle();
        return controller;
    }

    static Bitmap shown(PreviewImageActivity preview) {
        return ((BitmapDrawable) preview.getCurrentFragment().mImageView.getDrawable()).getBitmap();
    }

    @Test
    public void showsServerImageDownloadsSwitchesOrientationAndSetsAs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreviewImageActivity preview = open("rosa-canina-1", "aloe-vera-2").get();
        // The server draws each wallpaper in its species' colour (Rosa canina: E07A9A), portrait, in the width asked (800).
        Bitmap image = shown(preview);
        assertTrue(image.getHeight() > image.getWidth());
        int corner = image.getPixel(5, 5);
        assertEquals(0xE0, Color.red(corner), 8);
        assertEquals(0x7A, Color.green(corner), 8);
        preview.mViewPager.setCurrentItem(1);
        settle();
        assertEquals(0xA6, Color.green(shown(preview).getPixel(5, 5)), 8);
        preview.mViewPager.setCurrentItem(0);
        settle();

        // Download: a progress dialog, the file as the server made it, the dialog gone when done.
        preview.btnDownload.performClick();
        PreviewImageFragment page = preview.getCurrentFragment();
        assertTrue(page.downloadDialog.isShowing());
        settle();
        File file = new File(com.blankj.utilcode.util.PathUtils.getFilesPathExternalFirst(), "rosa-canina-1.jpg");
        java.awt.image.BufferedImage saved = javax.imageio.ImageIO.read(file);
        assertEquals(800, saved.getWidth());
        assertEquals(1422, saved.getHeight());
        assertEquals(100, page.downloadDialog.getCurrentProgress());
        assertFalse(page.downloadDialog.isShowing());

        // The orientation switch reloads the page with the server's landscape picture.
        preview.action_format_vertical.performClick();
        settle();
        assertTrue(shown(preview).getWidth() > shown(preview).getHeight());

        // "Set as" downloads the picture and offers it through a chooser.
        preview.btnSetWallpaper.performClick();
        Intent chooser = nextStarted(preview);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertTrue(setAs.getData().getPath().endsWith("/rosa-canina-1.jpg"));
    }

    @Test
    public void slideshowAdvancesAndStops() throws Exception {
        ActivityController<PreviewImageActivity> controller = open("rosa-canina-1", "rosa-canina-2", "rosa-canina-3");
        PreviewImageActivity preview = controller.get();
        // Page 0 took 1000 ms to load: the first advance comes 2000 ms after the start.
        preview.loadTimes.put(0, 1000L);
        preview.action_slideshow.performClick();
        assertTrue(PreviewImageActivity.slideShowRunning);
        assertEquals(View.GONE, preview.mToolbar.getVisibility());
        ShadowLooper.idleMainLooper(1990, TimeUnit.MILLISECONDS);
        assertEquals(0, preview.mViewPager.getCurrentItem());
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals(1, preview.mViewPager.getCurrentItem());
        // It goes on to the last page and ends there, bringing the toolbar back.
        settle();
        assertEquals(2, preview.mViewPager.getCurrentItem());
        assertFalse(PreviewImageActivity.slideShowRunning);
        assertEquals(View.VISIBLE, preview.mToolbar.getVisibility());

        // After 50 slides the show ends instead of advancing.
        preview.mViewPager.setCurrentItem(0);
        settle();
        preview.action_slideshow.performClick();
        preview.shownCount = 50;
        settle();
        assertEquals(0, preview.mViewPager.getCurrentItem());
        assertFalse(PreviewImageActivity.slideShowRunning);

        // Leaving the screen ends it too.
        preview.action_slideshow.performClick();
        controller.pause().stop();
        assertFalse(PreviewImageActivity.slideShowRunning);
        settle();
        assertEquals(0, preview.mViewPager.getCurrentItem());
    }
}
