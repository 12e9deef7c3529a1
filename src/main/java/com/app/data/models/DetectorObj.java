/*
 * Gson binding for a response with a list of Result entries plus date, session, organs, geo and
 * message values. Each Result links a Species, a Float score and a list of Image records, while
 * organs, geo and message stay as untyped Gson values.
 */
package com.app.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetectorObj {

    @SerializedName("results")
    @Expose
    public List<Result> results = null;
    @SerializedName("date")
    @Expose
    public Long date;
    @SerializedName("session")
    @Expose
    public String session;
    @SerializedName("organs")
    @Expose
    public List<Object> organs = null;
    @SerializedName("geo")
    @Expose
    public Object geo;
    @SerializedName("message")
    @Expose
    public Object message;

    public class Result {

        public String originalimage;
        public String content_urls;
        public String extract = "";
        @SerializedName("species")
        @Expose
        public Species species;
        @SerializedName("score")
        @Expose
        public Float score;
        @SerializedName("images")
        @Expose
        public List<Image> images = null;

    }

    /**
     * Each Image has eight string fields copied verbatim from the JSON keys of the same names.
     */
    public class Image {

        @SerializedName("m")
        @Expose
        public String m;
        @SerializedName("s")
        @Expose
        public String s;
        @SerializedName("o")
        @Expose
        public String o;
        @SerializedName("date")
        @Expose
        public String date;
        @SerializedName("license")
        @Expose
        public String license;
        @SerializedName("author")
        @Expose
        public String author;
        @SerializedName("organ")
        @Expose
        public String organ;
        @SerializedName("id")
        @Expose
        public String id;

    }

    /**
     * commonNames stays null, not an empty list, when its key is absent from the JSON.
     */
    public class Species {

        @SerializedName("family")
        @Expose
        public String family;
        @SerializedName("commonNames")
        @Expose
        public List<String> commonNames = null;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("genus")
        @Expose
        public String genus;
        @SerializedName("author")
        @Expose
        public String author;

    }
}
