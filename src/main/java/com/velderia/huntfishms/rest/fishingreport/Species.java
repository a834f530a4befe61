/*
 * Gson fills one entry of FishingReport's species array. All three values, length included, are
 * kept as strings exactly as the JSON gives them.
 */
package com.velderia.huntfishms.rest.fishingreport;

import com.google.gson.annotations.SerializedName;

/**
 * One species entry: key, value and length.
 */
public class Species {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    @SerializedName("length")
    private String length;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getLength() {
        return length;
    }
}
