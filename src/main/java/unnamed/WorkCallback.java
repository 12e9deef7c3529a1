/*
 * Single-method callback that hands its implementer a MaterialDialog.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

public interface WorkCallback {
    void onResult(MaterialDialog result);
}
