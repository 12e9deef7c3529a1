/*
 * Shows a paged grid of wallpaper images from one remote endpoint, with ad items mixed in.
 * loadData sends a GET whose spn parameter is the offset, turns the returned ImgObj ids into list
 * items, and either replaces the list or appends a page. onLoadMore advances offset by 100 and
 * requests the next page. A tap shows a full-screen ad, then copies every row's image id into
 * PreviewImageActivity's shared cache in buckets of 100 before launching the preview at the tapped
 * position.
 */
package com.app.ui;

import android.os.Bundle;
import android.view.View;

import com.app.data.models.ConfigModel;
import com.app.data.models.ImgObj;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.AbsApiRecyclerFragment;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.base.ItemAD;
import com.google.android.utils.server.SimpleObserver;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import eu.davidea.flexibleadapter.items.IFlexible;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.HttpClient;
import unnamed.Items;
import unnamed.WallpaperUtils;

public class WallpaperFragment extends AbsApiRecyclerFragment {

    /**
     * Sent as spn; it starts at 0 and grows by 100 for each load-more page.
     */
    public int offset = 0;

    public static WallpaperFragment newInstance() {
        Bundle args = new Bundle();
        WallpaperFragment fragment = new WallpaperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        getRecyclerView().setLayoutManager(createLayoutManager(Math.max(1, ScreenUtils.getScreenWidth() / ConvertUtils.dp2px(getResources().getDimension(R.dimen.image_chanel_width) / ScreenUtils.getScreenDensity()))));
    }

    @Override
    public void loadData(final int requestType) {
        // Only the initial load shows the spinner.
        if (requestType == 0) {
            showLoading();
        }

        // dev reports tablet or phone. With useBottom set the request searches for plants,
        // otherwise it asks for random new images. user carries an id from WallpaperUtils.
        Observable stream = HttpClient.get(MyUtils.decode(""))
                .addHeader("Cache-Control: public,max-age=3600,s-maxage=3600")
                .setParams(new HashMap<String, String>() {{
                    put("spn", String.valueOf(offset));
                    put("dev", DeviceUtils.isTablet() ? "tab" : "tel");
                    put("v", "1");
                    if (ConfigModel.get().useBottom) {
                        put("tip", "sch");
                        put("sch", "plants");
                    } else {
                        put("tip", "rand");
                        put("rzr", "new");
                    }
                    put("lang", "en");
                    put("user", WallpaperUtils.generateId());
                    put("nrzr", "0");
                }})
                .build()
                .parseAs(ImgObj.class)
                .onErrorReturn(throwable -> null)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        SimpleObserver observer = new SimpleObserver<ImgObj>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(ImgObj imgObj) {
                super.onNext(imgObj);
                hideLoading();
                // Load-more (type 2) appends to the list; every other request type starts from an
                // empty list.
                if (requestType != 2) {
                    items.clear();
                }

                List<IFlexible> list = Items.fromImgId(imgObj.id);

                // number of items after the last ad
                int count = 0;
                // Counts the items after the last ad already listed, resetting at each ad. For
                // example, [a, AD, b, c] gives 2.
                for (IFlexible listEntry : items) {
                    if (listEntry instanceof ItemAD) {
                        count = 0;
                        continue;
                    }
                    count += 1;
                }
                MyUtils.insertAds(count, list, adInterval + count);

                items.addAll(list);

                // A full reload replaces the adapter data with a copy; a page load appends only
                // the new rows and expands them.
                if (requestType != 2) {
                    adapter.updateDataSet(new CopyOnWriteArrayList<>(items));
                } else {
                    adapter.onLoadMoreComplete(list);
                    for (IFlexible entry : list) {
                        adapter.expand(entry, true);
                    }
                }
            }
        };
        stream.subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public boolean onItemClick(View view, final int position) {
        MyUtils.showFullAd(contextRef.get(), new FullAdListener() {
            @Override
            public void onAdFinished(int code) {
                IFlexible item = adapter.getItem(position);
                if (item instanceof AbstractItem<?, ?>) {
                    Object data = ((AbstractItem<?, ?>) item).getData();
                    if (data instanceof ImgObj.Id) {
                        // The cache is emptied and bucket 0 is created first. Row i is then stored
                        // under bucket i / 100, so row 250 lands in bucket 2. Non-image rows such
                        // as ads are stored as null, which keeps the keys aligned with adapter
                        // positions. Every row is cast to AbstractItem, so a row of another type
                        // would throw.
                        PreviewImageActivity.imgIdCache.clear();
                        PreviewImageActivity.imgIdCache.put(0, new HashMap<>());

                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            IFlexible row = adapter.getItem(i);
                            Object itemData = ((AbstractItem<?, ?>) row).getData();
                            PreviewImageActivity.imgIdCache.computeIfAbsent(i / 100, k -> new HashMap<>()).put(i, itemData instanceof ImgObj.Id ? (ImgObj.Id) itemData : null);
                        }
                        // The preview gets the tapped position, its image id and the total row
                        // count.
                        PreviewImageActivity.launch(position, ((ImgObj.Id) data).id, adapter.getItemCount());
                    }
                }
            }
        });
        return super.onItemClick(view, position);
    }

    @Override
    public void onLoadMore(final int lastPosition, int currentPage) {
        // Pages only once the last visible position passes 10. Each page moves offset from 0 to
        // 100, then 200, and so on, and appends through loadData(2).
        if (lastPosition > 10) {
            offset = offset + 100;
            loadData(2);
        }
    }
}
