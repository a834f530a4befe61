package com.velderia.huntfishms.rest.fishingreport;

import com.google.gson.annotations.SerializedName;

/**
 * One water body in the fishing report list; the id fetches its report.
 */
public class WaterBody {
    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
