/*
 * Holds one snapshot of current weather readings, filled either by Gson through the
 * @SerializedName fields or by the constructor from an org.json JSONObject. toJsonObject writes
 * the same keys back out, so a snapshot can be stored as JSON and rebuilt with the constructor.
 * Getters and setters read and write the fields directly with no checks, and the two filling paths
 * share nothing beyond these fields.
 */
package com.velderia.huntfishms.rest.forecast;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only constructor takes a JSONObject, so Gson, finding no no-argument constructor, creates
 * instances without running it, and fields whose keys are absent keep Java defaults of 0 and null.
 */
public class Currently {

    @SerializedName("time")
    private int time;

    @SerializedName("summary")
    private String summary;

    @SerializedName("icon")
    private String icon;

    /**
     * Declared int like the other int fields here, so Gson rejects a fractional value such as 12.5
     * with a JsonSyntaxException, while the constructor's optInt truncates it to 12.
     */
    @SerializedName("nearestStormDistance")
    private int nearestStormDistance;

    @SerializedName("precipIntensity")
    private double precipIntensity;

    @SerializedName("precipProbability")
    private double precipProbability;

    @SerializedName("temperature")
    private double temperature;

    @SerializedName("apparentTemperature")
    private double apparentTemperature;

    @SerializedName("dewPoint")
    private double dewPoint;

    @SerializedName("humidity")
    private double humidity;

    @SerializedName("windSpeed")
    private double windSpeed;

    /**
     * An int here, while Data stores windBearing and uvIndex as doubles, so the same JSON value
     * can be accepted for one class and rejected by Gson for the other.
     */
    @SerializedName("windBearing")
    private int windBearing;

    @SerializedName("visibility")
    private double visibility;

    @SerializedName("cloudCover")
    private double cloudCover;

    @SerializedName("pressure")
    private double pressure;

    @SerializedName("ozone")
    private double ozone;

    @SerializedName("uvIndex")
    private int uvIndex;

    @SerializedName("windGust")
    private double windGust;

    @SerializedName("nearestStormBearing")
    private int nearestStormBearing;

    public void setTime(int time){
        this.time = time;
    }
    public int getTime(){
        return this.time;
    }
    public void setSummary(String summary){
        this.summary = summary;
    }
    public String getSummary(){
        return this.summary;
    }
    public void setIcon(String icon){
        this.icon = icon;
    }
    public String getIcon(){
        return this.icon;
    }
    public void setNearestStormDistance(int nearestStormDistance){
        this.nearestStormDistance = nearestStormDistance;
    }
    public int getNearestStormDistance(){
        return this.nearestStormDistance;
    }
    /**
     * Takes an int although the field is a double, so only whole values can be set through it;
     * setPrecipIntensity(2) stores 2.0.
     */
    public void setPrecipIntensity(int precipIntensity){
        this.precipIntensity = precipIntensity;
    }
    public double getPrecipIntensity(){
        return this.precipIntensity;
    }
    /**
     * Also int-typed: setPrecipProbability(1) stores 1.0, and no fractional value such as 0.3 can
     * be passed here.
     */
    public void setPrecipProbability(int precipProbability){
        this.precipProbability = precipProbability;
    }
    public double getPrecipProbability(){
        return this.precipProbability;
    }
    public void setTemperature(double temperature){
        this.temperature = temperature;
    }
    public double getTemperature(){
        return this.temperature;
    }
    public void setApparentTemperature(double apparentTemperature){
        this.apparentTemperature = apparentTemperature;
    }
    public double getApparentTemperature(){
        return this.apparentTemperature;
    }
    public void setDewPoint(double dewPoint){
        this.dewPoint = dewPoint;
    }
    public double getDewPoint(){
        return this.dewPoint;
    }
    public void setHumidity(double humidity){
        this.humidity = humidity;
    }
    public double getHumidity(){
        return this.humidity;
    }
    public void setWindSpeed(double windSpeed){
        this.windSpeed = windSpeed;
    }
    public double getWindSpeed(){
        return this.windSpeed;
    }
    public void setWindBearing(int windBearing){
        this.windBearing = windBearing;
    }
    public int getWindBearing(){
        return this.windBearing;
    }
    public void setVisibility(double visibility){
        this.visibility = visibility;
    }
    public double getVisibility(){
        return this.visibility;
    }
    public void setCloudCover(double cloudCover){
        this.cloudCover = cloudCover;
    }
    public double getCloudCover(){
        return this.cloudCover;
    }
    public void setPressure(double pressure){
        this.pressure = pressure;
    }
    public double getPressure(){
        return this.pressure;
    }
    public void setOzone(double ozone){
        this.ozone = ozone;
    }
    public double getOzone(){
        return this.ozone;
    }
    public void setUvIndex(int uvIndex){
        this.uvIndex = uvIndex;
    }
    public int getUvIndex(){
        return this.uvIndex;
    }
    public void setWindGust(double windGust){
        this.windGust = windGust;
    }
    public double getWindGust(){
        return this.windGust;
    }
    public void setNearestStormBearing(int nearestStormBearing){
        this.nearestStormBearing = nearestStormBearing;
    }
    public int getNearestStormBearing(){
        return this.nearestStormBearing;
    }

