/*
 * Checks the my-plants tab's two CollectionFragment pages against a database reset through
 * PlantCareTest.fresh and seeded with Rose as type 2 and Tulip as type 1, both with status 1. The
 * setup opens the main screen and keeps both pages. names reads a page's rows and confirm answers
 * the latest confirmation dialog; PlantCareTest reuses both.
 */
package com.app.care;

import static com.app.StartApp.settle;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.app.data.models.LocData;
import com.app.ui.*;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.google.android.plantsdk.R;
import com.google.gson.Gson;

import java.util.*;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import unnamed.Analytics;
import unnamed.WallpaperUtils;

/** The my-plants tab, its collection (type 2) and favourite (type 1) pages. */
@RunWith(RobolectricTestRunner.class)
public class MyPlantsTest {
    MainBottomActivity main;
    CollectionFragment collection, favourites;

    @Before
    public void openMyPlants() throws Exception {
        new PlantCareTest().fresh();
        PlantCareTest.plant("Rose", 2, 0, 0, 1);
        PlantCareTest.plant("Tulip", 1, 0, 0, 1);
        main = Robolectric.buildActivity(MainBottomActivity.class).setup().get();
        settle();
        MyPlantFragment tab = myPlantsTab(main);
        collection = (CollectionFragment) tab.pagerAdapter.getItem(0);
        favourites = (CollectionFragment) tab.pagerAdapter.getItem(1);
    }

    /** Opens the my-plants tab from the bottom bar and returns it. */
    static MyPlantFragment myPlantsTab(MainBottomActivity main) {
        // Clicks the bar's open_layout item, idles, and returns the visible MyPlantFragment, or
        // null if none is visible.
        main.bottomNavBar.findViewById(R.id.open_layout).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyPlantFragment && f.isVisible()) return (MyPlantFragment) f;
        }
        return null;
    }

    static String names(CollectionFragment page) {
        // Idles so pending list updates apply, then reads tv_name only from rows the RecyclerView
        // has laid out; the result reads like "[Rose]", or "[]" when empty.
        ShadowLooper.idleMainLooper();
        List<CharSequence> t = new ArrayList<>();
        for (int i = 0; i < page.getRecyclerView().getChildCount(); i++) t.add(((TextView) page.getRecyclerView().getChildAt(i).findViewById(R.id.tv_name)).getText());
        return t.toString();
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Each page lists only its own type. A row click opens DetectorResultActivity with the plant
     * and from_collection set to true.
     */
    @Test
    public void pagesListTheirTypeAndOpenIdentification() {
        assertEquals("[Rose]", names(collection));
        assertEquals("[Tulip]", names(favourites));

        collection.getRecyclerView().getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetectorResultActivity.class.getName() + " Rose true", opened.getComponent().getClassName() + " "
                + ((LocData) opened.getParcelableExtra("plant_data")).getTitle() + " " + opened.getBooleanExtra("from_collection", false));

        // A row's delete icon, confirmed, removes the plant from the page and the database.
        collection.getRecyclerView().getChildAt(0).findViewById(R.id.img_like).performClick();
        confirm();
        assertEquals("[]", names(collection));
        assertTrue(PlantCareTest.db().getLocDataByType(2).isEmpty());
    }

    @Test
    public void pagesFollowLikeAndIdentificationEvents() {
        // Liked elsewhere (search, trending): in the favourites only; unliked: gone.
        LocData fern = new Gson().fromJson("{title:'Fern',images:['f']}", LocData.class);
        // An adapter with no items and row position 0 are all toggleFavorite needs here.
        FlexibleAdapter<?> row = new FlexibleAdapter<>(null);
        // The first toggle adds Fern without asking; the second asks, and only the confirm removes
        // it.
        WallpaperUtils.toggleFavorite(main, row, fern, 0, true);
        assertEquals("[Fern, Tulip] [Rose]", names(favourites) + " " + names(collection));
        WallpaperUtils.toggleFavorite(main, row, fern, 0, true);
        confirm();
        assertEquals("[Tulip]", names(favourites));

        // Moss is written straight to the database; the identification event is what makes the
        // collection page reload and show it.
        PlantCareTest.plant("Moss", 2, 0, 0, 1);
        Analytics.logEvent("identification");
        assertEquals("[Rose, Moss]", names(collection));
    }

    /**
     * Denying all three requests, each -1 (PackageManager.PERMISSION_DENIED), must start nothing
     * with ARG_TYPE 7; after a grant, the first started intent carries it.
     */
    @Test
    public void snapAsksForCameraAndStorage() throws Exception {
        collection.btnSnap.performClick();
        settle();
        // Denied: nothing opens.
        Activity asking = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(getApplication()).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1});
        settle();
        // Drains every pending start so no ARG_TYPE 7 intent slips past, leaving the queue empty
        // for the granted attempt.
        for (Intent next; (next = shadowOf(getApplication()).getNextStartedActivity()) != null; ) assertNotEquals(7, next.getIntExtra("ARG_TYPE", 0));

        PlantCareTest.grant();
        collection.btnSnap.performClick();
        settle();
        assertEquals(7, shadowOf(getApplication()).getNextStartedActivity().getIntExtra("ARG_TYPE", 0));
    }
}
