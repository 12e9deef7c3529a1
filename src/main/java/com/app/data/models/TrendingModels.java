/*
 * Gson binding for one species entry with family, common names, name, author, search terms, an
 * image count, untyped tags and a list of Image records.
 */
package com.app.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendingModels {

    @SerializedName("family")
    @Expose
    public String family;
    @SerializedName("commonNames")
    @Expose
    public List<String> commonNames = null;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("author")
    @Expose
    public String author;
    @SerializedName("searchTerms")
    @Expose
    public String searchTerms;
    @SerializedName("images")
    @Expose
    public List<Image> images = null;
    @SerializedName("imagesCount")
    @Expose
    public Integer imagesCount;
    @SerializedName("tags")
    @Expose
    public List<Object> tags = null;

    /**
     * Each Image carries four string fields taken from the JSON keys o, id, s and m.
     */
    public class Image {

        @SerializedName("o")
        @Expose
        public String o;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("s")
        @Expose
        public String s;
        @SerializedName("m")
        @Expose
        public String m;

    }
}
