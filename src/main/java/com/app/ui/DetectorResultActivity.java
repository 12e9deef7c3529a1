/*
 * Identifies a plant from the first image path of the LocData received as "plant_data". The image
 * file is uploaded, the returned id is sent in a detection request, and each detection result is
 * filled in by a per-species info lookup. The results are then turned into LocData and shown in a
 * horizontal carousel. Being offline, a failed upload or a failed detection ends in
 * showResults(null), which shows the no-image state. Unless the screen was opened from the
 * collection, that state also deletes the current record from the database. The activity returns
 * RESULT_OK when a match is confirmed or the detail screen returns OK, and RESULT_CANCELED on back
 * or exit.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.BaseActivity;
import com.app.data.AppDatabase;
import com.app.data.models.DetectParams;
import com.app.data.models.DetectorObj;
import com.app.data.models.LocData;
import com.app.data.models.UploadParams;
import com.app.data.models.WikiData;
import com.blankj.utilcode.util.GsonUtils;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.OnDataTransfer;
import com.google.android.utils.server.SimpleObserver;
import com.blankj.utilcode.util.ObjectUtils;
import com.tmall.ultraviewpager.UltraViewPager;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import unnamed.Analytics;
import unnamed.ResultPageTransformer;
import unnamed.ResultPagerAdapter;
import unnamed.WallpaperUtils;
import unnamed.HttpClient;
import unnamed.RxTask;

public class DetectorResultActivity extends BaseActivity {

    /**
     * Used when launching PlantDetailActivity and checked in onActivityResult.
     */
    public static int REQUEST_CODE_DETAIL = 12;

    @BindView(R.id.result)
    public View resultView;

    @BindView(R.id.detect_image)
    public View detectImage;

    @BindView(R.id.layout_detect)
    public RelativeLayout layoutDetect;

    @BindView(R.id.img_background)
    public ImageView imgView;

    @BindView(R.id.img_background_sub)
    public ImageView imgViewSub;

    @BindView(R.id.ultra_vp)
    public UltraViewPager ultraViewPager;

    @BindView(R.id.no_image)
    public LinearLayout noImage;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * Forwarded to the detail screen both as no_favorite and as from_care.
     */
    public boolean fromCare = false;
    /**
     * When true, showResults with nothing to show keeps the stored record.
     */
    public boolean fromCollection = false;
    public PagerAdapter pagerAdapter;
    /**
     * Backs the carousel; showResults replaces it and onMatch indexes into it.
     */
    public ArrayList<LocData> results = new ArrayList<>();
    public LocData currentPlant;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detect_plant_care;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        showDetectingState();

        fromCare = getIntent().getBooleanExtra("from_care", false);
        fromCollection = getIntent().getBooleanExtra("from_collection", false);

        // The record's first image path drives both image views and the upload.
        currentPlant = getIntent().getParcelableExtra("plant_data");
        MyUtils.loadImage(currentPlant.getImages().get(0), imgView);
        MyUtils.loadImage(currentPlant.getImages().get(0), imgViewSub);

        uploadImage(new File(currentPlant.getImages().get(0)));
    }

    public void uploadImage(File imageFile) {
        showLoading();
        // Offline skips the network and goes straight to the no-results state.
        if (MyUtils.isOffline()) {
            hideLoading();
            showResults(null);
            return;
        }
        RxTask.Request request = HttpClient.upload(MyUtils.decodeUrl(""));
        // A fixed desktop-browser user agent is set, and the image is sent as a multipart part
        // named "file".
        request.setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.114 Safari/537.36");
        request.addMultipartFile("file", imageFile);
        request.build()
                .parseAs(UploadParams.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<UploadParams>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        showResults(null);
                    }

                    @Override
                    public void onNext(UploadParams uploadParams) {
                        super.onNext(uploadParams);
                        // A null body ends in the no-results state; otherwise the returned id,
                        // prefixed with decodeUrl's result, is passed to requestDetection.
                        if (uploadParams != null) {
                            requestDetection(MyUtils.decodeUrl("") + uploadParams.id);
                        } else {
                            hideLoading();
                            showResults(null);
                        }
                    }
                });
    }

    public void requestDetection(String uploadId) {
        showLoading();
        RxTask.Request request = HttpClient.post(MyUtils.decodeUrl(""));
        request.setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.114 Safari/537.36");
        // The JSON body wraps one RqParam that holds the upload id.
        request.addStringBody(GsonUtils.toJson(new DetectParams(new ArrayList<DetectParams.RqParam>() {
            {
                add(new DetectParams.RqParam(uploadId));
            }
        })));
        request.build()
                .parseAs(DetectorObj.class)
                .onErrorReturn(new Function<Throwable, DetectorObj>() {
                    @Override
                    public DetectorObj apply(Throwable error) throws Exception {
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<DetectorObj>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        showResults(null);
                    }

                    @Override
                    public void onNext(DetectorObj detectorObj) {
                        super.onNext(detectorObj);
                        onDetectSuccess(detectorObj);
                    }
                });
    }

    /**
     * Every result's info lookup is merged through flatMap; the lookups change the result objects
     * in place, so onComplete parses detectorObj itself rather than the emitted items.
     */
    public void onDetectSuccess(DetectorObj detectorObj) {
        Observable
                .fromIterable(detectorObj.results)
                .flatMap(result -> Observable.just(result))
                .flatMap(result -> {
                    return loadWikiInfo(result);
                })
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<DetectorObj.Result>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                        parseResults(detectorObj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        // Lookup failures are already turned into the unchanged result, so this
                        // path handles other errors in the stream.
                        showResults(null);
                    }
                });
    }

    /**
     * The lookup key is the trimmed species name with spaces turned into underscores; for example,
     * "Ficus lyrata " becomes "Ficus_lyrata". The mobile page URL, original image and extract HTML
     * are copied onto the result. A missing image is tolerated, and any other failure returns the
     * result unchanged.
     */
    private ObservableSource<DetectorObj.Result> loadWikiInfo(DetectorObj.Result result) throws Exception {
        String url = MyUtils.decodeUrl("") + result.species.name.trim().replace(" ", "_");
        return HttpClient.get(url)
                .build()
                .parseAs(WikiData.class)
                .map(new Function<WikiData, DetectorObj.Result>() {

                    @Override
                    public DetectorObj.Result apply(WikiData wikiData) throws Exception {
                        result.content_urls = wikiData.contentUrls.mobile.page;
                        try {
                            result.originalimage = wikiData.originalimage.source;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result.extract = wikiData.extractHtml;
                        return result;
                    }
                })
                .onErrorReturnItem(result);

    }

    /**
     * The detecting layout is shown while the result and no-image views are hidden.
     */
    public final void showDetectingState() {
        noImage.setVisibility(View.GONE);
        detectImage.setVisibility(View.VISIBLE);
        layoutDetect.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
    }

    public final void setupResultPager() {
        for (LocData plant : results)
            plant.setType(AppDatabase.getInstance().getLocDataById(plant.getId()).size() > 0 ? 1 : -1);
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        ultraViewPager.setAdapter(pagerAdapter = new ResultPagerAdapter(results, itemClickListener));
        // Each page takes 0.75 of the width, so neighbouring pages peek in, and the loop makes
        // paging wrap around.
        ultraViewPager.setMultiScreen(0.75f);
        ultraViewPager.setItemRatio(1.0);
        ultraViewPager.setInfiniteLoop(true);
        ultraViewPager.setMaxHeight(800);
        ultraViewPager.setItemMargin(0, 0, 0, 0);
        ultraViewPager.setAutoMeasureHeight(true);
        ultraViewPager.setPageTransformer(false, new ResultPageTransformer());
    }

    public void showResults(ArrayList<LocData> results) {
        detectImage.setVisibility(View.GONE);
        // Null and empty lists both lead to the no-results branch.
        if (!ObjectUtils.isEmpty(results)) {
            layoutDetect.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            noImage.setVisibility(View.GONE);
            // The old list is emptied before the field is pointed at the new one.
            this.results.clear();
            this.results = results;
            setupResultPager();
        } else {
            if (currentPlant != null && !fromCollection) {
                AppDatabase.getInstance().deleteLocDataById(currentPlant.getId());
            }
            ultraViewPager.setVisibility(View.GONE);
            layoutDetect.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.GONE);
            noImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title is the first common name, or the scientific name when there is none. Each result
     * is built inside its own try, so one bad result is skipped while the rest are kept. If every
     * result fails, the empty list shows the no-results state.
     */
    public void parseResults(DetectorObj detectorObj) {
        ArrayList<LocData> results = new ArrayList<>();
        for (DetectorObj.Result result : detectorObj.results) {
            try {
                LocData data = new LocData();
                data.setTitle(result.species.commonNames.size() > 0 ? result.species.commonNames.get(0) : result.species.name);
                data.setSpecies(result.species.name);
                data.setGenus(result.species.genus);
                data.setFamily(result.species.family);
                data.setDescription(result.extract);
                data.setImages(new ArrayList<String>() {
                    {
                        // Holds whatever the info lookup set, which can be null when the lookup
                        // had no image.
                        add(result.originalimage);
                    }
                });
                data.setConfidence(result.score);
                results.add(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showResults(results);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from the detail screen is passed up, and this screen closes.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.img_exit)
    public void onExit() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.btn_match)
    public void onMatch() {
        // Confirms the carousel's current item through the name dialog; only a completed transfer
        // logs "identification" and returns OK.
        WallpaperUtils.showNameInputDialog(this, results.get(ultraViewPager.getCurrentItem()), false, new OnDataTransfer<LocData>() {
            @Override
            public void onTransfer(LocData object) {
                Analytics.logEvent("identification");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public ResultPagerAdapter.OnItemClickListener itemClickListener = new ResultPagerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            // pos indexes results, and the detail screen's answer comes back to onActivityResult.
            startActivityForResult(new Intent(getApplicationContext(), PlantDetailActivity.class)
                            .putExtra("plant_data", results.get(pos))
                            .putExtra("no_favorite", fromCare)
                            .putExtra("from_care", fromCare),
                    REQUEST_CODE_DETAIL);
        }
    };
}
