/*
 * Runs a plant search for a keyword and fills a two-column list with the results, with ads
 * inserted among them. ConfigModel chooses the source (Adw, ProPlan, or Wikipedia by default), and
 * each source maps its response into LocData sets. Before display, each result is marked by
 * whether the database already has a row with its id. Tapping a result first shows a full-screen
 * ad, and when the ad finishes it opens PlantDetailActivity with the tapped item's data.
 */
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
import com.app.data.models.SrcData;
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

import eu.davidea.flexibleadapter.items.IFlexible;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import unnamed.HttpClient;
import unnamed.Items;
import unnamed.RxTask;

public class SearchFragment extends AbsApiRecyclerFragment {

    public static SearchFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    /**
     * On page 0 it drops pending requests and empties the list before searching. Each emitted set
     * is marked, has ads inserted, and is then shown.
     */
    public final void loadResults(int page, String keyword) {
        if (page == 0) {
            disposables.clear();
            items.clear();
            // The adapter receives a copy, so later changes to items reach the screen only through
            // another updateDataSet call.
            adapter.updateDataSet(new CopyOnWriteArrayList<>(items));
            showLoading();
        }

        Observable<HashSet<LocData>> r = search(keyword);
        SimpleObserver<HashSet<LocData>> observer = new SimpleObserver<HashSet<LocData>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }

            @Override
            public void onNext(HashSet<LocData> set) {
                super.onNext(set);
                hideLoading();
                // For Wikipedia, each summary arrives as its own onNext, so results build up.
                // Other sources emit one set per search, and that set replaces the list.
                if (ConfigModel.get().useResource != SrcData.Wiki && page != 2) {
                    items.clear();
                }
                Iterator<LocData> i = set.iterator();
                HashSet<LocData> fav = new HashSet<>();
                while (i.hasNext()) {
                    LocData data = i.next();
                    // Type 1 marks a result that already has a database row with the same id; -1
                    // marks one that does not.
                    List<LocData> list = AppDatabase.getInstance().getLocDataById(data.getId());
                    if (list.size() > 0) {
                        data.setType(1);
                    } else {
                        data.setType(-1);
                    }
                    fav.add(data);
                }
                List<IFlexible> list = Items.fromSet(fav);
                // counts the entries after the last ad
                int c = 0;
                for (Object x : items) {
                    if (x instanceof ItemAD) {
                        c = 0;
                        continue;
                    }
                    c++;
                }
                MyUtils.insertAds(c, list, adInterval + c);
                items.addAll(list);
                // Page 2 appends through the load-more path and expands each new item. Other pages
                // replace the whole data set.
                if (page != 2) {
                    adapter.updateDataSet(new CopyOnWriteArrayList<>(items));
                } else {
                    adapter.onLoadMoreComplete(list);
                    for (IFlexible l : list) {
                        adapter.expand(l, true);
                    }
                }
            }
        };
        r.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Registering the observer lets the next page-0 load's disposables.clear() remove it.
        disposables.add(observer);
    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
    }

    public final Observable<HashSet<LocData>> searchWikipedia(String keyword) {
        // The Wikipedia language comes from the locale prefix; for example, "en_US".split("_")[0]
        // gives "en". The keyword is URL-encoded.
        RxTask.Request requestBuilder = HttpClient.get("https://" + LocaleManager.getLocale(activityRef.get()).split("_")[0] + ".wikipedia.org/w/api.php?" +
                "action=query&format=json&prop=pageimages|pageterms&generator=prefixsearch&redirects=1&formatversion=2&piprop=thumbnail" +
                "&pithumbsize=250&pilimit=50&wbptterms=description&gpssearch=" + Uri.encode(keyword));
        requestBuilder.setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.88 Safari/537.36");
        // A failed prefix search ends the stream quietly with no results. A failed summary request
        // is not caught here.
        return requestBuilder.build().parseAs(SearchModels.class)
                .onErrorResumeNext(Observable.empty())
                .map(new Function<SearchModels, List<String>>() {
                    @Override
                    public List<String> apply(SearchModels searchModels) throws Exception {
                        ArrayList<String> arr = new ArrayList<>();
                        for (SearchModels.Page p : searchModels.query.pages) {
                            arr.add(p.title);
                        }
                        return arr;
                    }
                })
                .flatMap(Observable::fromIterable)
                .flatMap(Observable::just)
                .flatMap(this::fetchWikiSummary)
                .map(new Function<WikiData, HashSet<LocData>>() {
                    @Override
                    public HashSet<LocData> apply(WikiData wikiData) throws Exception {
                        HashSet<LocData> arr = new HashSet<>();
                        LocData data = new LocData();
                        data.setTitle(wikiData.title);
                        // A summary with no thumbnail throws inside the initializer. The error is
                        // only printed, and the item is kept without images.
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

    private Observable<WikiData> fetchWikiSummary(String word) throws Exception {
        return HttpClient.get("https://" + LocaleManager.getLocale(activityRef.get()).split("_")[0] + ".wikipedia.org/api/rest_v1/page/summary/" + Uri.encode(word))
                .build().parseAs(WikiData.class);
    }

    public final Observable<HashSet<LocData>> searchAdw(String keyword) {
        RxTask.Request requestBuilder = HttpClient.get(MyUtils.buildUrl(""));
        requestBuilder.addParam("q", keyword);
        // Each AdwResponse.Data entry becomes one LocData, and its single image URL is wrapped in
        // a list.
        return requestBuilder.build().parseAs(AdwResponse.class)
                .onErrorReturn(r -> null)
                .map(new Function<AdwResponse, HashSet<LocData>>() {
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

    public final Observable<HashSet<LocData>> searchTrending(final String keyword) {
        // The keyword is URL-encoded and appended directly to the base URL. Each image's m value
        // is collected into the result's image list.
        return HttpClient.get(MyUtils.buildUrl("") + Uri.encode(keyword))
                .build().parseAs(TrendingModels[].class)
                .map(new Function<TrendingModels[], HashSet<LocData>>() {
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

    public final Observable<HashSet<LocData>> search(String keyword) {
        // Adw and ProPlan have their own parsers; every other setting falls back to Wikipedia.
        switch (ConfigModel.get().useResource) {
            case SrcData.Adw:
                return searchAdw(keyword);
            case SrcData.ProPlan:
                return searchTrending(keyword);
            default:
                return searchWikipedia(keyword);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if (args.getString("keyword") != null) {
            loadResults(0, args.getString("keyword"));
        }
    }

    /**
     * Only events whose second argument is this fragment instance trigger a search. The first
     * argument, as a string, becomes the keyword.
     */
    public void onMessageEvent(MessageEvent event) {
        Object[] args = event.args;
        if (args[1] == this) {
            loadResults(0, String.valueOf(args[0]));
        }
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // The detail screen opens from the ad callback, so the tap result below is returned before
        // the ad finishes.
        MyUtils.showFullAd(activityRef.get(), new FullAdListener() {
            @Override
            public void onAdFinished(int code) {
                final IFlexible item = adapter.getItem(position);
                if (item instanceof AbstractItem) {
                    final Object data = ((AbstractItem) item).getData();
                    if (data instanceof LocData) {
                        startActivity(new Intent(getContext(), PlantDetailActivity.class)
                                .putExtra("plant_data", (LocData) data));
                    }
                }

            }
        });
        return super.onItemClick(view, position);
    }
}
