/*
 * Static helpers for images and stored LocData records. They write image bytes or cropped bitmaps
 * to the app's files directory (external storage preferred), downscale bitmaps, build image URLs
 * by size and settings, format and parse dates in one shared pattern, hash ids with MD5, and build
 * dialogs. toggleFavorite and showNameInputDialog tie these together: they stamp a record with
 * formatDate's time, store it through AppDatabase, then refresh a FlexibleAdapter row or hand the
 * record to a callback.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.format.DateUtils;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.data.AppDatabase;
import com.app.data.models.LocData;
import com.google.android.plantsdk.R;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.utils.base.OnDataTransfer;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class WallpaperUtils {

    /**
     * Writes the bytes under the given name, or under a generated .jpg name, and returns the
     * file's Uri and path.
     */
    public static SavedFile saveImage(byte[] bytes, Context context, String filename) {
        FileOutputStream output = null;
        File file = null;
        try {
            File dir = new File(PathUtils.getFilesPathExternalFirst());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (filename == null) {
                // The device id is placed into the format string itself, so only the %d is filled
                // in: the id, then the current milliseconds, then .jpg.
                filename = String.format(DeviceUtils.getUniqueDeviceId() + "%d.jpg", System.currentTimeMillis());
            }
            file = new File(dir, filename);
            output = new FileOutputStream(file);
            output.write(bytes);
            // The success path closes the stream here, and a failed write closes it in the catch.
            output.close();
        } catch (IOException err) {
            err.printStackTrace();
            CloseUtils.closeIO(output);
        }
        // The Uri is built from the file path, so it uses the file scheme.
        return new SavedFile(Uri.fromFile(new File(file.getPath())), filename, file.getPath());
    }

    public static class SavedFile {
        public String path;
        public Uri uri;

        public SavedFile(Uri uri, String displayName, String path) {
            this.uri = uri;
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public Uri getUri() {
            return uri;
        }

        @Override
        public String toString() {
            // Gson serializes the uri and path fields.
            return new Gson().toJson(this);
        }
    }

    /**
     * All three buttons report to one listener, and its which argument tells them apart.
     * toggleFavorite passes a null neutral label, which leaves only two buttons showing.
     */
    public static Dialog showAlertDialog(Context context, String title, String message, String okButtonMessage, String cancelButtonMessage, String maybeButtonMessage, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(okButtonMessage, onClickListener);
        builder.setNegativeButton(cancelButtonMessage, onClickListener);
        builder.setNeutralButton(maybeButtonMessage, onClickListener);

        return builder.create();
    }

    public static String formatDate(Date date) {
        // Day, month and year, then 24-hour time, using the default locale and time zone.
        // parseDate reads the same pattern back.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm").format(date);
    }

    static public int toDays(long timeMillis) {
        // Divides into whole days, rounded down, then adds one. For example, 0 ms gives 1, and
        // 129600000 ms (36 hours) gives 1 + 1 = 2.
        return (int) (timeMillis / DateUtils.DAY_IN_MILLIS) + 1;
    }

    /**
     * Hashes the device id when one is returned, and a random UUID otherwise, so when MD5 is
     * available the result is 32 lowercase hex characters.
     */
    public static String generateId() {
        String v = DeviceUtils.getUniqueDeviceId();
        if (v != null) {
            return md5(v);
        } else
            return md5(UUID.randomUUID().toString());
    }

    /**
     * Shrinks only when a side exceeds maxImageSize and keeps the aspect ratio by taking the
     * smaller ratio. For example, 2048x1024 with a max of 1024 gives min(0.5, 1.0) = 0.5 and a
     * 1024x512 bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap realImage, int maxImageSize) {
        if (realImage == null) return null;
        int width = realImage.getWidth();
        int height = realImage.getHeight();
        float ratio;
        if (width <= maxImageSize && height <= maxImageSize) {
            ratio = 1;
        } else {
            ratio = (float) Math.min((double) maxImageSize / width, (double) maxImageSize / height);
        }

        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);

        Bitmap newBitmap = Bitmap.createBitmap(realImage, 0, 0, realImage.getWidth(), realImage.getHeight(), matrix, false);
        // createBitmap can return the source object itself. The source is recycled only when a new
        // bitmap was made, and in that case the caller must not use realImage again.
        if (newBitmap != realImage) {
            realImage.recycle();
        }
        return newBitmap;
    }

    public static String buildImageUrl(boolean isTumb, String link) {
        // Thumbnails always use size 300. Full images use 1000 when high resolution is on, the
        // thumb path when the "changeOrient" preference is set, and 800 otherwise. High resolution
        // is checked first, so it wins over the preference.
        if (isTumb) {
            return String.format(Locale.ENGLISH, "http://img.wallhost.example/%d/%s.jpg", 300, link);
        } else {
            if(AppConfig.isHighResolution()){
                return String.format(Locale.ENGLISH, "http://img.wallhost.example/%d/%s.jpg", 1000, link);
            } else if (SPUtils.getInstance().getBoolean("changeOrient", false)) {
                return String.format(Locale.ENGLISH, "http://img.wallhost.example/thumb/%s.jpg", link);
            } else {
                return String.format(Locale.ENGLISH, "http://img.wallhost.example/%d/%s.jpg", 800, link);
            }
        }
    }


    public static Date parseDate(String sDate) {
        // A parse failure is printed and leaves the result null.
        Date date = null;
        if (sDate != "") {
            try {
                date = new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(sDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the text's bytes in the platform default charset.
            byte[] array = md.digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte anArray : array) {
                // Masking with 0xFF stops negative bytes from sign-extending, and the loop pads
                // values below 16, so byte 0x0A becomes "0a".
                String byteHex = Integer.toHexString(anArray & 0xFF);
                while (byteHex.length() < 2) {
                    byteHex = "0" + byteHex;
                }
                sb.append(byteHex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "";
    }

    /**
     * Writes a JPEG at quality 100 under a name based on the current time and returns its path,
     * even if writing failed.
     */
    public static String saveCroppedBitmap(Context context, Bitmap resource) {
        File dir = new File(PathUtils.getFilesPathExternalFirst());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "cropfile" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            // scaleBitmap may recycle the caller's bitmap. The scaled result replaces resource, so
            // the finally block recycles that one.
            resource = scaleBitmap(resource, 1024);
            resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                // The bitmap is recycled on every path, so the caller cannot use it after this
                // call.
                resource.recycle();
            } catch (IOException err) {
                err.printStackTrace();
            }
        }
        return file.getPath();
    }


    /**
     * A type above 0 means the item is stored, so the user is asked before removal, and a confirmed
     * removal deletes it and marks it -1. A type of 0 or below becomes a type 1 record with
     * the current time.
     */
    public static void toggleFavorite(final Context context, final FlexibleAdapter adapter, final LocData locData, final int pos, final boolean isFavorites) {
        if (locData.getType() > 0) {
            // A type of 1 gets the favorite title, and any other positive type gets the collection
            // title.
            showAlertDialog(context, context.getString(locData.getType() == 1 ? R.string.delete_title_fav : R.string.delete_title_col), null, context.getString(R.string.abc_delete), context.getString(android.R.string.cancel), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        // Checked again at click time, so a confirmation arriving after the record
                        // was already set to -1 skips the delete.
                        if (locData.getType() > 0) {
                            locData.setType(-1);
                            AppDatabase.getInstance().deleteLocDataById(locData.getId());
                        }
                        // In the favorites list the row stays and is redrawn; anywhere else the
                        // row at pos is removed from the adapter.
                        if (isFavorites) {
                            adapter.notifyItemChanged(pos);
                        } else {
                            adapter.removeItem(pos);
                        }
                        Analytics.logEvent("like", locData);
                    }
                    dialog.dismiss();
                }
            }).show();
        } else {
            locData.setType(1);
            locData.setTime(WallpaperUtils.formatDate(new Date()));
            // The id returned by the insert is stored back, so a later removal can delete this row
            // by id.
            locData.setId(AppDatabase.getInstance().insertLocData(locData));
            adapter.notifyItemChanged(pos);
            Analytics.logEvent("like", locData);
        }
    }


    public static void showNameInputDialog(final Activity context, final LocData data, boolean incBd, final OnDataTransfer<LocData> callback) {
        final LocData locData;
        if (data == null) {
            locData = new LocData();
            locData.setTitle("");
        } else {
            locData = data;
        }

        // When incBd is false, the record is forced to type 2 before the dialog appears.
        if (!incBd) {
            locData.setType(2);
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.name);
        // The current title is the hint, with no prefill, and empty input is not allowed. The
        // input callback does nothing because onPositive reads the text itself.
        builder.input(locData.getTitle(), null, false,
                (dialog, input) -> {
                });
        builder.positiveText(android.R.string.ok);
        builder.negativeText(android.R.string.cancel);
        // Both buttons stamp the time, insert the record and pass it to the callback. Only OK
        // takes the typed title, so Cancel saves the existing title, which is empty for a new
        // record.
        builder.onPositive((dialog, which) -> {
            locData.setTime(WallpaperUtils.formatDate(new Date()));
            locData.setTitle(dialog.getInputEditText().getText().toString());
            locData.setId(AppDatabase.getInstance().insertLocData(locData));
            callback.onTransfer(locData);
        });
        builder.onNegative((dialog, which) -> {

            locData.setTime(WallpaperUtils.formatDate(new Date()));
            locData.setId(AppDatabase.getInstance().insertLocData(locData));
            callback.onTransfer(locData);
        });
        builder.show();
    }


}
