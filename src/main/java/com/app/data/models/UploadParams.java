/*
 * Gson body with a single string id under the JSON key "id".
 */
package com.app.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadParams {

    @SerializedName("id")
    @Expose
    public String id;

}