    /**
     * A null object leaves every number 0 and both strings null. With an object, a missing key
     * gives 0 for a number, as Gson does, and "" for a string.
     */
    public Currently(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
        // optDouble with a 0 fallback also gives 0 when the key holds something that is neither a
        // number nor a numeric string, such as "abc".
        apparentTemperature=jsonObject.optDouble("apparentTemperature", 0);
        cloudCover=jsonObject.optDouble("cloudCover", 0);
        dewPoint=jsonObject.optDouble("dewPoint", 0);
        humidity=jsonObject.optDouble("humidity", 0);
        // optString turns a non-string value into its text, so a number 5 under "icon" yields "5".
        icon=jsonObject.optString("icon");
        // optInt takes the intValue of a number, so 181.6 becomes 181 instead of being rejected.
        nearestStormBearing=jsonObject.optInt("nearestStormBearing");
        nearestStormDistance=jsonObject.optInt("nearestStormDistance");
        ozone=jsonObject.optDouble("ozone", 0);
        precipIntensity=jsonObject.optDouble("precipIntensity", 0);
        precipProbability=jsonObject.optDouble("precipProbability", 0);
        pressure=jsonObject.optDouble("pressure", 0);
        summary=jsonObject.optString("summary");
        temperature=jsonObject.optDouble("temperature", 0);
        time=jsonObject.optInt("time");
        // Read as an int here, so 2.5 becomes 2, whereas Data reads uvIndex with optDouble and
        // keeps 2.5.
        uvIndex=jsonObject.optInt("uvIndex");
        visibility=jsonObject.optDouble("visibility", 0);
        windBearing=jsonObject.optInt("windBearing");
        windGust=jsonObject.optDouble("windGust", 0);
        // Any key of the input not read above is ignored.
        windSpeed=jsonObject.optDouble("windSpeed", 0);
    }

    /**
     * Keys are written in alphabetical order. put rejects NaN and infinite doubles with
     * JSONException; the catch logs it, and the returned object holds only the keys before it. A
     * null icon or summary is left out, because put with a null value removes the key.
     */
    public JSONObject toJsonObject(){
        // A new object on every call; later field changes show up only in later calls.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("apparentTemperature",apparentTemperature);
            jsonObject.put("cloudCover",cloudCover);
            jsonObject.put("dewPoint",dewPoint);
            jsonObject.put("humidity",humidity);
            jsonObject.put("icon",icon);
            jsonObject.put("nearestStormBearing",nearestStormBearing);
            jsonObject.put("nearestStormDistance",nearestStormDistance);
            jsonObject.put("ozone",ozone);
            jsonObject.put("precipIntensity",precipIntensity);
            jsonObject.put("precipProbability",precipProbability);
            jsonObject.put("pressure",pressure);
            jsonObject.put("summary",summary);
            jsonObject.put("temperature",temperature);
            // int fields go through put(String, int), matching the optInt that reads them back, so
            // whole values round-trip exactly.
            jsonObject.put("time",time);
            jsonObject.put("uvIndex",uvIndex);
            jsonObject.put("visibility",visibility);
            jsonObject.put("windBearing",windBearing);
            jsonObject.put("windGust",windGust);
            jsonObject.put("windSpeed",windSpeed);

        }catch (JSONException e){
            // Printed to standard error only; callers get no signal that keys are missing.
            e.printStackTrace();
        }

        // Passing this result back to the constructor restores every number, but a null icon or
        // summary comes back as "" because its key was removed.
        return jsonObject;

    }
}
