/*
 * Gson body for POST register, carrying the operating system id, the application id and the device
 * handle. NotificationsClient.register sets them to 1, 5 and the passed handle. Unset boxed fields
 * stay null, and Gson's default settings leave them out of the JSON.
 */
package com.velderia.huntfishms.rest.notifications;

import com.google.gson.annotations.SerializedName;

class RegistrationRequest {
    @SerializedName("OperatingSystemId")
    private Integer operatingSystemId;

    @SerializedName("ApplicationId")
    private Integer applicationId;

    @SerializedName("Handle")
    private String handle;

    public Integer getOperatingSystemId() {
        return operatingSystemId;
    }
    public void setOperatingSystemId(Integer operatingSystemId) {
        this.operatingSystemId = operatingSystemId;
    }

    public Integer getApplicationId() {
        return applicationId;
    }
    public void setApplicationId(Integer applicationId) {
        this.applicationId = applicationId;
    }

    public String getHandle() {
        return handle;
    }
    public void setHandle(String handle) {
        this.handle = handle;
    }
}
