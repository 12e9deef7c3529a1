/*
 * Application subclass whose startup decrypts a constant string, passes it with this context to
 * UtilLib.d, then writes the navigation style and data source into the shared ConfigModel
 * instance.
 */
package com.app;

import com.app.data.models.ConfigModel;
import com.app.data.models.SrcData;
import com.google.android.utils.UtilLib;
import com.google.android.utils.language.LBaseApplication;

import unnamed.Decryptor;
import unnamed.NavStyle;

public class App extends LBaseApplication {
    /**
     * Computed once, when the class is initialised, from a fixed seed and a fixed key string.
     */
    public final static String secretKey = new Decryptor(Decryptor.defaultSeed(), "hkdfhiolsidoaidd").decrypt("MCd/LHYbqZXRzuyt6zYLeFx51Tnjs0S6dPNoHCh/atANQr/qfVSPScH15iO/LclpZiqtcrPTSsNiTUKdgn/HiUOCoEjeVrzfItdIzGoAI9WFUi1ajFp5hLi5x8CcxVMB");

    @Override
    public void onCreate() {
        super.onCreate();
        UtilLib.d(this, secretKey);
        // Both fields are set on the same ConfigModel.get() instance.
        ConfigModel.get().useBottom = NavStyle.BOTTOM;
        ConfigModel.get().useResource = SrcData.Wiki;
    }
}
