/*
 * Gson builds this from one water body's report reply, matching each field to its SerializedName
 * key. The fish, species and limits arrays each come with a matching detail string. Alert,
 * spillway, waterbody and content are separate text blocks. Every getter returns the stored value,
 * or array reference, as it is.
 */
package com.velderia.huntfishms.rest.fishingreport;

import com.google.gson.annotations.SerializedName;

/**
 * The full fishing report of one water body. A key missing from the JSON leaves its field null.
 */
public class FishingReport {
    @SerializedName("name")
    private String name;

    @SerializedName("alert")
    private String alert;

    @SerializedName("fish")
    private Fish[] fish;

    @SerializedName("fishDetail")
    private String fishDetail;

    @SerializedName("species")
    private Species[] species;

    @SerializedName("speciesDetail")
    private String speciesDetail;

    @SerializedName("limits")
    private Limit[] limits;

    @SerializedName("limitDetail")
    private String limitDetail;

    @SerializedName("spillway")
    private String spillway;

    @SerializedName("waterbody")
    private String waterbody;

    @SerializedName("content")
    private String content;

    public String getName() {
        return name;
    }

    public String getAlert() {
        return alert;
    }

    public Fish[] getFish() {
        return fish;
    }

    public String getFishDetail() {
        return fishDetail;
    }

    public Species[] getSpecies() {
        return species;
    }

    public String getSpeciesDetail() {
        return speciesDetail;
    }

    public Limit[] getLimits() {
        return limits;
    }

    public String getLimitDetail() {
        return limitDetail;
    }

    public String getSpillway() {
        return spillway;
    }

    public String getWaterbody() {
        return waterbody;
    }

    public String getContent() {
        return content;
    }
}
