/*
 * Gson binding for a paged search result: query.pages holds Page entries with a page id, namespace
 * number, title, index, an optional Thumbnail and Terms, while _continue carries a gpsoffset
 * number and a continue string.
 */
package com.app.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchModels {

    @SerializedName("batchcomplete")
    @Expose
    public Boolean batchcomplete;
    @SerializedName("continue")
    @Expose
    public Continue _continue;
    @SerializedName("query")
    @Expose
    public Query query;

    public class Continue {

        @SerializedName("gpsoffset")
        @Expose
        public Integer gpsoffset;
        @SerializedName("continue")
        @Expose
        public String _continue;

    }
    public class Page {
        @SerializedName("pageid")
        @Expose
        public Integer pageid;
        @SerializedName("ns")
        @Expose
        public Integer ns;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("index")
        @Expose
        public Integer index;
        @SerializedName("thumbnail")
        @Expose
        public Thumbnail thumbnail;
        @SerializedName("terms")
        @Expose
        public Terms terms;

    }

    public class Query {
        @SerializedName("pages")
        @Expose
        public List<Page> pages = null;

    }

    /**
     * description is a list of strings, so a page's terms may hold several descriptions or none.
     */
    public class Terms {
        @SerializedName("description")
        @Expose
        public List<String> description = null;

    }
    public class Thumbnail {

        @SerializedName("source")
        @Expose
        public String source;
        @SerializedName("width")
        @Expose
        public Integer width;
        @SerializedName("height")
        @Expose
        public Integer height;

    }
}
