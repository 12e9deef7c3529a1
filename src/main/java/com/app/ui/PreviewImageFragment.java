/*
 * Shows one wallpaper image full screen, downloads it, and offers it to a "set as" chooser. The
 * image id comes from the fragment arguments. When there is no id, the fragment fetches the
 * 100-item block that holds its position, stores it in PreviewImageActivity's static imgIdCache,
 * and then looks itself up there. Image loads report their start and elapsed time to the host
 * activity when the host implements ImageLoadCallback. A download shows a progress dialog, which a
 * main-thread Handler updates from the download task's progress and completion listeners.
 */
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
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.Analytics;
import unnamed.DownloadListener;
import unnamed.ErrorInfo;
import unnamed.HttpClient;
import unnamed.ImageLoadCallback;
import unnamed.Priority;
import unnamed.ProgressListener;
import unnamed.RxTask;
import unnamed.TaskManager;
import unnamed.WallpaperUtils;

public class PreviewImageFragment extends LBaseFragment {

    @BindView(R.id.image)
    public TouchImageView mImageView;

    @BindView(R.id.progress)
    public ProgressBar mProgressBar;

    /**
     * Created anew for each downloadFile call. The Handler's success and failure messages dismiss
     * it, and so does its cancel button.
     */
    public MaterialDialog downloadDialog;
    /**
     * Replaced on every downloadFile call, so progress messages go to the dialog of the latest
     * download.
     */
    public Handler handler;
    /**
     * Set from the arguments, or from the cache once the block for this position is loaded.
     * downloadImage and showImageOptions do nothing while it is null.
     */
    public ImgObj.Id imgId;
    public int position;

