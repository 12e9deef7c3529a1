/*
 * Stand-in for the image cropper library's CropImageView, which no registry here serves. It has only
 * the members the app calls: it loads a picture from a Uri, shows it, turns it, and hands the shown
 * picture back as the crop result (there is no crop window).
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

public class CropImageView extends AppCompatImageView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    private int degrees;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /**
     * Decodes the picture through the ContentResolver off the main thread, then shows it and calls
     * the listener on the main thread (with the error when it could not be read).
     */
    public void setImageUriAsync(final Uri uri) {
        new Thread(() -> {
            Bitmap decoded = null;
            Exception error = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
                if (decoded == null) {
                    error = new IllegalArgumentException("Cannot decode " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = decoded;
            final Exception failure = error;
            mainHandler.post(() -> {
                if (result != null) {
                    bitmap = result;
                    degrees = 0;
                    setImageBitmap(bitmap);
                }
                if (onSetImageUriCompleteListener != null) {
                    onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        }).start();
    }

    /** Turns the shown picture clockwise by the given degrees. */
    public void rotateImage(int degrees) {
        this.degrees = ((this.degrees + degrees) % 360 + 360) % 360;
        if (bitmap != null) {
            setImageBitmap(turned(bitmap, this.degrees));
        }
    }

    /**
     * Hands a new bitmap of the shown picture, as turned, to the crop listener on the main thread;
     * a null result when no picture is shown.
     */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final int turn = degrees;
        new Thread(() -> {
            Bitmap out = source == null ? null : turned(source, turn);
            if (out == source && out != null) {
                out = source.copy(source.getConfig(), false);
            }
            final CropResult result = out == null ? null : new CropResult(out);
            mainHandler.post(() -> {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(this, result);
                }
            });
        }).start();
    }

    private static Bitmap turned(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
