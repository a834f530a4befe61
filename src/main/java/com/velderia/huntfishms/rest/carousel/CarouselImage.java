package com.velderia.huntfishms.rest.carousel;

import com.google.gson.annotations.SerializedName;

/**
 * One home screen carousel entry: the url of its image.
 */
public class CarouselImage {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
