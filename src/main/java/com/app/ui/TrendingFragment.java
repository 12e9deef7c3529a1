/*
 * Shows a grid of plant entries fetched from one of three remote sources, chosen by ConfigModel's
 * useResource, with ad items mixed in. loadData subscribes to createSource off the main thread. It
 * marks each result by whether the local database already holds it, inserts ads counted from the
 * last ad already listed, and then either replaces the adapter data or appends a page. The Adw
 * source zips five parallel requests, ProPlan maps one request, and the Wiki source scrapes a
 * listing page and then fetches up to 200 random articles one by one. Taps show a full-screen ad
 * before opening the detail screen, and "like" analytics events come back through onSelected to
 * refresh the matching row.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.data.AppDatabase;
import com.app.data.models.AdwResponse;
import com.app.data.models.ConfigModel;
import com.app.data.models.LocData;
import com.app.data.models.SrcData;
import com.app.data.models.TrendingModels;
import com.app.data.models.WikiData;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.AbsApiRecyclerFragment;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.base.ItemAD;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.server.SimpleObserver;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import eu.davidea.flexibleadapter.items.IFlexible;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import unnamed.Analytics;
import unnamed.HttpClient;
import unnamed.Items;

public class TrendingFragment extends AbsApiRecyclerFragment {

    /**
     * Appended to the ProPlan request URL; nothing in this class changes it from 0.
     */
    public int offset = 0;

    /**
     * Attaches an empty arguments bundle, so the fragment can be recreated by the framework
     * without a custom constructor.
     */
    public static TrendingFragment newInstance() {
        Bundle args = new Bundle();
        TrendingFragment fragment = new TrendingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutType() {
        // Gives the base class layout type 2 when the bottom-navigation config is on, and 0
        // otherwise.
        return ConfigModel.get().useBottom ? 2 : 0;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Routes "like" events to onSelected; the value is cast to LocData, so any other payload
        // type throws ClassCastException.
        Analytics.on(this, "like", (screen, value) -> screen.onSelected((LocData) value));
        // The column count is the screen width divided by the pixel width of one channel cell,
        // converted from px to dp and back. Example: a 1080 px wide screen at density 3 with a
        // 160dp dimension gives 480 px / 3 = 160 dp, which is 480 px, so 1080 / 480 = 2 columns.
        // Math.max keeps at least one column on narrow screens.
        getRecyclerView().setLayoutManager(createLayoutManager(Math.max(1, ScreenUtils.getScreenWidth() / ConvertUtils.dp2px(
                getResources().getDimension(R.dimen.image_chanel_width) / ScreenUtils.getScreenDensity()))));
    }

    @Override
    public void loadData(final int requestType) {
        // Only the initial load (type 0) shows the spinner; refreshes and load-more pages (type 2)
        // load silently.
        if (requestType == 0) {
            showLoading();
        }

        // Network work runs on the IO scheduler, and the last observeOn decides the delivery
        // thread, so onNext runs on the main thread where the adapter and items may be touched.
        Observable<HashSet<LocData>> stream = createSource()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        SimpleObserver observer = new SimpleObserver<HashSet<LocData>>() {
            @Override
            public void onError(Throwable t) {
                // On failure the spinner is hidden and the current items are left as they were.
                super.onError(t);
                hideLoading();
            }

            @Override
            public void onNext(HashSet<LocData> setModels) {
                super.onNext(setModels);
                hideLoading();
                // The Wiki source emits one set per article, so its results must append rather
                // than clear. Load-more (type 2) also appends, while every other case starts from
                // an empty list.
                if (ConfigModel.get().useResource != SrcData.Wiki && requestType != 2) {
                    items.clear();
                }

                // Each entry is looked up by id in the local database. Type 1 marks one already
                // stored, and -1 marks one that is not.
                for (LocData model : setModels) {
                    List<?> list =
                            AppDatabase.getInstance().getLocDataById(model.getId());
                    model.setType(list.size() > 0 ? 1 : -1);
                }

                List<IFlexible> source = Items.fromLocData(setModels);
                // number of items after the last ad
                int count = 0;
                // Scans the current list and resets the counter at each ad, so it ends as the
                // number of non-ad items after the last ad. For example, [a, b, AD, c, d, e] gives
                // 3, and an empty list gives 0.
                for (IFlexible listEntry : items) {
                    if (listEntry instanceof ItemAD) {
                        count = 0;
                        continue;
                    }
                    count++;
                }
                // The new page is handed to insertAds together with that trailing count before it
                // is added to items.
                MyUtils.insertAds(count, source, adInterval + count);
                items.addAll(source);

                // A full replace hands the adapter a copy of items. The append path passes only
                // the new page to onLoadMoreComplete and expands each new entry.
                if (ConfigModel.get().useResource != SrcData.Wiki && requestType != 2) {
                    adapter.updateDataSet(new CopyOnWriteArrayList<>(items));
                } else {
                    adapter.onLoadMoreComplete(source);
                    for (IFlexible entry : source) {
                        adapter.expand(entry, true);
                    }
                }
            }
        };
        stream.subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public void onLoadMore(final int lastPosition, int currentPage) {
        // Completes load-more at once with no items, so this screen never fetches further pages.
        adapter.onLoadMoreComplete(null);
    }

    @Override
    public boolean onItemClick(View view, final int position) {
        // Navigation waits until the full-screen ad finishes, whatever its result code. The item
        // is read by its position at that moment, not at the time of the tap.
        MyUtils.showFullAd(contextRef.get(), new FullAdListener() {
            @Override
            public void onAdFinished(int code) {
                IFlexible item = adapter.getItem(position);
                if (item instanceof AbstractItem) {
                    Object data = ((AbstractItem<?, ?>) item).getData();
                    if (data instanceof LocData) {
                        startActivity(new Intent(contextRef.get(),
                                PlantDetailActivity.class)
                                .putExtra("plant_data", (LocData) data));
                    }
                }
            }
        });
        // Returns the base result straight away, without waiting for the ad.
        return super.onItemClick(view, position);
    }

    /**
     * Joins the data lists of all five responses and maps each entry to a LocData. title, genus,
     * description and family are copied, and the single image is kept. A set is used, so entries
     * that LocData treats as equal collapse into one.
     */
    private HashSet<LocData> mergeResponses(AdwResponse response1, AdwResponse response2, AdwResponse response3, AdwResponse response4, AdwResponse response5) throws Exception {
        final ArrayList<AdwResponse.Data> list = new ArrayList<>() {{
            addAll(response1.data);
            addAll(response2.data);
            addAll(response3.data);
            addAll(response4.data);
            addAll(response5.data);
        }};

        final HashSet<LocData> locDataList = new HashSet<>();
        for (AdwResponse.Data data : list) {
            LocData locData = new LocData();
            locData.setTitle(data.title);
            locData.setGenus(data.genus);
            locData.setDescription(data.description);
            locData.setFamily(data.family);
            locData.setImages(new ArrayList<>() {{
                // An image path ending in default.png is stored as an empty string, and any other
                // path is kept as is.
                add(data.image.endsWith("default.png") ? "" : data.image);
            }});
            locDataList.add(locData);
        }

        return locDataList;
    }

    public final Observable<HashSet<LocData>> createTrendingSource() {
        // The request URL is the decoded base followed by offset. Each result maps name to title,
        // author to genus, searchTerms to description and family to family, and keeps the m field
        // of every image.
        return HttpClient.get(MyUtils.decode("") + offset)
                .build()
                .parseAs(TrendingModels[].class)
                .map(new Function<TrendingModels[], HashSet<LocData>>() {
                    @Override
                    public HashSet<LocData> apply(TrendingModels[] models) throws Exception {
                        final HashSet<LocData> locDataList = new HashSet<>();
                        for (TrendingModels trendingModels : models) {
                            final LocData locData = new LocData();
                            locData.setTitle(trendingModels.name);
                            locData.setGenus(trendingModels.author);
                            locData.setDescription(trendingModels.searchTerms);
                            locData.setFamily(trendingModels.family);

                            final ArrayList<String> images = new ArrayList<>() {{
                                for (TrendingModels.Image image : trendingModels.images) {
                                    add(image.m);
                                }
                            }};
                            locData.setImages(images);
                            locDataList.add(locData);
                        }
                        return locDataList;
                    }
                });
    }

    public final Observable<HashSet<LocData>> createCombinedSource() {
        // zip emits only once all five requests have each produced a response. A failed request
        // completes empty instead of erroring, and zip then completes without emitting, so onNext
        // is not called for that load.
        return Observable.zip(HttpClient.get(MyUtils.decode(""))
                        .build()
                        .parseAs(AdwResponse.class)
                        .onErrorResumeNext(Observable.empty()),
                HttpClient.get(MyUtils.decode(""))
                        .build()
                        .parseAs(AdwResponse.class)
                        .onErrorResumeNext(Observable.empty()),
                HttpClient.get(MyUtils.decode(""))
                        .build()
                        .parseAs(AdwResponse.class)
                        .onErrorResumeNext(Observable.empty()),
                HttpClient.get(MyUtils.decode(""))
                        .build()
                        .parseAs(AdwResponse.class)
                        .onErrorResumeNext(Observable.empty()),
                HttpClient.get(MyUtils.decode(""))
                        .build()
                        .parseAs(AdwResponse.class)
                        .onErrorResumeNext(Observable.empty()),
                this::mergeResponses);
    }

    public final Observable<HashSet<LocData>> createWikiSource() {
        // Fetches the listing page with a fixed desktop browser user agent. If that fetch fails,
        // the stream completes empty and no entries arrive.
        String key = MyUtils.decode("");
        return HttpClient.get(key)
                .setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.88 Safari/537.36")
                .build()
                .parseString()
                .onErrorResumeNext(Observable.empty())
                .map(new Function<String, List<String>>() {
                    // Collects distinct non-blank title attributes from the selected list
                    // elements, then keeps a random sample of at most 200. Each title is then
                    // requested as its own article, and the results are merged in arrival order.
                    // An error from any article request ends the whole stream through onError.
                    @Override
                    public List<String> apply(final String response) throws Exception {
                        // use a Set so there are no duplicate entries:
                        final HashSet<String> ideas = new HashSet<>();

                        // A parse failure is printed, and whatever titles were gathered before it
                        // are still used.
                        try {
                            final Document document = Jsoup.parse(response);
                            // Get list of items.
                            final String cssQuery = "";
                            final Elements listItems = document.select(cssQuery);
                            for (final Element listItem : listItems) {
                                // Extract info from item.
                                final String title = listItem.select("").attr("title");
                                if (!StringUtils.isSpace(title)) {
                                    ideas.add(title);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return pickRandomSubList(new ArrayList<>(ideas), 200);
                    }
                })
                .flatMap(Observable::fromIterable)
                .flatMap(Observable::just)
                .flatMap((item) -> HttpClient.get(MyUtils.decode("") + item)
                        .build()
                        .parseAs(WikiData.class))
                .map(new Function<WikiData, HashSet<LocData>>() {
                    // Wraps each article in a one-element set holding its title, its HTML extract
                    // as the description and its thumbnail as the only image. If building it
                    // throws, for example on a missing thumbnail, an empty set is returned and
                    // still reaches onNext.
                    @Override
                    public HashSet<LocData> apply(final WikiData wikiData) throws Exception {
                        final HashSet<LocData> result = new HashSet<>();
                        try {
                            final LocData locData = new LocData();
                            locData.setTitle(wikiData.title);
                            locData.setDescription(wikiData.extractHtml);
                            locData.setImages(new ArrayList<>() {{
                                add(wikiData.thumbnail.source);
                            }});
                            result.add(locData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                });
    }

    public final Observable<HashSet<LocData>> createSource() {
        // Adw uses the five-way zip and ProPlan uses the trending request. Any other value,
        // including Wiki, scrapes the listing page.
        return switch (ConfigModel.get().useResource) {
            case SrcData.Adw -> createCombinedSource();
            case SrcData.ProPlan -> createTrendingSource();
            default -> createWikiSource();
        };
    }

    /**
     * Shuffles the given list in place and returns a view of its first entries, backed by that
     * list. With 350 titles it returns 200, and with 50 it returns all 50.
     */
    public static List<String> pickRandomSubList(final ArrayList<String> idea, int length) {
        Collections.shuffle(idea);
        return idea.subList(0, Math.min(length, idea.size()));
    }

    /**
     * Scans the adapter rows for the first LocData whose id matches. It swaps in the new model,
     * redraws only that row and stops there. If there is no match, nothing changes.
     */
    public void onSelected(LocData model) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            IFlexible item = adapter.getItem(i);
            if (item instanceof AbstractItem) {
                Object data = ((AbstractItem<?, ?>) item).getData();
                if (data instanceof LocData && ((LocData) data).getId() == model.getId()) {
                    ((AbstractItem) item).setData(model);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * The event carries the keyword in args[0] and its target in args[1]. Only events aimed at
     * this instance open the search screen (type 1) with that keyword.
     */
    public void onMessageEvent(MessageEvent event) {
        Object[] objects = event.args;
        if (objects[1] == this) {
            String keyword = (String) objects[0];
            WrapActivity.startWithKeyword(1, keyword);
        }
    }
}
