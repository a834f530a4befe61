/*
 * Wraps the CustomerInquiry response: a completion code, two time strings, a transaction type and
 * the nested Customer. Gson fills it both from the network response and from the cached string,
 * and toJsonObject produces that cached string, delegating the Customer part to
 * Customer.toJsonObject.
 */
package com.velderia.huntfishms.rest.licensing;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class Identity {
    @SerializedName("CompletionCode")
    private int completionCode;
    @SerializedName("Customer")
    private Customer customer;
    @SerializedName("ProjectId")
    private String projectId;
    @SerializedName("SystemTime")
    private String systemTime;
    @SerializedName("TimeStamp")
    private String timeStamp;
    @SerializedName("TransactionType")
    private int transactionType;

    public void setCompletionCode(int completionCode) {
        this.completionCode = completionCode;
    }
    public int getCompletionCode() {
        return this.completionCode;
    }
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
    public Customer getCustomer() {
        return this.customer;
    }
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
    public String getProjectId() {
        return this.projectId;
    }
    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }
    public String getSystemTime() {
        return this.systemTime;
    }
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
    public String getTimeStamp() {
        return this.timeStamp;
    }
    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }
    public int getTransactionType() {
        return this.transactionType;
    }

    /**
     * A null argument returns early, leaving customer null and the other fields at their defaults.
     */
    public Identity(JSONObject identity) {
        if(identity == null) {
            return;
        }
        // optInt turns a missing code into 0, so 0 cannot be told apart from an absent code after
        // this constructor.
        this.completionCode = identity.optInt("CompletionCode");
        // The customer is built here even when the key is missing, in which case it is an
        // all-default Customer from new Customer(null) rather than null.
        this.customer = new Customer(identity.optJSONObject("Customer"));
        this.projectId = identity.optString("ProjectId");
        this.systemTime = identity.optString("SystemTime");
        this.timeStamp = identity.optString("TimeStamp");
        this.transactionType = identity.optInt("TransactionType");
    }

    public JSONObject toJsonObject() {
        JSONObject identity = new JSONObject();

        try {
            identity.put("CompletionCode", this.completionCode);
            // This dereferences customer, so it needs a non-null Customer; IdentityWorker calls it
            // only after checking that getCustomer() is not null.
            identity.put("Customer", this.customer.toJsonObject());
            identity.put("ProjectId", this.projectId);
            identity.put("SystemTime", this.systemTime);
            identity.put("TimeStamp", this.timeStamp);
            identity.put("TransactionType", this.transactionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return identity;
    }
}
