package com.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.app.data.AppDatabase;
import com.app.data.models.AdwResponse;
import com.app.data.models.ConfigModel;
import com.app.data.models.LocData;
import com.app.data.models.SearchModels;
import com.app.data.models.TrendingModels;
import com.app.data.models.WikiData;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.AbsApiRecyclerFragment;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.base.ItemAD;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.language.LocaleManager;
import com.google.android.utils.server.SimpleObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AndroidSchedulers;
import unnamed.Cancelable;
import unnamed.HttpClient;
import unnamed.Item;
import unnamed.ListEntry;
import unnamed.ListUtils;
import unnamed.Mapper;
import unnamed.ObservableX;
import unnamed.RxTask;
import unnamed.Schedulers;
import unnamed.TypedRequest;

public class SearchFragment extends AbsApiRecyclerFragment {

    public static SearchFragment newInstance(String txt) {
        Bundle args = new Bundle();
        args.putString("keyword", txt);
        SearchFragment fragment = new SearchFragment();
        fragment.S1(args);

        return fragment;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    public final void loadResults(int page, String k) {
        if (page == 0) {
            showLoading();
        }

        ObservableX<HashSet<LocData>> r = search(k);
        SimpleObserver<HashSet<LocData>> observer = new SimpleObserver<HashSet<LocData>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(HashSet<LocData> set) {
                super.onNext(set);
                hideLoading();
                if (ConfigModel.get().useResource != 0 && page != 2) {
                    items.clear();
                }
                Iterator<LocData> i = set.iterator();
                HashSet<LocData> fav = new HashSet<>();
                while (i.hasNext()) {
                    LocData data = i.next();
                    List<LocData> list = AppDatabase.getInstance().getLocDataByTime(data.getId());
                    if (list.size() > 0) {
                        data.setType(1);
                    } else {
                        data.setType(-1);
                    }
                    fav.add(data);
                }
                List<ListEntry> list = ListUtils.fromSet(fav);
                // counts the entries after the last ad
                int c = 0;
                for (Object x : items) {
                    if (x instanceof ItemAD) {
                        c = 0;
                        continue;
                    }
                    c++;
                }
                MyUtils.insertAds(c, list, adKey + c);
                items.addAll(list);
                if (page != 2) {
                    adapter.replaceItems(new CopyOnWriteArrayList<>(items));
                } else {
                    adapter.addItems(list);
                    for (ListEntry l : list) {
                        adapter.addItem(l, true);
                    }
                }
            }
        };
        r.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(AndroidSchedulers.main())
                .subscribe(observer);
        disposables.add((Cancelable) observer);
    }

    @Override
    public void onLoadMore(int page) {
    }

    public final ObservableX<HashSet<LocData>> searchWikipedia(String k) {
        RxTask.Request requestBuilder = HttpClient.request("https://" + LocaleManager.getLocale(activityRef.get()).split("_")[0] + ".wikipedia.org/w/api.php?" +
                "action=query&format=json&prop=pageimages|pageterms&generator=prefixsearch&redirects=1&formatversion=2&piprop=thumbnail" +
                "&pithumbsize=250&pilimit=50&wbptterms=description&gpssearch=" + Uri.encode(k));
        requestBuilder.setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.88 Safari/537.36");
        return requestBuilder.execute().parseAs(SearchModels.class)
                .onErrorResumeNext(ObservableX.empty())
                .map(new Mapper<SearchModels, List<String>>() {
                    @Override
                    public List<String> apply(SearchModels searchModels) throws Exception {
                        ArrayList<String> arr = new ArrayList<>();
                        for (SearchModels.Page p : searchModels.query.pages) {
                            arr.add(p.title);
                        }
                        return arr;
                    }
                })
                .flatMap(ObservableX::unwrap)
                .flatMap(ObservableX::nonNull)
                .flatMap(this::fetchWikiSummary)
                .map(new Mapper<WikiData, HashSet<LocData>>() {
                    @Override
                    public HashSet<LocData> apply(WikiData wikiData) throws Exception {
                        HashSet<LocData> arr = new HashSet<>();
                        LocData data = new LocData();
                        data.setTitle(wikiData.title);
                        try {
                            data.setImages(new ArrayList<String>() {
                                {
                                    add(wikiData.thumbnail.source);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        data.setDescription(wikiData.extractHtml);
                        arr.add(data);
                        return arr;
                    }
                });
    }

    private TypedRequest fetchWikiSummary(String word) throws Exception {
        return HttpClient.request("https://" + LocaleManager.getLocale(activityRef.get()).split("_")[0] + ".wikipedia.org/api/rest_v1/page/summary/" + Uri.encode(word))
                .execute().parseAs(WikiData.class);
    }

    public final ObservableX<HashSet<LocData>> searchAdw(String k) {
        RxTask.Request requestBuilder = HttpClient.request(MyUtils.buildUrl(""));
        requestBuilder.addParam("q", k);
        return requestBuilder.execute().parseAs(AdwResponse.class)
                .onErrorReturn(r -> null)
                .map(new Mapper<AdwResponse, HashSet<LocData>>() {
                    @Override
                    public HashSet<LocData> apply(AdwResponse s) throws Exception {
                        HashSet<LocData> arr = new HashSet<>();
                        for (AdwResponse.Data p : s.data) {
                            LocData data = new LocData();
                            data.setTitle(p.title);
                            data.setGenus(p.genus);
                            data.setDescription(p.description);
                            data.setFamily(p.family);
                            data.setImages(new ArrayList<String>() {
                                {
                                    add(p.image);
                                }
                            });
                            arr.add(data);
                        }
                        return arr;
                    }
                });
    }

    public final ObservableX<HashSet<LocData>> searchTrending(final String k) {
        return HttpClient.request(MyUtils.buildUrl("") + k)
                .execute().parseAs(TrendingModels[].class)
                .map(new Mapper<TrendingModels[], HashSet<LocData>>() {
                    @Override
                    public HashSet<LocData> apply(TrendingModels[] s) throws Exception {
                        HashSet<LocData> arr = new HashSet<>();
                        for (TrendingModels p : s) {
                            LocData data = new LocData();
                            data.setTitle(p.name);
                            data.setGenus(p.author);
                            data.setDescription(p.searchTerms);
                            data.setFamily(p.family);
                            data.setImages(new ArrayList<String>() {
                                {
                                    for (TrendingModels.Image ia : p.images) {
                                        add(ia.m);
                                    }
                                }
                            });
                            arr.add(data);
                        }
                        return arr;
                    }
                });
    }

    public final ObservableX<HashSet<LocData>> search(String k) {
        switch (ConfigModel.get().useResource) {
            case 1:
                return searchAdw(k);
            case 2:
                return searchTrending(k);
            default:
                return searchWikipedia(k);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if (args.getString("keyword") != null) {
            loadResults(0, args.getString("keyword"));
        }
    }

    public void onMessageEvent(MessageEvent event) {
        Object[] args = event.args;
        if (args[1] == this) {
            loadResults(0, String.valueOf(args[0]));
        }
    }

    @Override
    public boolean onItemClick(View view, int i) {
        MyUtils.showFullAd(activityRef.get(), new FullAdListener() {
            @Override
            public void onAdFinished(int code) {
                final Item item = adapter.getItem(i);
                if (item instanceof AbstractItem) {
                    final Object data = ((AbstractItem) item).getData();
                    if (data instanceof LocData) {
                        f2(new Intent(D(), PlantDetailActivity.class)
                                .putExtra("plant_data", (LocData) data));
                    }
                }

            }
        });
        return super.onItemClick(view, i);
    }
}
