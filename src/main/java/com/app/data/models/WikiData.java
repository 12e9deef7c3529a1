/*
 * Gson binding for a page summary: titles in several forms, a namespace, page and item
 * identifiers, thumbnail and original image with sizes, language and direction, revision and
 * timestamp strings, links for desktop and mobile, and the extract as plain text and as HTML.
 * Nested objects are separate inner classes, so each stays null when its JSON key is missing.
 */
package com.app.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WikiData {

    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("displaytitle")
    @Expose
    public String displaytitle;
    @SerializedName("namespace")
    @Expose
    public Namespace namespace;
    @SerializedName("wikibase_item")
    @Expose
    public String wikibaseItem;
    @SerializedName("titles")
    @Expose
    public Titles titles;
    @SerializedName("pageid")
    @Expose
    public Integer pageid;
    /**
     * Thumbnail and Originalimage have the same three fields but are distinct classes, so neither
     * can be assigned to the other's field.
     */
    @SerializedName("thumbnail")
    @Expose
    public Thumbnail thumbnail;
    @SerializedName("originalimage")
    @Expose
    public Originalimage originalimage;
    @SerializedName("lang")
    @Expose
    public String lang;
    @SerializedName("dir")
    @Expose
    public String dir;
    @SerializedName("revision")
    @Expose
    public String revision;
    @SerializedName("tid")
    @Expose
    public String tid;
    /**
     * timestamp and revision are kept as raw strings; nothing here parses them.
     */
    @SerializedName("timestamp")
    @Expose
    public String timestamp;
    @SerializedName("content_urls")
    @Expose
    public ContentUrls contentUrls;
    /**
     * extract and extractHtml are independent fields; Gson fills each from its own key, and
     * neither is derived from the other.
     */
    @SerializedName("extract")
    @Expose
    public String extract;
    @SerializedName("extract_html")
    @Expose
    public String extractHtml;

    /**
     * Groups two link sets, desktop and mobile, whose classes have identical fields page,
     * revisions, edit and talk.
     */
    public class ContentUrls {

        @SerializedName("desktop")
        @Expose
        public Desktop desktop;
        @SerializedName("mobile")
        @Expose
        public Mobile mobile;

    }


    public class Desktop {

        @SerializedName("page")
        @Expose
        public String page;
        @SerializedName("revisions")
        @Expose
        public String revisions;
        @SerializedName("edit")
        @Expose
        public String edit;
        @SerializedName("talk")
        @Expose
        public String talk;

    }

    public class Mobile {

        @SerializedName("page")
        @Expose
        public String page;
        @SerializedName("revisions")
        @Expose
        public String revisions;
        @SerializedName("edit")
        @Expose
        public String edit;
        @SerializedName("talk")
        @Expose
        public String talk;

    }

    /**
     * Namespace pairs a numeric id with its text.
     */
    public class Namespace {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("text")
        @Expose
        public String text;

    }

    public class Originalimage {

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

    /**
     * Titles holds the canonical, normalized and display spellings as separate strings.
     */
    public class Titles {

        @SerializedName("canonical")
        @Expose
        public String canonical;
        @SerializedName("normalized")
        @Expose
        public String normalized;
        @SerializedName("display")
        @Expose
        public String display;

    }
}
