/*
 * Lets the user crop and rotate an image given as the launching intent's data URI, then saves the
 * crop and hands it on to DetectorResultActivity. initViews loads the URI asynchronously, and
 * onSetImageUriComplete either reports a load failure or applies the initial turn. The select
 * button starts an asynchronous crop whose listener builds the record and starts the result
 * screen. onActivityResult passes that screen's outcome back to this screen's caller.
 */
package com.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.BaseActivity;
import com.app.data.models.LocData;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.plantsdk.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.Date;

import unnamed.WallpaperUtils;

public class EditImageActivity extends BaseActivity implements CropImageView.OnSetImageUriCompleteListener {
    @BindView(R.id.cropImageView)
    public CropImageView cropImageView;

    /**
     * Both flags are read from the intent in initViews; fromCare is only forwarded to the result
     * screen, while fromGallery decides the turn after loading.
     */
    public boolean fromCare = false;
    public boolean fromGallery = false;


    @OnClick(R.id.btn_cancel)
    public void cancelImage() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_image;
    }

    @OnClick(R.id.btn_select)
    public void selectImage() {
        // Returns at once; the cropped result arrives in the OnCropImageCompleteListener set in
        // initViews.
        cropImageView.getCroppedImageAsync();
    }

    @OnClick(R.id.btn_rotate)
    public void rotateImage() {
        cropImageView.rotateImage(90);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        fromCare = getIntent().getBooleanExtra("from_care", false);
        fromGallery = getIntent().getBooleanExtra("isGallery", false);
        // Registered before the load starts, so that load's completion reaches
        // onSetImageUriComplete.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setImageUriAsync(uri);
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                // A null result skips everything and leaves the editor open.
                if (result != null) {
                    String filePath = WallpaperUtils.saveCroppedBitmap(getApplicationContext(), result.getBitmap());
                    // The record gets a placeholder title, a one-entry image list holding the
                    // saved file, the current time formatted by WallpaperUtils and type 0; it
                    // travels with the file path under request code 103.
                    LocData locData = new LocData();
                    locData.setTitle("Unknown name");
                    locData.setImages(new ArrayList<String>() {{
                        add(filePath);
                    }});
                    locData.setTime(WallpaperUtils.formatDate(new Date()));
                    locData.setType(0);
                    startActivityForResult(new Intent(EditImageActivity.this, DetectorResultActivity.class)
                        .putExtra("file_path", filePath)
                        .putExtra("from_care", fromCare)
                        .putExtra("plant_data", locData), 103);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {
            // Only OK and CANCELED are forwarded to the caller; any other result code from request
            // 103 leaves the editor open.
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setResult(resultCode);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_FIRST_USER differs from RESULT_OK and RESULT_CANCELED, so the caller can tell a
        // back press apart.
        setResult(RESULT_FIRST_USER);
        super.onBackPressed();
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (error != null) {
            ToastUtils.showShort(R.string.abc_failed);
            return;
        }
        // Images that were not picked from the gallery are turned by 90 degrees
        if (!fromGallery) {
            view.rotateImage(90);
        }
    }
}
