package com.app.ui;

import static com.app.StartApp.nextStarted;
import static com.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.ItemWallpaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** The wallpaper tab lists the server's images for "plants", pages on by spn when scrolled to the end, a tap previews. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    static List<String> ids(WallpaperFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            if (fragment.adapter.getItem(i) instanceof ItemWallpaper) {
                ids.add(((ItemWallpaper) fragment.adapter.getItem(i)).getData().id);
            }
        }
        return ids;
    }

    /** A finger down and up on the view; the tap counts once no second tap can follow. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    @Test
    public void listPagesOnScrollAndOpensPreview() throws Exception {
        StubServer.start();
        MainBottomActivity main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        settle();
        main.bottomNavBar.setSelectedItemId(com.google.android.plantsdk.R.id.history_layout);
        settle();
        WallpaperFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WallpaperFragment) fragment = (WallpaperFragment) f;
        }
        RecyclerView list = fragment.getRecyclerView();
        // A grid of the first 100 images the server lists for "plants" from spn=0.
        assertTrue(((GridLayoutManager) list.getLayoutManager()).getSpanCount() > 1);
        assertEquals(100, ids(fragment).size());
        assertEquals("rosa-canina-1", ids(fragment).get(0));
        // Scrolled to the end, it asks for spn=100 and appends the rest of the list.
        list.scrollToPosition(fragment.adapter.getItemCount() - 1);
        settle();
        assertEquals(100, fragment.offset);
        assertEquals(128, ids(fragment).size());
        assertEquals("hyacinthoides-non-scripta-5", ids(fragment).get(100));

        // A tap opens the preview at that image; its neighbours are the list's neighbours.
        list.scrollToPosition(105);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(105).itemView.performClick();
        Intent intent = nextStarted(main);
        assertEquals(PreviewImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(105, intent.getIntExtra("position", -1));
        assertEquals("hyacinthoides-non-scripta-10", intent.getStringExtra("sid"));
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
        assertEquals("hyacinthoides-non-scripta-10", preview.getCurrentFragment().imgId.id);
        preview.mViewPager.setCurrentItem(104, false);
        assertEquals("hyacinthoides-non-scripta-9", preview.getCurrentFragment().imgId.id);

        // During a slideshow a tap on the picture stops it and brings the toolbar back; another tap hides it.
        preview.action_slideshow.performClick();
        assertEquals(View.GONE, preview.mToolbar.getVisibility());
        tap(preview.getCurrentFragment().mImageView);
        assertFalse(PreviewImageActivity.slideShowRunning);
        assertEquals(View.VISIBLE, preview.mToolbar.getVisibility());
        tap(preview.getCurrentFragment().mImageView);
        assertEquals(View.GONE, preview.mToolbar.getVisibility());
    }
}
