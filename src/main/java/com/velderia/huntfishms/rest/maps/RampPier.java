/*
 * Describes one boat ramp or pier location and converts it to and from JSON in two ways. Gson
 * fills the fields through the @SerializedName keys, while the JSONObject constructor and
 * toJsonObject read and write the same keys by hand. Most attributes are kept as strings, and
 * owner is an untyped Object.
 */
package com.velderia.huntfishms.rest.maps;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is no no-arg constructor, so Gson creates instances without running any constructor and
 * fills only the keys present in the JSON.
 */
public class RampPier {

    @SerializedName("county")
    private String county;
    /**
     * The key is spelled courtesty_pier here, in the constructor and in toJsonObject. All three
     * must change together, or Gson and the hand-written JSON code stop agreeing.
     */
    @SerializedName("courtesty_pier")
    private String courtestyPier;
    @SerializedName("directions")
    private String directions;
    @SerializedName("district")
    private String district;
    @SerializedName("fee_type")
    private String feeType;
    @SerializedName("gravel_parking")
    private String gravelParking;
    @SerializedName("handicapped")
    private String handicapped;
    @SerializedName("id")
    private int id;
    /**
     * Coordinates are plain doubles, so an absent value reads as 0.0 and cannot be told apart from
     * a real zero.
     */
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;
    @SerializedName("name")
    private String name;
    /**
     * Gson fills an Object field with whatever JSON type it finds (string, number as Double,
     * boolean, list, map or null), while the JSONObject constructor always stores a String here.
     */
    @SerializedName("owner")
    private Object owner;
    @SerializedName("paved_parking")
    private String pavedParking;
    @SerializedName("restroom")
    private String restroom;
    @SerializedName("waterbody")
    private String waterbody;
    @SerializedName("waterbody_type")
    private String waterbodyType;

    public void setCounty(String county) {
        this.county = county;
    }
    public String getCounty() {
        return county;
    }

    public void setCourtestyPier(String courtestyPier) {
        this.courtestyPier = courtestyPier;
    }
    public String getCourtestyPier() {
        return courtestyPier;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }
    public String getDirections() {
        return directions;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
    public String getDistrict() {
        return district;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }
    public String getFeeType() {
        return feeType;
    }

    public void setGravelParking(String gravelParking) {
        this.gravelParking = gravelParking;
    }
    public String getGravelParking() {
        return gravelParking;
    }

    public void setHandicapped(String handicapped) {
        this.handicapped = handicapped;
    }
    public String getHandicapped() {
        return handicapped;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
    public double getLat() {
        return lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
    public double getLng() {
        return lng;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }
    public Object getOwner() {
        return owner;
    }

    public void setPavedParking(String pavedParking) {
        this.pavedParking = pavedParking;
    }
    public String getPavedParking() {
        return pavedParking;
    }

    public void setRestroom(String restroom) {
        this.restroom = restroom;
    }
    public String getRestroom() {
        return restroom;
    }

    public void setWaterbody(String waterbody) {
        this.waterbody = waterbody;
    }
    public String getWaterbody() {
        return waterbody;
    }

    public void setWaterbodyType(String waterbodyType) {
        this.waterbodyType = waterbodyType;
    }
    public String getWaterbodyType() {
        return waterbodyType;
    }

    /**
     * A null argument leaves every field at its Java default: null strings, id 0, lat and lng 0.0.
     * For a missing key, optString gives "" and optInt and optDouble give 0.
     */
    public RampPier(JSONObject json) {
        if (json == null) return;
        this.county = json.optString("county");
        this.courtestyPier = json.optString("courtesty_pier");
        this.directions = json.optString("directions");
        this.district = json.optString("district");
        this.feeType = json.optString("fee_type");
        this.gravelParking = json.optString("gravel_parking");
        this.handicapped = json.optString("handicapped");
        // optInt coerces its input: a numeric string "12" gives 12, and a double 12.7 is cut to
        // 12.
        this.id = json.optInt("id");
        // An explicit fallback of 0 is given, so text that is not a number also reads as 0.
        this.lat = json.optDouble("lat", 0);
        this.lng = json.optDouble("lng", 0);
        this.name = json.optString("name");
        // optString turns any owner value into text, so a nested object read here is stored as its
        // JSON string.
        this.owner = json.optString("owner");
        this.pavedParking = json.optString("paved_parking");
        this.restroom = json.optString("restroom");
        this.waterbody = json.optString("waterbody");
        this.waterbodyType = json.optString("waterbody_type");
    }

    /**
     * Writes back under the same keys. A null field removes that key instead of writing JSON null.
     * put rejects NaN and infinite doubles, so such a lat or lng throws here.
     */
    public JSONObject toJsonObject() {
        // Each put runs inside one try. If lat is NaN, county through id are already in ret, while
        // lat and every later key are missing. The partial object is still returned after the
        // stack trace is printed.
        JSONObject ret = new JSONObject();
        try {
            ret.put("county", county);
            ret.put("courtesty_pier", courtestyPier);
            ret.put("directions", directions);
            ret.put("district", district);
            ret.put("fee_type", feeType);
            ret.put("gravel_parking", gravelParking);
            ret.put("handicapped", handicapped);
            ret.put("id", id);
            ret.put("lat", lat);
            ret.put("lng", lng);
            ret.put("name", name);
            // owner is written as whatever object it holds; a String set by the constructor stays
            // a JSON string.
            ret.put("owner", owner);
            ret.put("paved_parking", pavedParking);
            ret.put("restroom", restroom);
            ret.put("waterbody", waterbody);
            ret.put("waterbody_type", waterbodyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
