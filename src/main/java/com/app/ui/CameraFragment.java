/*
 * Shows a live camera preview and lets the user take a photo, turn the torch on or off, switch
 * between camera ids 0 and 1, or pick an image from the gallery. The chosen or captured image is
 * passed to EditImageActivity with request code 103. initViews opens the camera, and onResume
 * calls it again whenever cameraOpened is false. restartPreview starts the preview once the
 * surface reports a size, and surfaceDestroyed releases the camera. readyToCapture gates
 * captureImage so that only one shot is in flight at a time. The flash and switch actions release
 * the camera and let restartPreview reopen it with the new settings.
 */
package com.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.custom.ZoomableSurfaceView;
import com.google.android.plantsdk.R;
import com.google.android.utils.base.LBaseFragment;

import java.util.List;

import unnamed.Analytics;
import unnamed.WallpaperUtils;

public class CameraFragment extends LBaseFragment implements SurfaceHolder.Callback {

    /**
     * Set in initViews; of the three callbacks, only pictureCallback does any work.
     */
    public Camera.PictureCallback rawCallback;
    public Camera.ShutterCallback shutterCallback;
    public Camera.PictureCallback pictureCallback;

    public SurfaceHolder surfaceHolder;
    /**
     * Passed to Camera.open; switchCamera flips it between 0 and 1.
     */
    public int cameraId = 0;
    public boolean isFrontCamera = false;
    public Camera camera;
    /**
     * Applied as the torch only when isFrontCamera is false; see restartPreview.
     */
    public boolean flashOn = false;

    /**
     * Tracks whether camera holds an open Camera; releaseCamera checks it together with the null
     * check, and onResume reopens when it is false.
     */
    public boolean cameraOpened = false;

    @BindView(R.id.surface_view)
    public ZoomableSurfaceView surfaceView;

    @BindView(R.id.btn_capture_custom)
    public ImageButton btnCapture;

    /**
     * True once the surface has a size and after each picture callback; false while a shot is
     * pending or the surface is gone.
     */
    public boolean readyToCapture = false;

    /**
     * from_care is forwarded to EditImageActivity, and show_button decides whether the capture
     * button stays visible.
     */
    public static CameraFragment newInstance(boolean fromCare, boolean showButton) {
        Bundle args = new Bundle();
        args.putBoolean("from_care", fromCare);
        args.putBoolean("show_button", showButton);
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Hands Analytics a handler for the "capture" key that takes a photo through the same path
        // as the capture button.
        Analytics.on(this, "capture", (screen, value) -> screen.captureImage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 comes from pickImageFromGallery; a cancelled pick, missing data or a
        // null URI launches nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                startActivityForResult(new Intent(contextRef.get(), EditImageActivity.class)
                        .setData(imageUri)
                        .putExtra("isGallery", true)
                        .putExtra("from_care", args.getBoolean("from_care", false)), 103);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.camera, menu);
        // Kept so toggleFlash can swap the icon later.
        flashMenuItem = menu.findItem(R.id.img_flash);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each id is tested separately, and the base class still decides the return value.
        if (item.getItemId() == R.id.btn_gallery)
            pickImageFromGallery();
        if (item.getItemId() == R.id.img_flash)
            toggleFlash();
        if (item.getItemId() == R.id.img_rotate)
            switchCamera();
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_capture_custom)
    public void captureImage() {
        // If takePicture throws, readyToCapture stays true so the user can retry; after a
        // successful call it stays false until onPictureCaptured runs, which blocks double taps.
        if (readyToCapture) {
            try {
                camera.takePicture(shutterCallback, rawCallback, pictureCallback);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            readyToCapture = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!cameraOpened)
            initViews(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_custom;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        try {
            // INVISIBLE hides the button but keeps its layout space.
            if (!args.getBoolean("show_button", false))
                btnCapture.setVisibility(View.INVISIBLE);
            // Camera.open throws a RuntimeException when the camera is busy or missing; the catch
            // leaves cameraOpened false, so the next onResume tries again.
            camera = Camera.open(cameraId);
            cameraOpened = true;
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // The raw and shutter callbacks do nothing, but takePicture still receives non-null
            // objects.
            rawCallback = (data, cam) -> {
            };
            shutterCallback = () -> {
            };
            pictureCallback = new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    // The JPEG bytes go to onPictureCaptured.
                    onPictureCaptured(data);
                }
            };
        } catch (RuntimeException e) {
            cameraOpened = false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview starts here, where the holder already has its dimensions, and only then is
        // capture allowed.
        restartPreview();
        readyToCapture = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here frees the camera and clears cameraOpened, so onResume reopens it.
        releaseCamera();
        readyToCapture = false;
    }

    /**
     * The image is saved through WallpaperUtils first, and capture is re-enabled before the editor
     * starts; the editor gets both the URI and the file path, along with from_care. Null data only
     * re-enables capture.
     */
    public void onPictureCaptured(byte[] data) {
        if (data != null) {
            WallpaperUtils.SavedFile savedFile = WallpaperUtils.saveImage(data, contextRef.get(), null);
            readyToCapture = true;
            startActivityForResult(new Intent(contextRef.get(), EditImageActivity.class)
                    .setData(savedFile.getUri())
                    .putExtra("file_path", savedFile.getPath())
                    .putExtra("from_care", args.getBoolean("from_care", false)), 103);
        } else {
            readyToCapture = true;
        }
    }

    /**
     * Id 1 is treated as the front camera. After releaseCamera, camera is null, so restartPreview
     * opens the new id.
     */
    public void switchCamera() {
        if (cameraId == 0) {
            cameraId = 1;
            isFrontCamera = true;
        } else {
            cameraId = 0;
            isFrontCamera = false;
        }
        releaseCamera();
        restartPreview();
    }

    public MenuItem flashMenuItem;

    /**
     * Toggles the flash and restarts the preview
     */
    public void toggleFlash() {
        flashOn = !flashOn;
        flashMenuItem.setIcon(flashOn ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
        // The flash mode is set only inside restartPreview, so the camera is closed and reopened
        // to apply it.
        releaseCamera();
        restartPreview();
    }

    public void pickImageFromGallery() {
        // GET_CONTENT is the main choice in the chooser, and the MediaStore pick is added as an
        // extra starting option; the result comes back to onActivityResult with code 100.
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");

        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");

        Intent chooser = Intent.createChooser(pickIntent, "Select Image");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{galleryIntent});

        startActivityForResult(chooser, 100);
    }

    /**
     * Reopens the camera when it is null; if opening fails, it returns before touching parameters
     * or the preview. Continuous-picture focus is used only when the device lists it. For example,
     * flashOn true with isFrontCamera true gives FLASH_MODE_OFF, and flashOn true with the back
     * camera gives FLASH_MODE_TORCH.
     */
    public final void restartPreview() {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
                cameraOpened = true;
            } catch (RuntimeException e) {
                cameraOpened = false;
                return;
            }
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        parameters.setFlashMode(flashOn && !isFrontCamera ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        try {
            // Rotating by 90 degrees matches a portrait preview. Exceptions from these three calls
            // are ignored and leave readyToCapture unchanged.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception ex) {
        }

    }

    /**
     * Does nothing once the camera is released, so a second call has no effect.
     */
    public final void releaseCamera() {
        if (camera != null && cameraOpened) {
            camera.stopPreview();
            camera.release();
            camera = null;
            cameraOpened = false;
        }
    }
}
