/*
 * Gson-mapped record of one deer or turkey harvest, with shared fields followed by deer-only and
 * turkey-only ones. Dates stay as strings, and the AsDate getters parse them on demand, returning
 * null instead of throwing. type marks which kind of harvest a record is and stays 0 until it is
 * assigned or read from JSON.
 */
package com.velderia.huntfishms.rest.nris;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HarvestInfo implements Serializable {
    /**
     * Values for type; the default 0 matches neither.
     */
    public static final int TYPE_DEER = 1;
    public static final int TYPE_TURKEY = 2;

    @Expose
    @SerializedName("ConfirmationNumber")
    private String confirmationNumber;
    @Expose
    @SerializedName("County")
    private String county;
    @Expose
    @SerializedName("DateEntered")
    private String dateEntered;
    @Expose
    @SerializedName("HarvestDate")
    private String harvestDate;
    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Property_EntityID")
    private int propertyEntityId;
    @Expose
    @SerializedName("PublicPrivateLand")
    private String publicPrivateLand;
    @Expose
    @SerializedName("User_EntityID")
    private int userEntityId;

    /**
     * Deer fields that match the parts sent by deerHarvest and updateDeerHarvest in NRISService.
     */
    @Expose
    @SerializedName("DeerSex")
    private String deerSex;
    @Expose
    @SerializedName("DeerAge")
    private String deerAge;
    @Expose
    @SerializedName("InsideSpreadMainBeam")
    private String insideSpreadMainBeam;
    @Expose
    @SerializedName("Weapon")
    private String weapon;

    /**
     * Turkey fields that match the BeardLength and LongestSpurLength parts of turkeyHarvest and
     * updateTurkeyHarvest.
     */
    @Expose
    @SerializedName("BeardLength")
    private String beardLength;
    @Expose
    @SerializedName("LongestSpurLength")
    private String longestSpurLength;

    @Expose
    private int type = 0;

    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getUserEntityId() {
        return userEntityId;
    }
    public void setUserEntityId(int userEntityId) {
        this.userEntityId = userEntityId;
    }

    public int getPropertyEntityId() {
        return propertyEntityId;
    }
    public void setPropertyEntityId(int propertyEntityId) {
        this.propertyEntityId = propertyEntityId;
    }

    public String getHarvestDate() {
        return harvestDate;
    }
    public void setHarvestDate(String harvestDate) {
        this.harvestDate = harvestDate;
    }

    public String getCounty() {
        return county;
    }
    public void setCounty(String county) {
        this.county = county;
    }

    public String getPublicPrivateLand() {
        return publicPrivateLand;
    }
    public void setPublicPrivateLand(String publicPrivateLand) {
        this.publicPrivateLand = publicPrivateLand;
    }

    public String getBeardLength() {
        return beardLength;
    }
    public void setBeardLength(String beardLength) {
        this.beardLength = beardLength;
    }

    public String getLongestSpurLength() {
        return longestSpurLength;
    }
    public void setLongestSpurLength(String longestSpurLength) {
        this.longestSpurLength = longestSpurLength;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }
    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getDateEntered() {
        return dateEntered;
    }
    public void setDateEntered(String dateEntered) {
        this.dateEntered = dateEntered;
    }

    public String getDeerSex() {
        return deerSex;
    }
    public void setDeerSex(String deerSex) {
        this.deerSex = deerSex;
    }

    public String getDeerAge() {
        return deerAge;
    }
    public void setDeerAge(String deerAge) {
        this.deerAge = deerAge;
    }

    public String getInsideSpreadMainBeam() {
        return insideSpreadMainBeam;
    }
    public void setInsideSpreadMainBeam(String insideSpreadMainBeam) {
        this.insideSpreadMainBeam = insideSpreadMainBeam;
    }

    /**
     * Parses in the device's default time zone with a lenient SimpleDateFormat. Trailing text such
     * as a fractional-seconds suffix is ignored, and an out-of-range month such as 13 rolls into
     * the next year. Text that does not match the pattern gives null, as does a null string.
     */
    public Date getDateEnteredAsDate() {
        if (dateEntered == null) return null;
        try {
            return df.parse(dateEntered);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Uses the same parsing and null rules as getDateEnteredAsDate.
     */
    public Date getHarvestDateAsDate() {
        if (harvestDate == null) return null;
        try {
            return df.parse(harvestDate);
        } catch (ParseException e) {
            return null;
        }
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public String getWeapon() {
        return weapon;
    }
    public void setWeapon(String weapon) {
        this.weapon = weapon;
    }
}
