/*
 * Gson binding for a response whose top-level "data" array holds Data records, each describing one
 * plant with text fields, image links and nested lists. Every field is public and filled by
 * reflection, so the JSON key in each @SerializedName, not the Java field name, decides what is
 * read.
 */
package com.app.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdwResponse {

    @SerializedName("data")
    @Expose
    public List<Data> data = null;

    /**
     * Inner (non-static) class, so code outside AdwResponse needs an enclosing AdwResponse
     * instance to construct one directly.
     */
    public class Data {

        /**
         * Each entry pairs a key name and key id with a text value and an icon link; see
         * FlowerDescription below.
         */
        @SerializedName("flower_descriptions")
        @Expose
        public List<FlowerDescription> flowerDescriptions = null;
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("icon")
        @Expose
        public String icon;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("thumbnail")
        @Expose
        public String thumbnail;
        @SerializedName("name_alias")
        @Expose
        public String nameAlias;
        @SerializedName("wiki_url")
        @Expose
        public String wikiUrl;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("genus")
        @Expose
        public String genus;
        @SerializedName("family")
        @Expose
        public String family;
        @SerializedName("genus_latin_name")
        @Expose
        public String genusLatinName;
        @SerializedName("latin")
        @Expose
        public String latin;
        /**
         * These four lists are typed as Object, so Gson fills them with its generic maps, lists,
         * strings and numbers rather than with typed models.
         */
        @SerializedName("plant_all_names")
        @Expose
        public List<Object> plantAllNames = null;
        @SerializedName("flower_encyclopedias")
        @Expose
        public List<Object> flowerEncyclopedias = null;
        @SerializedName("plant_care_infos")
        @Expose
        public List<Object> plantCareInfos = null;
        @SerializedName("care")
        @Expose
        public List<Object> care = null;

    }
    public class FlowerDescription {

        @SerializedName("key_name")
        @Expose
        public String keyName;
        @SerializedName("key_id")
        @Expose
        public Integer keyId;
        @SerializedName("value")
        @Expose
        public String value;
        @SerializedName("icon_url")
        @Expose
        public String iconUrl;

    }
}