    /**
     * Assigned in onAttach only when the host context implements ImageLoadCallback; otherwise it
     * stays null and load events are not reported.
     */
    public ImageLoadCallback listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview;
    }

    /**
     * The arguments carry the pager position and, optionally, an already known image id. Passing a
     * null id makes initViews fetch the block for the position instead.
     */
    public static PreviewImageFragment newInstance(int position, ImgObj.Id imgId) {
        PreviewImageFragment previewFragment = new PreviewImageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("img_obj", imgId);
        previewFragment.setArguments(args);
        return previewFragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registers for "changeOrient" events so that each one calls onMessage with the event's
        // Integer value.
        Analytics.on(this, "changeOrient", (screen, value) -> screen.onMessage((Integer) value));
        // Taps are forwarded to the host's OnClick, so this cast requires the host to be a
        // PreviewImageActivity.
        mImageView.setOnClickListener(v -> ((PreviewImageActivity) activityRef.get()).OnClick(v));
        position = args.getInt("position", 0);
        imgId = args.getParcelable("img_obj");
        if (imgId != null) {
            loadImage(imgId.id);
        } else {
            loadImageList(position);
        }
    }

    /**
     * Asks the server for the 100-item block that contains the position and files the returned ids
     * in the shared cache under the block number.
     */
    public final void loadImageList(final int position) {
        RxTask.Request request = HttpClient.get(MyUtils.buildUrl(""));
        // Lets caches keep the response for 60 * 60 = 3600 seconds.
        request.addHeader("Cache-Control: public,max-age=" + 60 * 60 + ",s-maxage=" + 60 * 60);
        request.setParams(new HashMap<String, String>() {
            {
                // Rounds the position down to its block start; for example, 257 / 100 * 100 gives
                // 200.
                put("spn", String.valueOf(position / 100 * 100));
                put("dev", DeviceUtils.isTablet() ? "tab" : "tel");
                put("v", "1");
                put("tip", "rand");
                put("rzr", "new");
                put("lang", "en");
                put("user", WallpaperUtils.generateId());
                put("nrzr", "0");
            }
        });
        final int pageStart = position;
        // The request runs on the io scheduler, and results are delivered on the main thread
        // because onNext ends by loading an image into the view.
        request.build().parseAs(ImgObj.class)
                .onErrorReturn(r -> null).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<ImgObj>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ImgObj imgObj) {
                        super.onNext(imgObj);
                        // Numbers the returned ids from the block start. With pageStart 257, the
                        // ids become entries 200, 201, 202 and so on.
                        HashMap<Integer, ImgObj.Id> part = new HashMap<>();
                        int startSegment = pageStart / 100 * 100;
                        // The cache is created lazily on first use, because the activity may not
                        // have set it yet.
                        if (PreviewImageActivity.imgIdCache == null) {
                            PreviewImageActivity.imgIdCache = new HashMap<>();
                        }
                        int c = 0;
                        for (ImgObj.Id id : imgObj.id) {
                            part.put(startSegment + c, id);
                            c++;
                        }
                        // The key pageStart / 100 (2 for position 257) is the same key that
                        // loadCurrentImage and onMessage compute from position.
                        PreviewImageActivity.imgIdCache.put(pageStart / 100, part);
                        loadCurrentImage();
                    }
                });
    }

    /**
     * Looks up this fragment's id in its cached block and loads the image. Nothing happens if the
     * block has no entry for the position.
     */
    public void loadCurrentImage() {
        ImgObj.Id data = null;
        int p = position / 100;
        if (PreviewImageActivity.imgIdCache.get(p) != null) {
            data = PreviewImageActivity.imgIdCache.get(p).get(position);
        }
        if (data != null) {
            imgId = data;
            loadImage(data.id);
        }
    }

    /**
     * The code argument is not used. The fragment re-reads its own cache entry and reloads the
     * image, but unlike loadCurrentImage it leaves imgId unchanged.
     */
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

    /**
     * Builds the full image URL from the id and loads it into the touch image view, notifying the
     * listener before the load starts.
     */
    public final void loadImage(String url) {
        if (listener != null) {
            listener.onImageLoading(position);
        }
        // Captured before the request so that onResourceReady can report the elapsed milliseconds.
        long start = System.currentTimeMillis();
        MyUtils.loadImage(WallpaperUtils.buildImageUrl(false, url), mImageView, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false in both callbacks lets Glide go on with its default handling of
                // the failure or the image.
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

    /**
     * Needs an attached activity and a non-empty id; otherwise it returns without calling the
     * callback at all.
     */
    public void downloadImage(final ImageActionCallback callback) {
        if (getActivity() == null) {
            return;
        }
        if (imgId == null || TextUtils.isEmpty(imgId.id)) {
            return;
        }
        downloadFile(WallpaperUtils.buildImageUrl(false, imgId.id), callback);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the exception is only printed and
            // listener stays null.
            listener = (ImageLoadCallback) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also returns without any callback when downloads are disabled. The file is saved under the
     * external-first files path with the name taken from the URL.
     */
    public final void downloadFile(final String url, final ImageActionCallback callback) {
        if (getActivity() == null || MyUtils.isDownloadDisabled()) {
            return;
        }
        // The dialog cannot be dismissed by the back key or by an outside touch. Its progress bar
        // runs from 0 to 100.
        downloadDialog = new MaterialDialog.Builder(activityRef.get())
                .progress(false, 100, true)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText(android.R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Cancels the running task through its tag, which is the URL set below.
                        // The callback then receives the path of the partly written file.
                        TaskManager.getInstance().cancelByTag(url, true);
                        if (callback != null) {
                            callback.onCancelled(PathUtils.getFilesPathExternalFirst() + "/" + FileUtils.getFileName(url));
                        }
                    }
                })
                .show();
        // The message codes are: 1 means finished, 0 means progress with the percent in arg1, and
        // -1 means failed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        ToastUtils.showShort(com.google.android.utils.R.string.abc_download_successful);
                        downloadDialog.dismiss();
                        break;
                    case 0:
                        downloadDialog.setProgress(message.arg1);
                        break;
                    case -1:
                        ToastUtils.showShort(com.google.android.utils.R.string.abc_error_loading);
                        downloadDialog.dismiss();
                        break;
                }
            }
        };
        // Tagging the task with the URL links it to the cancel button's cancelByTag call.
        RxTask task = HttpClient.download(url, PathUtils.getFilesPathExternalFirst(),
                        FileUtils.getFileName(url))
                        .setTag(url)
                        .setPriority(Priority.MEDIUM)
                        .build();
        task.setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        // Converts bytes to a percent. For example, 512 of 2048 bytes gives 51200
                        // / 2048 = 25.
                        int progress = (int) ((bytesWritten * 100) / totalSize);
                        // Any percent below 1 is raised to 1, so the bar moves as soon as any
                        // progress is reported.
                        if (progress < 1) {
                            progress = 1;
                        }
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        message.arg1 = progress;
                        message.sendToTarget();
                    }
                });
        task.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onError(ErrorInfo error) {
                        // Skipped when the fragment is detached. In that case neither the callback
                        // nor the dialog is told about the result.
                        if (getActivity() != null) {
                            callback.onFailed(PathUtils.getFilesPathExternalFirst() + "/" + FileUtils.getFileName(url));
                            ToastUtils.showShort(R.string.abc_failed);
                            handler.sendEmptyMessage(-1);
                        }
                    }
                    @Override
                    public void onComplete() {
                        if (getActivity() != null) {
                            callback.onReady(PathUtils.getFilesPathExternalFirst() + "/" + FileUtils.getFileName(url));
                            handler.sendEmptyMessage(1);
                        }
                    }
                });

    }

    /**
     * Downloads the current image and then opens the "set as" chooser on the saved file. The
     * partial file is deleted on cancel or failure.
     */
    public void showImageOptions() {
        if (getActivity() == null) {
            return;
        }
        if (imgId == null) {
            return;
        }
        downloadImage(new ImageActionCallback() {
            @Override
            public void onCancelled(String path) {
                FileUtils.delete(path);
                ToastUtils.showShort(android.R.string.cancel);
            }

            @Override
            public void onReady(String path) {
                PreviewImageFragment.this.openSetAsChooser(path);
            }

            @Override
            public void onFailed(String path) {
                FileUtils.delete(path);
                ToastUtils.showShort(R.string.abc_failed);
            }
        });
    }

    /**
     * Wraps the set-as intent from MyUtils in a system chooser titled with txt_set_as.
     */
    public final void openSetAsChooser(String path) {
        startActivity(Intent.createChooser(MyUtils.createSetAsIntent(path), getString(R.string.txt_set_as)));
    }

    /**
     * Each method receives the target file path, which is the same for all three outcomes.
     */
    public interface ImageActionCallback {
        void onCancelled(String path);

        void onReady(String path);

        void onFailed(String path);
    }
}
