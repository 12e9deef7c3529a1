/*
 * Shows the saved LocData records of one type, taken from the "type" argument, in a grid with ad
 * items mixed in. Tapping a record shows a full-screen ad and then opens DetectorResultActivity
 * for it. The snap button asks for storage and camera permissions before starting WrapActivity
 * with type 7. Analytics handlers keep the list current: "like" adds or removes a record, and
 * "identification" reloads type-2 lists. loadData replaces the list unless its parameter is 2, in
 * which case it appends.
 */
package com.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.adapter.ItemPlant;
import com.app.data.AppDatabase;
import com.app.data.models.LocData;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.AbsApiRecyclerFragment;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.base.ItemAD;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import eu.davidea.flexibleadapter.items.IFlexible;

import unnamed.Analytics;
import unnamed.Items;

public class CollectionFragment extends AbsApiRecyclerFragment {

    @BindView(R.id.btn_snap)
    public Button btnSnap;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from request 22 starts WrapActivity with type 7, the same target as snap.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            WrapActivity.startWithType(7);
        }
    }

    /**
     * The item is looked up by position only after the ad finishes, and only LocData-backed items
     * open the result screen.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        MyUtils.showFullAd(contextRef.get(), new FullAdListener() {
            @Override
            public void onAdFinished(int code) {
                IFlexible data = adapter.getItem(position);
                if (data instanceof AbstractItem) {
                    Object object = ((AbstractItem) data).getData();
                    if (object instanceof LocData) {
                        LocData plant = (LocData) object;
                        startActivity(new Intent(contextRef.get(), DetectorResultActivity.class)
                                .putExtra("plant_data", plant)
                                .putExtra("from_collection", true));
                    }
                }
            }
        });
        return false;
    }

    public static CollectionFragment newInstance(int type) {
        Bundle args = new Bundle();
        CollectionFragment fragment = new CollectionFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstance) {
        btnSnap.setVisibility(View.VISIBLE);
        super.initViews(savedInstance);
        Analytics.on(this, "like", (screen, value) -> screen.onSelected((LocData) value));
        Analytics.on(this, "identification", (screen, value) -> screen.onIdentification());
        // Column count is screen width divided by the dimension, after converting it to dp and
        // back to pixels, with a minimum of 1. For example, a 1080 px screen with a 360 px
        // dimension at density 3 gives 120 dp, which is 360 px, so there are 3 columns.
        getRecyclerView().setLayoutManager(createLayoutManager(Math.max(1, ScreenUtils.getScreenWidth() / ConvertUtils.dp2px(getResources().getDimension(R.dimen.image_chanel_width) / ScreenUtils.getScreenDensity()))));
    }

    @Override
    public void loadData(int type) {
        // Parameter 2 appends a page; any other value rebuilds the list from scratch.
        showLoading();
        if (type != 2)
            this.items.clear();
        // The query uses the fragment's "type" argument, not the loadData parameter.
        List items = Items.toItems(AppDatabase.getInstance().getLocDataByType(args.getInt("type")));
        // number of items after the last ad
        int count = 0;
        // Counting restarts at every ad; for example, [A, ad, B, C] gives 2.
        for (IFlexible item : this.items) {
            if (item instanceof ItemAD)
                count = 0;
            else
                count++;
        }
        MyUtils.insertAds(count, items, adInterval + count);
        this.items.addAll(items);
        if (type != 2) {
            // The adapter gets a copy, so it does not share this.items.
            adapter.updateDataSet(new CopyOnWriteArrayList<>(this.items));
        } else {
            // Append path: the new items are handed over as a finished load-more page and
            // expanded.
            adapter.onLoadMoreComplete(items);
            for (IFlexible item : (List<IFlexible>) items) {
                adapter.expand(item, true);
            }
        }
    }

    /**
     * Only the type-2 list reacts, and it does a full reload.
     */
    public void onIdentification() {
        if (args.getInt("type") == 2)
            loadData(0);
    }

    /**
     * Acts as a toggle: if a record with the same id is shown, it is removed and the method
     * returns; otherwise it is inserted at the top when its type matches this list. For example,
     * an absent id 5 of matching type becomes ItemPlant "i5" at position 0.
     */
    public void onSelected(LocData data) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            IFlexible item = adapter.getItem(i);
            if (item instanceof AbstractItem) {
                Object object = ((AbstractItem) item).getData();
                if (object instanceof LocData) {
                    LocData plant = (LocData) object;
                    if (plant.getId() == data.getId()) {
                        adapter.removeItem(i);
                        return;
                    }
                }
            }
        }
        if (args.getInt("type") == data.getType())
            adapter.addItem(0, new ItemPlant("i" + data.getId(), data));
    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        // Ends every load-more at once with no items, so only the first load adds rows.
        adapter.onLoadMoreComplete(null);
    }

    @OnClick(R.id.btn_snap)
    public void snap() {
        // If permission is denied, nothing happens.
        PermissionUtils request = PermissionUtils.permission("STORAGE", "CAMERA");
        request.callback(new PermissionUtils.SimpleCallback() {

            @Override
            public void onGranted() {
                WrapActivity.startWithType(7);
            }

            @Override
            public void onDenied() {
            }
        });
        request.request();
    }

}
