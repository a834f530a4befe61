/*
 * Carries one record of string fields plus an integer rating, keyed by JSON names such as date,
 * moon_phase and sun_rise. Gson fills the fields through their SerializedName keys when
 * FeedingTimesService responses are parsed. The JSONObject constructor and toJsonObject read and
 * write the same keys by hand, so a record written by toJsonObject can be read back by the
 * constructor. The getters and setters only read and write the fields.
 */
package com.velderia.huntfishms.rest.feedingtimes;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedingTimes {
    /**
     * Each SerializedName matches the key used by the constructor and by toJsonObject, so the Gson
     * mapping and the hand-written mapping agree.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("date_str")
    private String dateStr;
    @SerializedName("day_length")
    private String dayLength;
    @SerializedName("day_of_week")
    private String dayOfWeek;
    @SerializedName("first_major")
    private String firstMajor;
    @SerializedName("first_minor")
    private String firstMinor;
    @SerializedName("moon_overhead")
    private String moonOverhead;
    @SerializedName("moon_overhead_str")
    private String moonOverheadStr;
    @SerializedName("moon_phase")
    private String moonPhase;
    @SerializedName("moon_rise")
    private String moonRise;
    @SerializedName("moon_rise_str")
    private String moonRiseStr;
    @SerializedName("moon_set")
    private String moonSet;
    @SerializedName("moon_set_str")
    private String moonSetStr;
    @SerializedName("moon_underfoot")
    private String moonUnderfoot;
    @SerializedName("moon_underfoot_str")
    private String moonUnderfootStr;
    @SerializedName("prediction")
    private String prediction;
    /**
     * rating is the only numeric field. The constructor's optInt gives 0 when the key is missing
     * or not numeric.
     */
    @SerializedName("rating")
    private int rating;
    /**
     * Declared as Object, so Gson accepts any JSON value here. The constructor always stores a
     * String.
     */
    @SerializedName("rating_image")
    private Object ratingImage;
    @SerializedName("second_major")
    private String secondMajor;
    @SerializedName("second_minor")
    private String secondMinor;
    @SerializedName("sun_rise")
    private String sunRise;
    @SerializedName("sun_rise_str")
    private String sunRiseStr;
    @SerializedName("sun_set")
    private String sunSet;
    @SerializedName("sun_set_str")
    private String sunSetStr;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDayLength(String dayLength) {
        this.dayLength = dayLength;
    }

    public String getDayLength() {
        return dayLength;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setFirstMajor(String firstMajor) {
        this.firstMajor = firstMajor;
    }

    public String getFirstMajor() {
        return firstMajor;
    }

    public void setFirstMinor(String firstMinor) {
        this.firstMinor = firstMinor;
    }

    public String getFirstMinor() {
        return firstMinor;
    }

    public void setMoonOverhead(String moonOverhead) {
        this.moonOverhead = moonOverhead;
    }

    public String getMoonOverhead() {
        return moonOverhead;
    }

    public void setMoonOverheadStr(String moonOverheadStr) {
        this.moonOverheadStr = moonOverheadStr;
    }

    public String getMoonOverheadStr() {
        return moonOverheadStr;
    }

    public void setMoonPhase(String moonPhase) {
        this.moonPhase = moonPhase;
    }

    public String getMoonPhase() {
        return moonPhase;
    }

    public void setMoonRise(String moonRise) {
        this.moonRise = moonRise;
    }

    public String getMoonRise() {
        return moonRise;
    }

    public void setMoonRiseStr(String moonRiseStr) {
        this.moonRiseStr = moonRiseStr;
    }

    public String getMoonRiseStr() {
        return moonRiseStr;
    }

    public void setMoonSet(String moonSet) {
        this.moonSet = moonSet;
    }

    public String getMoonSet() {
        return moonSet;
    }

    public void setMoonSetStr(String moonSetStr) {
        this.moonSetStr = moonSetStr;
    }

    public String getMoonSetStr() {
        return moonSetStr;
    }

    public void setMoonUnderfoot(String moonUnderfoot) {
        this.moonUnderfoot = moonUnderfoot;
    }

    public String getMoonUnderfoot() {
        return moonUnderfoot;
    }

    public void setMoonUnderfootStr(String moonUnderfootStr) {
        this.moonUnderfootStr = moonUnderfootStr;
    }

    public String getMoonUnderfootStr() {
        return moonUnderfootStr;
    }

    public void setPrediction(String prediction) {
        this.prediction = prediction;
    }

    public String getPrediction() {
        return prediction;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }

    public void setRatingImage(Object ratingImage) {
        this.ratingImage = ratingImage;
    }

    public Object getRatingImage() {
        return ratingImage;
    }

    public void setSecondMajor(String secondMajor) {
        this.secondMajor = secondMajor;
    }

    public String getSecondMajor() {
        return secondMajor;
    }

    public void setSecondMinor(String secondMinor) {
        this.secondMinor = secondMinor;
    }

    public String getSecondMinor() {
        return secondMinor;
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public String getSunRise() {
        return sunRise;
    }

    public void setSunRiseStr(String sunRiseStr) {
        this.sunRiseStr = sunRiseStr;
    }

    public String getSunRiseStr() {
        return sunRiseStr;
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }

    public String getSunSet() {
        return sunSet;
    }

    public void setSunSetStr(String sunSetStr) {
        this.sunSetStr = sunSetStr;
    }

    public String getSunSetStr() {
        return sunSetStr;
    }

    /**
     * A null item leaves every String field null and rating at 0. Otherwise a missing key gets
     * optString's empty-string fallback and rating falls back to 0. For example, {"rating":"3"}
     * gives rating 3, because optInt converts numeric strings.
     */
    public FeedingTimes(JSONObject item) {
        if (item == null) {
            return;
        }
        this.date = item.optString("date");
        this.dateStr = item.optString("date_str");
        this.dayLength = item.optString("day_length");
        this.dayOfWeek = item.optString("day_of_week");
        this.firstMajor = item.optString("first_major");
        this.firstMinor = item.optString("first_minor");
        this.moonOverhead = item.optString("moon_overhead");
        this.moonOverheadStr = item.optString("moon_overhead_str");
        this.moonPhase = item.optString("moon_phase");
        this.moonRise = item.optString("moon_rise");
        this.moonRiseStr = item.optString("moon_rise_str");
        this.moonSet = item.optString("moon_set");
        this.moonSetStr = item.optString("moon_set_str");
        this.moonUnderfoot = item.optString("moon_underfoot");
        this.moonUnderfootStr = item.optString("moon_underfoot_str");
        this.prediction = item.optString("prediction");
        this.rating = item.optInt("rating");
        // rating_image is read as text, so a number or nested object found here is stored in its
        // string form.
        this.ratingImage = item.optString("rating_image");
        this.secondMajor = item.optString("second_major");
        this.secondMinor = item.optString("second_minor");
        this.sunRise = item.optString("sun_rise");
        this.sunRiseStr = item.optString("sun_rise_str");
        this.sunSet = item.optString("sun_set");
        this.sunSetStr = item.optString("sun_set_str");
    }

    /**
     * Writes every field under the keys the constructor reads, so the result can be passed back
     * into FeedingTimes(JSONObject).
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        // put declares JSONException, so the whole block sits in one try. On failure the stack
        // trace is printed and the partly filled object is still returned.
        try {
            json.put("date", this.date);
            json.put("date_str", this.dateStr);
            json.put("day_length", this.dayLength);
            json.put("day_of_week", this.dayOfWeek);
            json.put("first_major", this.firstMajor);
            json.put("first_minor", this.firstMinor);
            json.put("moon_overhead", this.moonOverhead);
            json.put("moon_overhead_str", this.moonOverheadStr);
            json.put("moon_phase", this.moonPhase);
            json.put("moon_rise", this.moonRise);
            json.put("moon_rise_str", this.moonRiseStr);
            json.put("moon_set", this.moonSet);
            json.put("moon_set_str", this.moonSetStr);
            json.put("moon_underfoot", this.moonUnderfoot);
            json.put("moon_underfoot_str", this.moonUnderfootStr);
            json.put("prediction", this.prediction);
            // rating goes out as a JSON number, and the constructor's optInt reads it back
            // unchanged.
            json.put("rating", this.rating);
            // ratingImage is put as whatever object it holds; after the constructor that object is
            // a String.
            json.put("rating_image", this.ratingImage);
            json.put("second_major", this.secondMajor);
            json.put("second_minor", this.secondMinor);
            json.put("sun_rise", this.sunRise);
            json.put("sun_rise_str", this.sunRiseStr);
            json.put("sun_set", this.sunSet);
            json.put("sun_set_str", this.sunSetStr);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return json;
    }
}
