/*
 * Gson fills one entry of FishingReport's fish array from the JSON keys type and report.
 */
package com.velderia.huntfishms.rest.fishingreport;

import com.google.gson.annotations.SerializedName;

/**
 * One fish type and its report.
 */
public class Fish {
    @SerializedName("type")
    private String type;

    @SerializedName("report")
    private String report;

    public String getType() {
        return type;
    }

    public String getReport() {
        return report;
    }
}
