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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PlantItemMapper;
import unnamed.cx;
import unnamed.ej0;
import unnamed.hj0;
import unnamed.hx;
import unnamed.mw;

public class CollectionFragment extends AbsApiRecyclerFragment {

    @BindView
    public Button btnSnap;

    @Override
    public void E0(int requestCode, int resultCode, Intent data) {
        super.E0(requestCode, resultCode, data);
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            WrapActivity.startWithType(7);
        }
    }

    @Override
    public boolean a(View view, int position) {
        MyUtils.showFullAd(contextRef.get(), new FullAdListener() {
            @Override
            public void onAdClosed(int type) {
                hj0 data = adapter.u1(position);
                if (data instanceof AbstractItem) {
                    Object object = ((AbstractItem) data).getData();
                    if (object instanceof LocData) {
                        LocData plant = (LocData) object;
                        f2(new Intent(contextRef.get(), DetectorResultActivity.class)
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
        fragment.S1(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstance) {
        btnSnap.setVisibility(View.VISIBLE);
        super.initView(savedInstance);
        getRecyclerView().setLayoutManager(createLayoutManager(Math.max(1, hx.b() / mw.a(Y().getDimension(R.dimen.image_chanel_width) / hx.a()))));
    }

    @Override
    public void loadData(int type) {
        onLoadStart();
        if (type != 2)
            itemList.clear();
        List items = PlantItemMapper.toItems(AppDatabase.getInstance().getLocDataByType(args.getInt("type")));
        // number of items after the last ad
        int count = 0;
        for (ej0 item : itemList) {
            if (item instanceof ItemAD)
                count = 0;
            else
                count++;
        }
        MyUtils.addAds(count, items, adInterval + count);
        itemList.addAll(items);
        if (type != 2) {
            adapter.R2(new CopyOnWriteArrayList<>(itemList));
        } else {
            adapter.c2(items);
            for (ej0 item : (List<ej0>) items) {
                adapter.e1(item, true);
            }
        }
    }

    public void onIdentification() {
        if (args.getInt("type") == 2)
            loadData(0);
    }

    public void onSelected(LocData data) {
        for (int i = 0; i < adapter.k(); i++) {
            hj0 item = adapter.u1(i);
            if (item instanceof AbstractItem) {
                Object object = ((AbstractItem) item).getData();
                if (object instanceof LocData) {
                    LocData chanel = (LocData) object;
                    if (chanel.getId() == data.getId()) {
                        adapter.l2(i);
                        return;
                    }
                }
            }
        }
        if (args.getInt("type") == data.getType())
            adapter.F0(0, new ItemPlant("i" + data.getId(), data));
    }

    @Override
    public void i(int total, int maxItem) {
        adapter.c2(null);
    }

    @OnClick
    public void snap() {
        cx request = cx.u("STORAGE", "CAMERA");
        request.l(new cx.e() {

            @Override
            public void a() {
                WrapActivity.startWithType(7);
            }

            @Override
            public void b() {
            }
        });
        request.w();
    }

}
