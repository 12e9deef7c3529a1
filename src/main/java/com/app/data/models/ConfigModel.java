/*
 * Hands out one lazily created shared ConfigModel holding a bottom flag and a SrcData source
 * selector.
 */
package com.app.data.models;

import com.google.android.utils.MyConstants;

public class ConfigModel {
    public boolean useBottom = false;
    @SrcData
    public int useResource = SrcData.Wiki;

    private static ConfigModel model;

    public static ConfigModel get(){
        if (model == null)
            model = new ConfigModel();
        // Reapplied on every call, so while MyConstants.a is false any other useResource value set
        // earlier is reset to Wiki.
        if (!MyConstants.a){
            model.useResource = SrcData.Wiki;
        }
        return model;
    }
}
