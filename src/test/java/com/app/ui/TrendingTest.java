package com.app.ui;

import static com.app.StartApp.nextStarted;
import static com.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.data.models.ConfigModel;
import com.app.data.models.LocData;
import com.google.android.utils.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import unnamed.Items;

/**
 * The trending tab. Its default source reads the list page through blank (hidden) selectors
 * and finds no titles; a row that is there opens the detail. (The keyword path to the search screen
 * runs in SearchTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class TrendingTest {

    @Test
    public void defaultSourceFindsNoTitlesAndRowOpensDetail() throws Exception {
        StubServer.start();
        MainBottomActivity main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        settle();
        TrendingFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrendingFragment) fragment = (TrendingFragment) f;
        }
        assertEquals(0, fragment.adapter.getItemCount());

        LocData rose = new LocData();
        rose.setTitle("Rosa canina");
        rose.setImages(List.of(""));
        fragment.adapter.addItems(0, Items.fromLocData(List.of(rose)));
        shadowOf(Looper.getMainLooper()).idle();
        fragment.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted(main);
        assertEquals(PlantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Rosa canina", ((LocData) detail.getParcelableExtra("plant_data")).getTitle());
    }

    @Test
    public void failingSourceEndsLoading() throws Exception {
        StubServer.start();
        // Source 2 asks the hidden address for a list that the stand-in server does not have (404).
        ConfigModel.get().useResource = 2;
        WrapActivity wrap = Robolectric.buildActivity(WrapActivity.class, new Intent().putExtra("ARG_TYPE", 5)).setup().get();
        settle();
        TrendingFragment fragment = (TrendingFragment) wrap.getSupportFragmentManager().findFragmentById(com.google.android.plantsdk.R.id.container);
        assertEquals(0, fragment.adapter.getItemCount());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress_loading).getVisibility());
    }
}
