package com.velderia.huntfishms.rest.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to POST "register": the id later sent as AzureRegistrationId.
 */
public class RegistrationResponse {
    @SerializedName("RegistrationId")
    private String registrationId;

    public String getRegistrationId() {
        return registrationId;
    }
}
