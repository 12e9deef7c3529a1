/*
 * Parcelable plant record that carries names, taxonomy, a confidence value, image links, day,
 * status and time values, and two lists of key/value InfoDescription entries between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order, since a
 * parcel stores values without names. The list setters copy into lists the object already owns,
 * while the Parcel constructor replaces them with new lists. getGenus and getSpecies fall back to
 * a string resource when empty, and getFact and getSymbolism search flower_descriptions by key.
 */
package com.app.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.plantsdk.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;

public class LocData implements Parcelable {
    private int day1 = 0;
    private int day2 = 0;
    /**
     * For a record built with the no-arg constructor, both status fields start at 1 and both day
     * fields at 0.
     */
    private int status1 = 1;
    private int status2 = 1;
    private String time = "";
    private String time2 = "";
    private String title = "";
    private String description = "";
    private String family = "";
    private String genus = "";
    private String species = "";
    /**
     * The annotation keeps the JSON key fixed as "order" even if this field is renamed.
     */
    @SerializedName("order")
    private String order = "";
    private int type;
    private float confidence;
    private long id;
    /**
     * These initialized lists are never replaced by the setters below, which clear and refill
     * them; the Parcel constructor is the only path that swaps them for new lists.
     */
    private List<String> images = new ArrayList<>();
    private List<InfoDescription> flower_descriptions = new ArrayList<>();
    private List<InfoDescription> plant_care_infos = new ArrayList<>();

    public LocData() {
        super();
    }

    public float getConfidence() {
        return confidence;
    }

    public int getDay1() {
        return day1;
    }

    public int getDay2() {
        return day2;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Scans every entry and keeps the last one whose key equals "Interesting Facts" exactly
     * (case-sensitive), so with two such entries the second value wins; returns "" when none
     * match.
     */
    public String getFact(){
        String out = "";
        for (InfoDescription desc: flower_descriptions){
            if (desc.getKey_name().equals("Interesting Facts"))
                out = desc.getValue();
        }
        return out;
    }

    public String getFamily() {
        return family;
    }

    public List<InfoDescription> getFlower_descriptions() {
        return flower_descriptions;
    }

    /**
     * When the stored genus is empty, the abc_unknown string resource is returned in its
     * place. The stored field is left unchanged.
     */
    public String getGenus() {
        return StringUtils.isEmpty(genus)? StringUtils.getString(R.string.abc_unknown): genus;
    }

    public long getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public String getOrder() {
        return order;
    }

    public List<InfoDescription> getPlant_care_infos() {
        return plant_care_infos;
    }

    /**
     * Same empty-to-abc_unknown fallback as getGenus, applied to species.
     */
    public String getSpecies() {
        return StringUtils.isEmpty(species)? StringUtils.getString(R.string.abc_unknown): species;
    }

    public int getStatus1() {
        return status1;
    }

    public int getStatus2() {
        return status2;
    }

    /**
     * Same last-match search as getFact, keyed on "Symbolism".
     */
    public String getSymbolism(){
        String out = "";
        for (InfoDescription desc: flower_descriptions){
            if (desc.getKey_name().equals("Symbolism"))
                out = desc.getValue();
        }
        return out;
    }

    public String getTime() {
        return time;
    }

    public String getTime2() {
        return time2;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setDay1(int day1) {
        this.day1 = day1;
    }

    public void setDay2(int day2) {
        this.day2 = day2;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    /**
     * Copies entries into the owned list instead of keeping the argument; because the owned list
     * is cleared first, the argument must not be that same list, and a null argument throws
     * NullPointerException.
     */
    public void setFlower_descriptions(List<InfoDescription> flower_descriptions) {
        this.flower_descriptions.clear();
        for (InfoDescription desc: flower_descriptions){
            this.flower_descriptions.add(desc);
        }
    }

    public void setGenus(String genus) {
        this.genus = genus;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Same clear-then-copy rule as setFlower_descriptions, so later edits to the caller's list do
     * not reach this object.
     */
    public void setImages(List<String> images) {
        this.images.clear();
        for (String img: images){
            this.images.add(img);
        }
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPlant_care_infos(List<InfoDescription> plant_care_infos) {
        this.plant_care_infos.clear();
        for (InfoDescription desc: plant_care_infos){
            this.plant_care_infos.add(desc);
        }
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable key/value pair; both fields start as empty strings and are written and read in
     * key-then-value order.
     */
    public static class InfoDescription implements Parcelable{

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(key_name);
            parcel.writeString(value);
        }

        public static final Creator<InfoDescription> CREATOR = new Creator<InfoDescription>() {
            @Override
            public InfoDescription createFromParcel(Parcel in) {
                return new InfoDescription(in);
            }

            @Override
            public InfoDescription[] newArray(int size) {
                return new InfoDescription[size];
            }
        };

        public String getKey_name() {
            return key_name;
        }

        public String getValue() {
            return value;
        }

        public void setKey_name(String key_name) {
            this.key_name = key_name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        private String key_name = "";
        private String value = "";
        public InfoDescription(){
        }
        public InfoDescription(String key, String value){
            this.key_name = key;
            this.value = value;
        }
        public InfoDescription(Parcel in) {
            key_name = in.readString();
            value = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The writing order is the parcel format: id, days, description, family,
        // flower_descriptions, genus, images, species, order, plant_care_infos, statuses, times,
        // title, type, confidence. The Parcel constructor reads the same sequence, so adding a
        // field means inserting it at the same spot in both.
        parcel.writeLong(id);
        parcel.writeInt(day1);
        parcel.writeInt(day2);
        parcel.writeString(description);
        parcel.writeString(family);
        // writeTypedList stores the list size and each entry through
        // InfoDescription.writeToParcel; createTypedArrayList in the constructor rebuilds it with
        // InfoDescription.CREATOR.
        parcel.writeTypedList(flower_descriptions);
        parcel.writeString(genus);
        parcel.writeStringList(images);
        parcel.writeString(species);
        parcel.writeString(order);
        parcel.writeTypedList(plant_care_infos);
        parcel.writeInt(status1);
        parcel.writeInt(status2);
        parcel.writeString(time);
        parcel.writeString(time2);
        parcel.writeString(title);
        parcel.writeInt(type);
        parcel.writeFloat(confidence);
    }

    /**
     * Builds a record from a parcel produced by writeToParcel; the three lists become new
     * ArrayLists created from the parcel, replacing the ones set by the field initializers.
     */
    public LocData(Parcel in) {
        id = in.readLong();
        day1 = in.readInt();
        day2 = in.readInt();
        description = in.readString();
        family = in.readString();
        flower_descriptions = in.createTypedArrayList(InfoDescription.CREATOR);
        genus = in.readString();
        images = in.createStringArrayList();
        species = in.readString();
        order = in.readString();
        plant_care_infos = in.createTypedArrayList(InfoDescription.CREATOR);
        status1 = in.readInt();
        status2 = in.readInt();
        time = in.readString();
        time2 = in.readString();
        title = in.readString();
        type = in.readInt();
        confidence = in.readFloat();
    }

    /**
     * Lets Android rebuild a LocData, or an array of them, when a parcel containing one is read.
     */
    public static final Creator<LocData> CREATOR = new Creator<LocData>() {
        @Override
        public LocData createFromParcel(Parcel in) {
            return new LocData(in);
        }

        @Override
        public LocData[] newArray(int size) {
            return new LocData[size];
        }
    };
}
