/*
 * Wraps a list of daily entries with an icon and summary, reading and writing org.json objects by
 * handing each entry to Data's own constructor and toJsonObject.
 */
package com.velderia.huntfishms.rest.forecast;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Daily {

    @SerializedName("data")
    private Data[] data;

    @SerializedName("icon")
    private String icon;

    @SerializedName("summary")
    private String summary;

    public void setData(Data[] data){
        this.data = data;
    }
    public Data[] getData(){
        return this.data;
    }
    public void setIcon(String icon){
        this.icon = icon;
    }
    public String getIcon(){
        return this.icon;
    }
    public void setSummary(String summary){
        this.summary = summary;
    }
    public String getSummary(){
        return this.summary;
    }

    public Daily(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
        JSONArray jsonArray=jsonObject.optJSONArray("data");
        if(jsonArray!=null){
            ArrayList<Data> dataList=new ArrayList<>();
            for(int n=0;n<jsonArray.length();n++){
                // A non-object element makes optJSONObject return null, which Data turns into an
                // all-default entry, so the array length is kept.
                JSONObject dataObject=jsonArray.optJSONObject(n);
                dataList.add(new Data(dataObject));
            }
            // An empty JSON array gives a zero-length array here, while a missing or non-array
            // "data" leaves the field null.
            data= dataList.toArray(new Data[0]);
        }
        icon=jsonObject.optString("icon");
        summary=jsonObject.optString("summary");
    }

    public JSONObject toJsonObject(){
        JSONObject jsonObject=new JSONObject();
        try {
            // An empty or null array writes no "data" key, so rebuilding from this output leaves
            // data null; each element must be non-null, since only JSONException is caught.
            if(data!=null && data.length>0){
                JSONArray jsonArray=new JSONArray();
                for(Data day:data){
                    jsonArray.put(day.toJsonObject());
                }
                jsonObject.put("data",jsonArray);
            }
            jsonObject.put("icon",icon);
            jsonObject.put("summary",summary);

        }catch (JSONException e){
            e.printStackTrace();
        }

        return jsonObject;

    }
}
