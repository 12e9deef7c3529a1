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

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AndroidSchedulers;
import unnamed.DeviceInfo;
import unnamed.HttpClient;
import unnamed.Item;
import unnamed.Items;
import unnamed.ListEntry;
import unnamed.Numbers;
import unnamed.Schedulers;
import unnamed.Screen;
import unnamed.Stream;
import unnamed.Subscription;
import unnamed.WallpaperUtils;

public class WallpaperFragment extends AbsApiRecyclerFragment {

    public int offset = 0;

    public static WallpaperFragment newInstance() {
        Bundle args = new Bundle();
        WallpaperFragment fragment = new WallpaperFragment();
        fragment.S1(args);
        return fragment;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        getRecyclerView().setLayoutManager(createLayoutManager(Math.max(1, Screen.width() / Numbers.toInt(getResources().getDimension(R.dimen.image_chanel_width) / Screen.density()))));
    }

    @Override
    public void loadData(final int requestType) {
        if (requestType == 0) {
            showLoading();
        }

        Stream stream = HttpClient.get(MyUtils.decode(""))
                .addHeader("Cache-Control: public,max-age=3600,s-maxage=3600")
                .setParams(new HashMap<String, String>() {{
                    put("spn", String.valueOf(offset));
                    put("dev", DeviceInfo.isTablet() ? "tab" : "tel");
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
                .toParsable()
                .parseAs(ImgObj.class)
                .onErrorReturn(throwable -> null)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(AndroidSchedulers.mainThread());
        SimpleObserver observer = new SimpleObserver<ImgObj>() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                finishLoading();
            }

            @Override
            public void onNext(ImgObj imgObj) {
                super.onNext(imgObj);
                finishLoading();
                if (requestType != 2) {
                    items.clear();
                }

                List<ListEntry> list = Items.fromImgId(imgObj.id);

                // number of items after the last ad
                int count = 0;
                for (ListEntry listEntry : items) {
                    if (listEntry instanceof ItemAD) {
                        count = 0;
                        continue;
                    }
                    count += 1;
                }
                MyUtils.insertAds(count, list, adTag + count);

                items.addAll(list);

                if (requestType != 2) {
                    adapter.updateAll(new CopyOnWriteArrayList<>(items));
                } else {
                    adapter.setItems(list);
                    for (ListEntry entry : list) {
                        adapter.addItem(entry, true);
                    }
                }
            }
        };
        stream.subscribe(observer);
        subscriptions.add((Subscription) observer);
    }

    @Override
    public boolean onItemClick(View view, final int position) {
        MyUtils.showFullAd(contextRef.get(), new FullAdListener() {
            @Override
            public void onAdClosed(int code) {
                Item item = adapter.getItem(position);
                if (item instanceof AbstractItem<?>) {
                    Object data = ((AbstractItem<?>) item).getData();
                    if (data instanceof ImgObj.Id) {
                        PreviewImageActivity.imgIdCache.clear();
                        PreviewImageActivity.imgIdCache.put(0, new HashMap<>());

                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            Item item2 = adapter.getItem(i);
                            Object itemData = ((AbstractItem<?>) item2).getData();
                            PreviewImageActivity.imgIdCache.get(0).put(i, itemData instanceof ImgObj.Id ? (ImgObj.Id) itemData : null);
                        }
                        PreviewImageActivity.launch(position, ((ImgObj.Id) data).id, adapter.getItemCount());
                    }
                }
            }
        });
        return super.onItemClick(view, position);
    }

    @Override
    public void onLoadMore(final int page, int totalItemsCount) {
        if (page > 10) {
            offset = offset + 100;
            loadData(2);
        }
    }
}
