/*
 * Holds a list of RqParam entries, one per image URL; the constructor keeps the caller's list, not
 * a copy.
 */
package com.app.data.models;

import java.util.ArrayList;

public class DetectParams {
    private ArrayList<RqParam> images;

    public DetectParams(ArrayList<RqParam> images) {
        this.images = images;
    }

    public static class RqParam {
        public String url;

        public RqParam(String url) {
            this.url = url;
        }
    }
}
