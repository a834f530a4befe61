package com.velderia.huntfishms.rest.nris;

import com.google.gson.annotations.SerializedName;

/**
 * Bearer token from the token call, with the account it belongs to.
 */
public class AccessToken {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("EntityID")
    private String entityID;

    @SerializedName("ProfileName")
    private String profileName;

    public String getAccessToken() {
        return accessToken;
    }

    public String getEntityID() {
        return entityID;
    }

    public String getProfileName() {
        return profileName;
    }
}
