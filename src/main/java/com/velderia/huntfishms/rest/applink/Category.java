package com.velderia.huntfishms.rest.applink;

import com.google.gson.annotations.SerializedName;

/**
 * One field guide category page: its name and HTML content.
 */
public class Category {
    @SerializedName("nodeName")
    private String nodeName;

    @SerializedName("content")
    private String content;

    public String getNodeName() {
        return nodeName;
    }

    public String getContent() {
        return content;
    }
}
