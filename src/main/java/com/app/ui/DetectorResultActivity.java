package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.BaseActivity;
import com.app.data.AppDatabase;
import com.app.data.models.DetectParams;
import com.app.data.models.DetectorObj;
import com.app.data.models.LocData;
import com.app.data.models.UploadParams;
import com.app.data.models.WikiData;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.OnDataTransfer;
import com.google.android.utils.server.SimpleObserver;
import com.tmall.ultraviewpager.UltraViewPager;

import java.io.File;
import java.util.ArrayList;

import unnamed.Analytics;
import unnamed.ResultPageTransformer;
import unnamed.ResultPagerAdapter;
import unnamed.WallpaperUtils;
import unnamed.ax;
import unnamed.om0;
import unnamed.pe0;
import unnamed.pk0;
import unnamed.qe0;
import unnamed.tj0;
import unnamed.tw;
import unnamed.uj0;
import unnamed.vm;
import unnamed.vs;
import unnamed.yj0;

public class DetectorResultActivity extends BaseActivity {

    public static int REQUEST_CODE_DETAIL = 12;

    @BindView
    public View resultView;

    @BindView
    public View detectImage;

    @BindView
    public RelativeLayout layoutDetect;

    @BindView
    public ImageView imgView;

    @BindView
    public ImageView imgViewSub;

    @BindView
    public UltraViewPager ultraViewPager;

    @BindView
    public LinearLayout noImage;

    @BindView
    public Toolbar mToolbar;

    public boolean fromCare = false;
    public boolean fromCollection = false;
    public vm pagerAdapter;
    public ArrayList<LocData> results = new ArrayList<>();
    public LocData currentPlant;

    @Override
    public int getLayoutId() {
        return com.google.android.plantsdk.R.layout.activity_detect_plant_care;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        X(mToolbar);
        P().s(true);
        P().r(true);

        showDetectingState();

        fromCare = getIntent().getBooleanExtra("from_care", false);
        fromCollection = getIntent().getBooleanExtra("from_collection", false);

        currentPlant = getIntent().getParcelableExtra("plant_data");
        MyUtils.loadImage(currentPlant.getImages().get(0), imgView);
        MyUtils.loadImage(currentPlant.getImages().get(0), imgViewSub);

        uploadImage(new File(currentPlant.getImages().get(0)));
    }

    public void uploadImage(File imageFile) {
        showLoading();
        if (MyUtils.isOffline()) {
            hideLoading();
            showResults(null);
            return;
        }
        vs.l request = qe0.d(MyUtils.decodeUrl(""));
        request.r("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.114 Safari/537.36");
        request.o("file", imageFile);
        ((pe0.c) request).s()
                .W(UploadParams.class)
                .w(om0.a())
                .y(om0.a())
                .m(yj0.a())
                .x(new SimpleObserver<UploadParams>() {

                    @Override
                    public void e(Throwable e) {
                        super.e(e);
                        hideLoading();
                        showResults(null);
                    }

                    @Override
                    public void f(UploadParams uploadParams) {
                        super.f(uploadParams);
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
        vs.m request = qe0.c(MyUtils.decodeUrl(""));
        request.t("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.114 Safari/537.36");
        request.s(tw.i(new DetectParams(new ArrayList<DetectParams.RqParam>() {
            {
                add(new DetectParams.RqParam(uploadId));
            }
        })));
        ((pe0.d) request).u()
                .W(DetectorObj.class)
                .q(new pk0<Throwable, DetectorObj>() {
                    @Override
                    public DetectorObj a(Throwable error) throws Exception {
                        return null;
                    }
                })
                .w(om0.a())
                .y(om0.a())
                .m(yj0.a())
                .x(new SimpleObserver<DetectorObj>() {

                    @Override
                    public void e(Throwable e) {
                        super.e(e);
                        hideLoading();
                        showResults(null);
                    }

                    @Override
                    public void f(DetectorObj detectorObj) {
                        super.f(detectorObj);
                        onDetectSuccess(detectorObj);
                    }
                });
    }

    public void onDetectSuccess(DetectorObj detectorObj) {
        tj0
                .k(detectorObj.results)
                .f(result -> tj0.j(result))
                .f(result -> {
                    return loadWikiInfo(result);
                })
                .w(om0.b())
                .y(om0.b())
                .m(yj0.a())
                .x(new SimpleObserver<DetectorObj.Result>() {

                    @Override
                    public void a() {
                        super.a();
                        hideLoading();
                        parseResults(detectorObj);
                    }

                    @Override
                    public void e(Throwable e) {
                        super.e(e);
                        hideLoading();
                        showResults(null);
                    }
                });
    }

    private uj0<DetectorObj.Result> loadWikiInfo(DetectorObj.Result result) throws Exception {
        String url = MyUtils.decodeUrl("") + result.species.name.trim().replace(" ", "_");
        return qe0.b(url)
                .u()
                .W(WikiData.class)
                .l(new pk0<WikiData, DetectorObj.Result>() {

                    @Override
                    public DetectorObj.Result a(WikiData wikiData) throws Exception {
                        result.content_urls = wikiData.contentUrls.mobile.page;
                        try {
                            result.originalimage = wikiData.originalimage.source;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result.extract = wikiData.extractHtml;
                        return result;
                    }
                });

    }

    public final void showDetectingState() {
        noImage.setVisibility(View.GONE);
        detectImage.setVisibility(View.VISIBLE);
        layoutDetect.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
    }

    public final void setupResultPager() {
        for (LocData plant : results)
            plant.setType(AppDatabase.getInstance().getLocDataByTime(plant.getId()).size() > 0 ? 1 : -1);
        ultraViewPager.setScrollMode(UltraViewPager.d.HORIZONTAL);
        ultraViewPager.setAdapter(pagerAdapter = new ResultPagerAdapter(results, itemClickListener));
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
        if (!ax.b(results)) {
            layoutDetect.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            noImage.setVisibility(View.GONE);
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
        if (requestCode == 103 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick
    public void onExit() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick
    public void onMatch() {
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
            startActivityForResult(new Intent(getApplicationContext(), PlantDetailActivity.class)
                            .putExtra("plant_data", results.get(ultraViewPager.getCurrentItem()))
                            .putExtra("no_favorite", fromCare)
                            .putExtra("from_care", fromCare),
                    REQUEST_CODE_DETAIL);
        }
    };
}
