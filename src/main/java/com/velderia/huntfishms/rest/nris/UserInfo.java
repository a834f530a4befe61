/*
 * Gson maps the capitalised keys Email, EntityID and ProfileName onto these fields; a missing
 * EntityID reads as 0, because the field is a primitive int.
 */
package com.velderia.huntfishms.rest.nris;

import com.google.gson.annotations.SerializedName;

/**
 * One person as returned by the UserInfo call.
 */
public class UserInfo {
    @SerializedName("Email")
    private String email;

    @SerializedName("EntityID")
    private int entityID;

    @SerializedName("ProfileName")
    private String profileName;

    public String getEmail() {
        return email;
    }

    public int getEntityID() {
        return entityID;
    }

    public String getProfileName() {
        return profileName;
    }
}
