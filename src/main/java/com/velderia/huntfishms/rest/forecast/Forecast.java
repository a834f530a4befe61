package com.velderia.huntfishms.rest.forecast;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the Forecast call: the current conditions and the daily outlook.
 */
public class Forecast {

    @SerializedName("currently")
    private Currently currently;

    @SerializedName("daily")
    private Daily daily;

    public Currently getCurrently(){
        return this.currently;
    }
    public Daily getDaily(){
        return this.daily;
    }
}
