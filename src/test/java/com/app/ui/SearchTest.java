package com.app.ui;

import static com.app.StartApp.collectTexts;
import static com.app.StartApp.nextStarted;
import static com.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.ItemSearch;
import com.app.data.AppDatabase;
import com.app.data.models.LocData;
import com.google.android.utils.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

/** A keyword typed on the main screen opens the search screen, which lists the server's prefix matches. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static Intent search(Activity activity, Toolbar toolbar, String keyword) throws InterruptedException {
        MenuItem item = toolbar.getMenu().findItem(R.id.sdk_action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(keyword, true);
        return nextStarted(activity);
    }

    static List<String> titles(SearchFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            if (fragment.adapter.getItem(i) instanceof ItemSearch) {
                titles.add(((ItemSearch) fragment.adapter.getItem(i)).getData().getTitle());
            }
        }
        return titles;
    }

    @Test
    public void keywordListsMatchesLikesAndOpensDetail() throws Exception {
        StubServer.start();
        AppDatabase.instance = null;
        MainBottomActivity main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        settle();
        Intent intent = search(main, main.mToolbar, "ros");
        assertEquals(WrapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("ARG_TYPE", 0));

        WrapActivity wrap = Robolectric.buildActivity(WrapActivity.class, intent).setup().get();
        settle();
        SearchFragment fragment = (SearchFragment) wrap.getSupportFragmentManager().findFragmentById(com.google.android.plantsdk.R.id.container);
        // "ros" is a prefix of one page only ("Rosa canina"); its row shows the name and a species and genus line.
        assertEquals(List.of("Rosa canina"), titles(fragment));
        List<String> texts = new ArrayList<>();
        collectTexts(wrap.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Rosa canina"));
        LocData rose = ((ItemSearch) fragment.adapter.getItem(0)).getData();
        assertTrue(rose.getDescription().contains("pale pink"));
        assertTrue(rose.getImages().get(0).endsWith("/img/320/Rosa_canina.png"));

        // The heart stores the plant as a favourite (type 1).
        RecyclerView list = fragment.getRecyclerView();
        ItemSearch.ViewHolder row = (ItemSearch.ViewHolder) list.findViewHolderForAdapterPosition(0);
        row.imgLike.performClick();
        List<LocData> favourites = AppDatabase.getInstance().getLocDataByType(1);
        assertEquals(1, favourites.size());
        assertEquals("Rosa canina", favourites.get(0).getTitle());

        // A new keyword from the toolbar reaches the fragment through onMessageEvent: "dais" matches the common name
        // "Daisy", and its rows replace the last keyword's.
        search(wrap, wrap.mToolbar, "dais");
        assertEquals(List.of("Bellis perennis"), titles(fragment));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress_loading).getVisibility());

        // A tap opens the plant's detail.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted(wrap);
        assertEquals(PlantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Bellis perennis", ((LocData) detail.getParcelableExtra("plant_data")).getTitle());
    }

    @Test
    @Config(qualifiers = "eo")
    public void failedSearchEndsLoading() throws Exception {
        // The stand-in server has no pages in Esperanto: the host name does not resolve and the search fails.
        StubServer.start();
        MainBottomActivity main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        settle();
        WrapActivity wrap = Robolectric.buildActivity(WrapActivity.class, search(main, main.mToolbar, "ros")).setup().get();
        settle();
        SearchFragment fragment = (SearchFragment) wrap.getSupportFragmentManager().findFragmentById(com.google.android.plantsdk.R.id.container);
        assertEquals(List.of(), titles(fragment));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress_loading).getVisibility());
    }
}
