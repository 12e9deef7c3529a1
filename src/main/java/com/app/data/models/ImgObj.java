/*
 * Gson binding for a max count and a list of Id entries, where Id can also travel between Android
 * components as a Parcelable. Id's boxed numbers may be null, so its parcel form writes a one-byte
 * presence flag before each number, and the Parcel constructor reads the same sequence back.
 */
package com.app.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImgObj {

    @SerializedName("max")
    @Expose
    public Integer max;
    @SerializedName("id")
    @Expose
    public List<Id> id = null;
    public static class Id implements Parcelable {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("like")
        @Expose
        public Integer like;
        @SerializedName("top")
        @Expose
        public Float top;
        @SerializedName("down")
        @Expose
        public Integer down;

        /**
         * Reads in writeToParcel's exact order: the id string, then for each of like, top and down
         * a flag byte, where 0 means null and any other value is followed by the number itself.
         */
        public Id(Parcel in) {
            id = in.readString();
            if (in.readByte() == 0) {
                like = null;
            } else {
                like = in.readInt();
            }
            if (in.readByte() == 0) {
                top = null;
            } else {
                top = in.readFloat();
            }
            if (in.readByte() == 0) {
                down = null;
            } else {
                down = in.readInt();
            }
        }
        /**
         * Used when an Id is built by hand or by Gson; every field starts null.
         */
        public Id(){

        }
        public static final Creator<Id> CREATOR = new Creator<Id>() {
            @Override
            public Id createFromParcel(Parcel in) {
                return new Id(in);
            }

            @Override
            public Id[] newArray(int size) {
                return new Id[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            if (like == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(like);
            }
            if (top == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeFloat(top);
            }
            if (down == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(down);
            }
        }
    }

}
