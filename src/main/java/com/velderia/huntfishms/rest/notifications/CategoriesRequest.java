/*
 * Gson body for the PUT register call. It identifies the device registration and lists the
 * notification category ids it should receive. NotificationsClient.updateCategories fills every
 * field.
 */
package com.velderia.huntfishms.rest.notifications;

import com.google.gson.annotations.SerializedName;

class CategoriesRequest {
    /**
     * Boxed types let an unset value stay null, and Gson's default settings leave null fields out
     * of the JSON.
     */
    @SerializedName("OperatingSystemId")
    private Integer operatingSystemId;

    @SerializedName("ApplicationId")
    private Integer applicationId;

    @SerializedName("Handle")
    private String handle;

    @SerializedName("AzureRegistrationId")
    private String azureRegistrationId;

    /**
     * Category ids parsed from the stored string set; an empty set gives an empty array.
     */
    @SerializedName("Tags")
    private Integer[] tags;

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

    public String getAzureRegistrationId() {
        return azureRegistrationId;
    }
    public void setAzureRegistrationId(String azureRegistrationId) {
        this.azureRegistrationId = azureRegistrationId;
    }

    public Integer[] getTags() {
        return tags;
    }
    public void setTags(Integer[] tags) {
        this.tags = tags;
    }
}
