/*
 * Gson maps the capitalised JSON keys Id, Name, Active and DisplayOrder onto these fields.
 */
package com.velderia.huntfishms.rest.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * One notification category from the list call; inactive ones are not offered.
 */
public class NotificationCategory {
    @SerializedName("Id")
    private Integer id;

    @SerializedName("Name")
    private String name;

    /**
     * A primitive, so a reply without Active reads as false, whereas the Integer fields stay null
     * when their key is missing.
     */
    @SerializedName("Active")
    private boolean active;

    @SerializedName("DisplayOrder")
    private Integer displayOrder;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getActive() {
        return active;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }
}
