package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.app.custom.TouchImageView;
import com.app.data.models.ImgObj;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.server.SimpleObserver;

import java.util.HashMap;

import unnamed.AndroidSchedulers;
import unnamed.AppConfig;
import unnamed.DataSource;
import unnamed.DownloadListener;
import unnamed.ErrorInfo;
import unnamed.FileUtils;
import unnamed.GlideException;
import unnamed.HttpClient;
import unnamed.PathUtils;
import unnamed.PreviewCallback;
import unnamed.Priority;
import unnamed.ProgressListener;
import unnamed.RequestListener;
import unnamed.RxTask;
import unnamed.Schedulers;
import unnamed.StorageUtils;
import unnamed.Target;
import unnamed.Task;
import unnamed.ToastUtils;
import unnamed.WallpaperUtils;
import unnamed.WorkDialog;
import unnamed.WorkResult;

public class PreviewImageFragment extends LBaseFragment {

    @BindView(R.id.image)
    public TouchImageView mImageView;

    @BindView(R.id.progress)
    public ProgressBar mProgressBar;

    public WorkResult downloadDialog;
    public Handler handler;
    public ImgObj.Id imgId;
    public int position;

    public PreviewCallback listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview;
    }

    public static PreviewImageFragment newInstance(int position, ImgObj.Id gallery) {
        PreviewImageFragment previewFragment = new PreviewImageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("img_obj", gallery);
        previewFragment.S1(args);
        return previewFragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        position = args.getInt("position", 0);
        imgId = args.getParcelable("img_obj");
        if (imgId != null) {
            loadImage(imgId.id);
        } else {
            loadImageList(position);
        }
    }

    public final void loadImageList(final int position) {
        RxTask.Request task = HttpClient.request(MyUtils.buildUrl(""));
        task.addHeader("Cache-Control: public,max-age=" + 60 * 60 + ",s-maxage=" + 60 * 60);
        task.setParams(new HashMap<String, String>() {
            {
                put("spn", String.valueOf(position * 100 / 100 + 0));
                put("dev", AppConfig.isTablet() ? "tab" : "tel");
                put("v", "1");
                put("tip", "rand");
                put("rzr", "new");
                put("lang", "en");
                put("user", WallpaperUtils.generateId());
                put("nrzr", "0");
            }
        });
        final int pageStart = position;
        task.execute().parseAs(ImgObj.class)
                .onErrorReturn(r -> null).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(AndroidSchedulers.main())
                .subscribe(new SimpleObserver<ImgObj>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ImgObj imgObj) {
                        super.onNext(imgObj);
                        HashMap<Integer, ImgObj.Id> part = new HashMap<>();
                        int startSegment = pageStart / 100 * 100;
                        if (PreviewImageActivity.imgIdCache == null) {
                            PreviewImageActivity.imgIdCache = new HashMap<>();
                        }
                        int c = 0;
                        for (ImgObj.Id id : imgObj.id) {
                            part.put(startSegment + c, id);
                            c++;
                        }
                        PreviewImageActivity.imgIdCache.put(pageStart / 100, part);
                        loadCurrentImage();
                    }
                });
    }

    public void loadCurrentImage() {
        ImgObj.Id data = null;
        int p = position / 100;
        if (PreviewImageActivity.imgIdCache.get(p) != null) {
            data = PreviewImageActivity.imgIdCache.get(p).get(position);
        }
        if (data != null) {
            loadImage(data.id);
        }
    }

    public void onMessage(int code) {
        ImgObj.Id data = null;
        int p = position / 100;
        if (PreviewImageActivity.imgIdCache.get(p) != null) {
            data = PreviewImageActivity.imgIdCache.get(p).get(position);
        }
        if (data != null) {
            loadImage(data.id);
        }
    }

    public final void loadImage(String url) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
        long start = System.currentTimeMillis();
        MyUtils.loadImage(WallpaperUtils.buildImageUrl(false, url), mImageView, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (PreviewImageFragment.this.listener != null) {
                    PreviewImageFragment.this.listener.onImageLoaded(position, System.currentTimeMillis() - start);
                }
                return false;
            }
        });
    }

    public void downloadImage(final ImageActionCallback callback) {
        if (t() == null) {
            return;
        }
        if (imgId == null || TextUtils.isEmpty(imgId.id)) {
            return;
        }
        downloadFile(WallpaperUtils.buildImageUrl(false, imgId.id), callback);
    }

    @Override
    public void G0(Context context) {
        super.G0(context);
        try {
            listener = (PreviewCallback) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public final void downloadFile(final String url, final ImageActionCallback callback) {
        if (t() == null || MyUtils.isDownloadDisabled()) {
            return;
        }
        downloadDialog = new WorkResult.Builder(activityRef.get())
                .setProgress(false, 100, true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setNegativeButton(android.R.string.cancel)
                .setCallback(new WorkResult.Callback() {
                    @Override
                    public void onAction(WorkResult dialog, WorkDialog which) {
                        FileUtils.cancelTask(url);
                        if (callback != null) {
                            callback.onCancelled(StorageUtils.getDir() + "/" + PathUtils.getFileName(url));
                        }
                    }
                })
                .build();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        ToastUtils.showToast(com.google.android.utils.R.string.abc_download_successful);
                        downloadDialog.dismiss();
                        break;
                    case 0:
                        downloadDialog.setProgress(message.arg1);
                        break;
                    case -1:
                        ToastUtils.showToast(com.google.android.utils.R.string.abc_error_loading);
                        break;
                }
            }
        };
        Task task = HttpClient.download(url, StorageUtils.getDir(),
                        PathUtils.getFileName(url))
                        .setTag(url)
                        .setPriority(Priority.MEDIUM)
                        .build();
        task.setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        int process = (int) ((bytesWritten * 100) / totalSize);
                        if (process < 1) {
                            process = 1;
                        }
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        message.arg1 = process;
                        message.sendToTarget();
                    }
                });
        ((RxTask) task).setDownloadListener(new DownloadListener() {
                    @Override
                    public void onError(ErrorInfo error) {
                        if (t() != null) {
                            callback.onFailed(StorageUtils.getDir() + "/" + PathUtils.getFileName(url));
                            ToastUtils.showToast(R.string.abc_failed);
                            handler.sendEmptyMessage(-1);
                        }
                    }
                    @Override
                    public void onComplete() {
                        if (t() != null) {
                            callback.onReady(StorageUtils.getDir() + "/" + PathUtils.getFileName(url));
                            handler.sendEmptyMessage(1);
                        }
                    }
                });

    }

    public void showImageOptions() {
        if (t() == null) {
            return;
        }
        if (imgId == null) {
            return;
        }
        downloadImage(new ImageActionCallback() {
            @Override
            public void onCancelled(String path) {
                PathUtils.deleteFile(path);
                ToastUtils.showToast(android.R.string.cancel);
            }

            @Override
            public void onReady(String path) {
                PreviewImageFragment.this.openSetAsChooser(path);
            }

            @Override
            public void onFailed(String path) {
                PathUtils.deleteFile(path);
                ToastUtils.showToast(R.string.abc_failed);
            }
        });
    }

    public final void openSetAsChooser(String path) {
        f2(Intent.createChooser(MyUtils.createSetAsIntent(path), f0(R.string.txt_set_as)));
    }

    public interface ImageActionCallback {
        void onCancelled(String path);

        void onReady(String path);

        void onFailed(String path);
    }
}
