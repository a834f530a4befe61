/*
 * Holds one day's forecast readings: summary text, precipitation, temperature extremes with the
 * times they occur, wind, cloud, UV and other measures. Instances come from Gson through the
 * @SerializedName fields, or from the JSONObject constructor, which Daily calls for each element
 * of its "data" array, passing null for elements that are not objects. toJsonObject writes every
 * field back under the same keys so Daily can serialize the whole list. Field types do not always
 * match their accessors: a few double fields have int setters, and some keys are read as doubles
 * that Currently reads as ints.
 */
package com.velderia.huntfishms.rest.forecast;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the JSONObject constructor exists, so when Gson builds a Data it allocates the object
 * without running it; fields whose keys are absent then stay 0 or null rather than the "" the
 * constructor would give.
 */
public class Data {

    /**
     * An int: Gson refuses a fractional value like 12.5 for this and every other int field with a
     * JsonSyntaxException, whereas the constructor's optInt truncates it to 12.
     */
    @SerializedName("time")
    private int time;

    @SerializedName("summary")
    private String summary;

    @SerializedName("icon")
    private String icon;

    /**
     * Each *Time field is read and written as an int on both JSONObject paths, so a whole-number
     * time survives toJsonObject followed by the constructor unchanged.
     */
    @SerializedName("sunriseTime")
    private int sunriseTime;

    @SerializedName("sunsetTime")
    private int sunsetTime;

    /**
     * With a fallback of 0, a missing moonPhase and a real 0 cannot be told apart after the
     * constructor runs; the same holds for every numeric field.
     */
    @SerializedName("moonPhase")
    private double moonPhase;

    /**
     * One of three String fields; via Gson it stays null when the key is absent, via the
     * constructor it becomes "", so a null check alone does not detect a missing value on the
     * constructor path.
     */
    @SerializedName("precipType")
    private String precipType;

    /**
     * precipIntensity and precipIntensityMax come from separate keys; nothing checks that
     * precipIntensityMax is at least precipIntensity.
     */
    @SerializedName("precipIntensity")
    private double precipIntensity;

    @SerializedName("precipIntensityMax")
    private double precipIntensityMax;

    /**
     * A value and its *Time partner are read separately, so one can be present while the other
     * falls back to 0; nothing checks that they agree.
     */
    @SerializedName("precipIntensityMaxTime")
    private int precipIntensityMaxTime;

    @SerializedName("precipProbability")
    private double precipProbability;

    @SerializedName("temperatureHigh")
    private double temperatureHigh;

    @SerializedName("temperatureHighTime")
    private int temperatureHighTime;

    @SerializedName("temperatureLow")
    private double temperatureLow;

    @SerializedName("temperatureLowTime")
    private int temperatureLowTime;

    /**
     * The apparent* fields mirror the plain temperature fields one for one under their own keys;
     * nothing computes one from the other.
     */
    @SerializedName("apparentTemperatureHigh")
    private double apparentTemperatureHigh;

    @SerializedName("apparentTemperatureHighTime")
    private int apparentTemperatureHighTime;

    @SerializedName("apparentTemperatureLow")
    private double apparentTemperatureLow;

    @SerializedName("apparentTemperatureLowTime")
    private int apparentTemperatureLowTime;

    @SerializedName("dewPoint")
    private double dewPoint;

    @SerializedName("humidity")
    private double humidity;

    @SerializedName("pressure")
    private double pressure;

    @SerializedName("windSpeed")
    private double windSpeed;

    @SerializedName("windGust")
    private double windGust;

    @SerializedName("windGustTime")
    private int windGustTime;

    /**
     * Stored as a double here, while Currently keeps windBearing as an int; Gson therefore accepts
     * a fractional bearing like 182.5 for Data but not for Currently.
     */
    @SerializedName("windBearing")
    private double windBearing;

    @SerializedName("cloudCover")
    private double cloudCover;

    /**
     * Also a double, unlike Currently's int uvIndex, so a value like 2.5 is kept here instead of
     * being rejected by Gson or truncated by optInt.
     */
    @SerializedName("uvIndex")
    private double uvIndex;

    @SerializedName("uvIndexTime")
    private int uvIndexTime;

    /**
     * A double field whose setter takes an int: fractional visibility such as 9.7 can arrive
     * through Gson or the constructor, but not through setVisibility.
     */
    @SerializedName("visibility")
    private double visibility;

    @SerializedName("ozone")
    private double ozone;

    /**
     * The Min/Max group has the same shape as High/Low above but reads separate keys; neither
     * group is filled from the other, so a response carrying only one group leaves the other at 0.
     */
    @SerializedName("temperatureMin")
    private double temperatureMin;

    @SerializedName("temperatureMinTime")
    private int temperatureMinTime;

    @SerializedName("temperatureMax")
    private double temperatureMax;

