/*
 * Checks the static helpers of WallpaperUtils, AppUtils and DensityUtils against worked values.
 * Native graphics mode gives real bitmaps, so pictures can be scaled, saved as JPEG and decoded
 * back. The only state shared between calls is the default SPUtils store, which buildImageUrl
 * reads.
 */
package com.app.care;

import static org.junit.Assert.*;
import static unnamed.WallpaperUtils.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.SPUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.*;

/** The public calls of WallpaperUtils, AppUtils and DensityUtils. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {
    @Test
    public void datesAndDays() {
        // Calendar months count from 0, so month 2 is March. The 33 seconds are dropped because
        // the text keeps only day, month, year, hours and minutes.
        assertEquals("05-03-2024 09:07", formatDate(new GregorianCalendar(2024, 2, 5, 9, 7, 33).getTime()));
        assertEquals(new GregorianCalendar(2024, 2, 5, 9, 7).getTime(), parseDate("05-03-2024 09:07"));
        // An empty string made with new String is a separate object, so this passes only if
        // emptiness is judged by content and not by reference.
        assertNull(parseDate(new String("")));
        assertNull(parseDate("yesterday"));
        // Started days: the first day counts as 1.
        long day = PlantCareTest.DAY;
        // 0 and DAY - 1 both fall in the first started day, and exactly DAY starts a second. A
        // negative span still reports 1.
        assertArrayEquals(new int[]{1, 1, 2, 1}, new int[]{toDays(0), toDays(day - 1),
                toDays(day), toDays(1 - day)});
    }

    @Test
    public void scalingAndSavedPictures() throws Exception {
        Bitmap big = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        // For 2000x1000 with a limit of 1024, the longer side becomes 1024 and the 2:1 ratio gives
        // 512.
        Bitmap scaled = scaleBitmap(big, 1024);
        assertEquals("1024x512", scaled.getWidth() + "x" + scaled.getHeight());
        // scaleBitmap recycles the source bitmap, so a caller must not use it afterwards.
        assertTrue(big.isRecycled());
        // A 500x300 bitmap already fits within 1024 and is not enlarged.
        assertEquals(500, scaleBitmap(Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888), 1024).getWidth());

        String cropped = saveCroppedBitmap(getApplication(), Bitmap.createBitmap(600, 3000, Bitmap.Config.ARGB_8888));
        byte[] jpeg = Files.readAllBytes(Paths.get(cropped));
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // From 600x3000 the saved JPEG is 205x1024. The height is capped at 1024, and 600 * 1024 /
        // 3000 = 204.8 comes out as 205.
        assertEquals("205x1024", saved.getWidth() + "x" + saved.getHeight());
        SavedFile file = saveImage(new byte[]{1, 2, 3}, getApplication(), "leaf.jpg");
        // The bytes are stored unchanged, and the path of the returned Uri reads them back.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(Paths.get(file.getUri().getPath())));
    }

    @Test
    public void md5AndImageUrls() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5("abc"));
        assertEquals("http://img.wallhost.example/300/k.jpg", buildImageUrl(true, "k"));
        // With false as the first argument, this stored setting picks the path segment: true gives
        // thumb and false gives 800. With true as the first argument, the segment was 300 before
        // the setting was ever written.
        SPUtils.getInstance().put("changeOrient", true);
        assertEquals("http://img.wallhost.example/thumb/k.jpg", buildImageUrl(false, "k"));
        // Set back to false so the stored value does not carry into later reads.
        SPUtils.getInstance().put("changeOrient", false);
        assertEquals("http://img.wallhost.example/800/k.jpg", buildImageUrl(false, "k"));
    }

    @Test
    public void appAndDensity() {
        new PlantCareTest().fresh();
        assertEquals("Plant Identification 1.0 1", AppUtils.getAppName() + " " + AppUtils.getVersionName() + " " + AppUtils.getVersionCode());
        // A blank or unknown package name gives an empty string, not null, so the three
        // concatenate to nothing.
        assertEquals("", AppUtils.getAppName(" ") + AppUtils.getAppName("no.such") + AppUtils.getVersionName("no.such"));
        assertEquals(-1, AppUtils.getVersionCode("no.such"));
        AppUtils.restartApp();
        // Robolectric does not launch the activity. The shadow application records the intent, and
        // its component shows that restartApp targets the splash screen.
        assertEquals("com.app.ui.SplashActivity", shadowOf(getApplication()).getNextStartedActivity().getComponent().getClassName());

        assertEquals(6, DensityUtils.dpToPx(3));
        // Together these imply a density of 2: 3 dp gives 6, and 1.3 dp gives 2.6, which comes out
        // as 3, so the result is rounded rather than truncated.
        assertEquals(3, DensityUtils.dpToPx(1.3f));
    }
}
