package com.velderia.huntfishms.rest.applink;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One field guide link. InfoWorker caches it through toJsonObject and reads it back with Gson, so
 * both use the SerializedName keys.
 */
public class AppLink {
    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("sortOrder")
    private int sortOrder;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public JSONObject toJsonObject() {
        JSONObject appLink = new JSONObject();
        try {
            appLink.put("title", title);
            appLink.put("url", url);
            appLink.put("sortOrder", sortOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appLink;
    }
}
