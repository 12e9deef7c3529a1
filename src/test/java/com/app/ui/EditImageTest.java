/*
 * Exercises EditImageActivity on pictures written to the cache directory. picture writes a
 * solid-colour PNG and returns its file Uri, and tap clicks a ButterKnife-bound view. editAndCrop
 * opens the editor, rotates if asked, crops, and returns the intent the editor starts. The
 * identification and detail tests reuse these helpers. The tests here check the size of what is
 * shown and saved, the extras passed on, and the result code the editor leaves for each way it
 * closes.
 */
package com.app.ui;

import static com.app.StartApp.nextStarted;
import static com.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.data.models.LocData;
import com.google.android.plantsdk.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The editor loads the picture, turns it, and hands the crop on to identification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageTest {

    /** A picture of the given size in one colour, written where a camera or gallery would leave it. */
    static Uri picture(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // nanoTime in the name keeps several pictures made in one test from overwriting each
        // other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value and keeps every pixel, so the colour reaches the
            // editor unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * A user's tap on a view bound by ButterKnife. Its debounce flag is static and is set again by a
     * message on the main looper, which a test that ends right after a tap drops: it is set here.
     */
    static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    /** Opens the editor on a picture, as the camera screen does, and crops it; returns the started intent. */
    static Intent editAndCrop(Intent start, boolean rotate) throws Exception {
        // setup takes the editor through create, start and resume with the given intent.
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, start).setup().get();
        settle();
        if (rotate) tap(edit.findViewById(R.id.btn_rotate));
        tap(edit.findViewById(R.id.btn_select));
        // Returns what the editor started last; the callers expect the identification screen.
        return nextStarted(edit);
    }

    @Test
    public void galleryPictureIsTurnedByRotateAndTheCropIsSavedAndSentToIdentification() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .setData(picture(40, 20, 0xFF2E7D32)).putExtra("isGallery", true).putExtra("from_care", true);
        Intent detect = editAndCrop(start, true);
        assertEquals(DetectorResultActivity.class.getName(), detect.getComponent().getClassName());
        String path = detect.getStringExtra("file_path");
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(path)) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(20, saved.getWidth());
        // The 40x20 picture comes out 20x40. The single rotate tap turns it a quarter, so a
        // gallery picture is not also turned on load.
        assertEquals(40, saved.getHeight());
        assertTrue(detect.getBooleanExtra("from_care", false));
        LocData plant = detect.getParcelableExtra("plant_data");
        assertEquals(path, plant.getImages().get(0));
        assertEquals("Unknown name", plant.getTitle());
        // The plant handed on has the saved crop as its first image, a placeholder title and type
        // 0.
        assertEquals(0, plant.getType());
    }

    @Test
    public void cameraPictureIsTurnedOnceOnLoadAndResultsGoBackToTheCaller() throws Exception {
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class,
                new Intent().setData(picture(40, 20, 0xFFF2C230))).setup().get();
        settle();
        Bitmap shown = ((BitmapDrawable) edit.cropImageView.getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        // Without isGallery and without any tap, the 40x20 picture is shown as 20x40, so a camera
        // picture is turned once while loading.
        assertEquals(40, shown.getHeight());

        // The identification screen's answer is passed on and closes the editor; other codes leave it open.
        tap(edit.findViewById(R.id.btn_select));
        Intent detect = nextStarted(edit);
        shadowOf(edit).receiveResult(detect, 5, null);
        assertFalse(edit.isFinishing());
        shadowOf(edit).receiveResult(detect, Activity.RESULT_OK, null);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Back gives code 1, cancel gives none.
        EditImageActivity back = Robolectric.buildActivity(EditImageActivity.class,
                new Intent().setData(picture(4, 4, 0xFFF2C230))).setup().get();
        back.onBackPressed();
        assertEquals(1, shadowOf(back).getResultCode());
        EditImageActivity cancel = Robolectric.buildActivity(EditImageActivity.class,
                new Intent().setData(picture(4, 4, 0xFFF2C230))).setup().get();
        tap(cancel.findViewById(R.id.btn_cancel));
        assertTrue(cancel.isFinishing());
        // RESULT_CANCELED is also what an activity reports when no result was set. So this shows
        // that the editor finishes, not that it set a code.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
    }
}