    @SerializedName("temperatureMaxTime")
    private int temperatureMaxTime;

    @SerializedName("apparentTemperatureMin")
    private double apparentTemperatureMin;

    @SerializedName("apparentTemperatureMinTime")
    private int apparentTemperatureMinTime;

    @SerializedName("apparentTemperatureMax")
    private double apparentTemperatureMax;

    @SerializedName("apparentTemperatureMaxTime")
    private int apparentTemperatureMaxTime;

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
    public void setSunriseTime(int sunriseTime){
        this.sunriseTime = sunriseTime;
    }
    public int getSunriseTime(){
        return this.sunriseTime;
    }
    public void setSunsetTime(int sunsetTime){
        this.sunsetTime = sunsetTime;
    }
    public int getSunsetTime(){
        return this.sunsetTime;
    }
    public void setMoonPhase(double moonPhase){
        this.moonPhase = moonPhase;
    }
    public double getMoonPhase(){
        return this.moonPhase;
    }
    public void setPrecipType(String precipType){
        this.precipType = precipType;
    }
    public String getPrecipType(){
        return this.precipType;
    }
    public void setPrecipIntensity(double precipIntensity){
        this.precipIntensity = precipIntensity;
    }
    public double getPrecipIntensity(){
        return this.precipIntensity;
    }
    public void setPrecipIntensityMax(double precipIntensityMax){
        this.precipIntensityMax = precipIntensityMax;
    }
    public double getPrecipIntensityMax(){
        return this.precipIntensityMax;
    }
    public void setPrecipIntensityMaxTime(int precipIntensityMaxTime){
        this.precipIntensityMaxTime = precipIntensityMaxTime;
    }
    public int getPrecipIntensityMaxTime(){
        return this.precipIntensityMaxTime;
    }
    public void setPrecipProbability(double precipProbability){
        this.precipProbability = precipProbability;
    }
    public double getPrecipProbability(){
        return this.precipProbability;
    }
    public void setTemperatureHigh(double temperatureHigh){
        this.temperatureHigh = temperatureHigh;
    }
    public double getTemperatureHigh(){
        return this.temperatureHigh;
    }
    public void setTemperatureHighTime(int temperatureHighTime){
        this.temperatureHighTime = temperatureHighTime;
    }
    public int getTemperatureHighTime(){
        return this.temperatureHighTime;
    }
    public void setTemperatureLow(double temperatureLow){
        this.temperatureLow = temperatureLow;
    }
    public double getTemperatureLow(){
        return this.temperatureLow;
    }
    public void setTemperatureLowTime(int temperatureLowTime){
        this.temperatureLowTime = temperatureLowTime;
    }
    public int getTemperatureLowTime(){
        return this.temperatureLowTime;
    }
    public void setApparentTemperatureHigh(double apparentTemperatureHigh){
        this.apparentTemperatureHigh = apparentTemperatureHigh;
    }
    public double getApparentTemperatureHigh(){
        return this.apparentTemperatureHigh;
    }
    public void setApparentTemperatureHighTime(int apparentTemperatureHighTime){
        this.apparentTemperatureHighTime = apparentTemperatureHighTime;
    }
    public int getApparentTemperatureHighTime(){
        return this.apparentTemperatureHighTime;
    }
    public void setApparentTemperatureLow(double apparentTemperatureLow){
        this.apparentTemperatureLow = apparentTemperatureLow;
    }
    public double getApparentTemperatureLow(){
        return this.apparentTemperatureLow;
    }
    public void setApparentTemperatureLowTime(int apparentTemperatureLowTime){
        this.apparentTemperatureLowTime = apparentTemperatureLowTime;
    }
    public int getApparentTemperatureLowTime(){
        return this.apparentTemperatureLowTime;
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
    public void setPressure(double pressure){
        this.pressure = pressure;
    }
    public double getPressure(){
        return this.pressure;
    }
    public void setWindSpeed(double windSpeed){
        this.windSpeed = windSpeed;
    }
    public double getWindSpeed(){
        return this.windSpeed;
    }
    public void setWindGust(double windGust){
        this.windGust = windGust;
    }
    public double getWindGust(){
        return this.windGust;
    }
    public void setWindGustTime(int windGustTime){
        this.windGustTime = windGustTime;
    }
    public int getWindGustTime(){
        return this.windGustTime;
    }
    /**
     * Takes an int for a double field and the getter returns double, so setWindBearing(270)
     * followed by getWindBearing() yields 270.0.
     */
    public void setWindBearing(int windBearing){
        this.windBearing = windBearing;
    }
    public double getWindBearing(){
        return this.windBearing;
    }
    public void setCloudCover(double cloudCover){
        this.cloudCover = cloudCover;
    }
    public double getCloudCover(){
        return this.cloudCover;
    }
    /**
     * Same int-in, double-out shape as setWindBearing: setUvIndex(3) reads back as 3.0.
     */
    public void setUvIndex(int uvIndex){
        this.uvIndex = uvIndex;
    }
    public double getUvIndex(){
        return this.uvIndex;
    }
    public void setUvIndexTime(int uvIndexTime){
        this.uvIndexTime = uvIndexTime;
    }
    public int getUvIndexTime(){
        return this.uvIndexTime;
    }
    /**
     * The int argument is widened, so setVisibility(10) stores 10.0; no setter can store a value
     * like 9.7.
     */
    public void setVisibility(int visibility){
        this.visibility = visibility;
    }
    public double getVisibility(){
        return this.visibility;
    }
    public void setOzone(double ozone){
        this.ozone = ozone;
    }
    public double getOzone(){
        return this.ozone;
    }
    public void setTemperatureMin(double temperatureMin){
        this.temperatureMin = temperatureMin;
    }
    public double getTemperatureMin(){
        return this.temperatureMin;
    }
    public void setTemperatureMinTime(int temperatureMinTime){
        this.temperatureMinTime = temperatureMinTime;
    }
    public int getTemperatureMinTime(){
        return this.temperatureMinTime;
    }
    public void setTemperatureMax(double temperatureMax){
        this.temperatureMax = temperatureMax;
    }
    public double getTemperatureMax(){
        return this.temperatureMax;
    }
    public void setTemperatureMaxTime(int temperatureMaxTime){
        this.temperatureMaxTime = temperatureMaxTime;
    }
    public int getTemperatureMaxTime(){
        return this.temperatureMaxTime;
    }
    public void setApparentTemperatureMin(double apparentTemperatureMin){
        this.apparentTemperatureMin = apparentTemperatureMin;
    }
    public double getApparentTemperatureMin(){
        return this.apparentTemperatureMin;
    }
    public void setApparentTemperatureMinTime(int apparentTemperatureMinTime){
        this.apparentTemperatureMinTime = apparentTemperatureMinTime;
    }
    public int getApparentTemperatureMinTime(){
        return this.apparentTemperatureMinTime;
    }
    public void setApparentTemperatureMax(double apparentTemperatureMax){
        this.apparentTemperatureMax = apparentTemperatureMax;
    }
    public double getApparentTemperatureMax(){
        return this.apparentTemperatureMax;
    }
    public void setApparentTemperatureMaxTime(int apparentTemperatureMaxTime){
        this.apparentTemperatureMaxTime = apparentTemperatureMaxTime;
    }
    public int getApparentTemperatureMaxTime(){
        return this.apparentTemperatureMaxTime;
    }

    /**
     * A null object leaves all numbers 0 and all three strings null. With an object, each missing
     * key gives 0 for a number, as Gson does, and "" for a string.
     */
    public Data(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
        // Keys are read in the same alphabetical order toJsonObject writes them, so the two lists
        // can be compared line by line when a key is added or renamed.
        apparentTemperatureHigh=jsonObject.optDouble("apparentTemperatureHigh", 0);
        // optInt takes the intValue of a number or numeric string, so 1234.9 becomes 1234; a
        // non-numeric value gives 0.
        apparentTemperatureHighTime=jsonObject.optInt("apparentTemperatureHighTime");
        apparentTemperatureLow=jsonObject.optDouble("apparentTemperatureLow", 0);
        apparentTemperatureLowTime=jsonObject.optInt("apparentTemperatureLowTime");
        apparentTemperatureMax=jsonObject.optDouble("apparentTemperatureMax", 0);
        apparentTemperatureMaxTime=jsonObject.optInt("apparentTemperatureMaxTime");
        apparentTemperatureMin=jsonObject.optDouble("apparentTemperatureMin", 0);
        apparentTemperatureMinTime=jsonObject.optInt("apparentTemperatureMinTime");
        cloudCover=jsonObject.optDouble("cloudCover", 0);
        dewPoint=jsonObject.optDouble("dewPoint", 0);
        humidity=jsonObject.optDouble("humidity", 0);
        // optString turns a non-string value into its text, so a number 5 under "icon" becomes "5"
        // rather than being rejected.
        icon=jsonObject.optString("icon");
        moonPhase=jsonObject.optDouble("moonPhase", 0);
        ozone=jsonObject.optDouble("ozone", 0);
        precipIntensity=jsonObject.optDouble("precipIntensity", 0);
        precipIntensityMax=jsonObject.optDouble("precipIntensityMax", 0);
        precipIntensityMaxTime=jsonObject.optInt("precipIntensityMaxTime");
        precipProbability=jsonObject.optDouble("precipProbability", 0);
        precipType=jsonObject.optString("precipType");
        pressure=jsonObject.optDouble("pressure", 0);
        summary=jsonObject.optString("summary");
        sunriseTime=jsonObject.optInt("sunriseTime");
        sunsetTime=jsonObject.optInt("sunsetTime");
        temperatureHigh=jsonObject.optDouble("temperatureHigh", 0);
        temperatureHighTime=jsonObject.optInt("temperatureHighTime");
        temperatureLow=jsonObject.optDouble("temperatureLow", 0);
        temperatureLowTime=jsonObject.optInt("temperatureLowTime");
        temperatureMax=jsonObject.optDouble("temperatureMax", 0);
        temperatureMaxTime=jsonObject.optInt("temperatureMaxTime");
        temperatureMin=jsonObject.optDouble("temperatureMin", 0);
        temperatureMinTime=jsonObject.optInt("temperatureMinTime");
        time=jsonObject.optInt("time");
        // Read with optDouble, whereas Currently reads uvIndex with optInt, so 2.5 stays 2.5 here
        // but would become 2 there.
        uvIndex=jsonObject.optDouble("uvIndex", 0);
        uvIndexTime=jsonObject.optInt("uvIndexTime");
        visibility=jsonObject.optDouble("visibility", 0);
        // windBearing is likewise read as a double here and as an int in Currently.
        windBearing=jsonObject.optDouble("windBearing", 0);
        windGust=jsonObject.optDouble("windGust", 0);
        windGustTime=jsonObject.optInt("windGustTime");
        // Any key of the input not read above is ignored.
        windSpeed=jsonObject.optDouble("windSpeed", 0);
    }

    /**
     * Keys are written alphabetically, and put throws JSONException on NaN or infinite doubles,
     * which stops the object at that key. Null strings remove their key instead of failing.
     */
    public JSONObject toJsonObject(){
        // A new object on every call; later changes to the fields appear only in later calls.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("apparentTemperatureHigh",apparentTemperatureHigh);
            jsonObject.put("apparentTemperatureHighTime",apparentTemperatureHighTime);
            jsonObject.put("apparentTemperatureLow",apparentTemperatureLow);
            jsonObject.put("apparentTemperatureLowTime",apparentTemperatureLowTime);
            jsonObject.put("apparentTemperatureMax",apparentTemperatureMax);
            jsonObject.put("apparentTemperatureMaxTime",apparentTemperatureMaxTime);
            jsonObject.put("apparentTemperatureMin",apparentTemperatureMin);
            jsonObject.put("apparentTemperatureMinTime",apparentTemperatureMinTime);
            jsonObject.put("cloudCover",cloudCover);
            jsonObject.put("dewPoint",dewPoint);
            jsonObject.put("humidity",humidity);
            jsonObject.put("icon",icon);
            jsonObject.put("moonPhase",moonPhase);
            jsonObject.put("ozone",ozone);
            jsonObject.put("precipIntensity",precipIntensity);
            jsonObject.put("precipIntensityMax",precipIntensityMax);
            jsonObject.put("precipIntensityMaxTime",precipIntensityMaxTime);
            jsonObject.put("precipProbability",precipProbability);
            jsonObject.put("precipType",precipType);
            jsonObject.put("pressure",pressure);
            jsonObject.put("summary",summary);
            jsonObject.put("sunriseTime",sunriseTime);
            jsonObject.put("sunsetTime",sunsetTime);
            jsonObject.put("temperatureHigh",temperatureHigh);
            jsonObject.put("temperatureHighTime",temperatureHighTime);
            jsonObject.put("temperatureLow",temperatureLow);
            jsonObject.put("temperatureLowTime",temperatureLowTime);
            jsonObject.put("temperatureMax",temperatureMax);
            jsonObject.put("temperatureMaxTime",temperatureMaxTime);
            jsonObject.put("temperatureMin",temperatureMin);
            jsonObject.put("temperatureMinTime",temperatureMinTime);
            // time and the other *Time fields go through put(String, int), matching the optInt
            // that reads them back.
            jsonObject.put("time",time);
            jsonObject.put("uvIndex",uvIndex);
            jsonObject.put("uvIndexTime",uvIndexTime);
            jsonObject.put("visibility",visibility);
            jsonObject.put("windBearing",windBearing);
            jsonObject.put("windGust",windGust);
            jsonObject.put("windGustTime",windGustTime);
            // Every numeric field is written even when 0, so output from a Data built from null
            // carries all 36 numeric keys, each 0, and none of the three string keys.
            jsonObject.put("windSpeed",windSpeed);

        }catch (JSONException e){
            // Only printed to standard error; callers receive the partial object with no way to
            // learn that keys are missing.
            e.printStackTrace();
        }

        // Passing this result to the constructor restores every number, but a null icon, summary
        // or precipType comes back as "" because put removed its key.
        return jsonObject;

    }
}
