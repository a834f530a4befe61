/*
 * Gson-mapped entry from the Profiles call that links a parent account to one child profile by
 * entity ids and holds the child's profile name. It is Serializable, so Java serialization can
 * carry it.
 */
package com.velderia.huntfishms.rest.nris;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileInfo implements Serializable {
    @SerializedName("ChildProfileName")
    private String childProfileName;
    /**
     * Field and accessor names keep the underscore of the JSON keys. The ints stay 0 when a key is
     * absent.
     */
    @SerializedName("ChildUser_EntityID")
    private int childUser_EntityID;
    @SerializedName("ParentUser_EntityID")
    private int parentUser_EntityID;
    @SerializedName("UserProfileID")
    private int userProfileID;

    public int getUserProfileID() {
        return userProfileID;
    }
    public void setUserProfileID(int userProfileID) {
        this.userProfileID = userProfileID;
    }

    public int getParentUser_EntityID() {
        return parentUser_EntityID;
    }
    public void setParentUser_EntityID(int parentUser_EntityID) {
        this.parentUser_EntityID = parentUser_EntityID;
    }

    public int getChildUser_EntityID() {
        return childUser_EntityID;
    }
    public void setChildUser_EntityID(int childUser_EntityID) {
        this.childUser_EntityID = childUser_EntityID;
    }

    public String getChildProfileName() {
        return childProfileName;
    }
    public void setChildProfileName(String childProfileName) {
        this.childProfileName = childProfileName;
    }
}
