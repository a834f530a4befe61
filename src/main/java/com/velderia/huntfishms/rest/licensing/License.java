/*
 * Models one license entry inside a Customer and converts it between JSON and Java. Gson fills it
 * by the SerializedName keys during network and cache parsing, the JSONObject constructor reads
 * the same keys through org.json when Customer builds its license array, and toJsonObject writes
 * them back for Customer.toJsonObject to nest. Both directions use one key list, so a key changed
 * in one place must change in all three.
 */
package com.velderia.huntfishms.rest.licensing;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class License {
    /**
     * The money fields are doubles, so sums of them carry binary rounding: 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    @SerializedName("AgentCommission")
    private double agentCommission;
    @SerializedName("Amount")
    private double amount;
    @SerializedName("AnnualStartDate")
    private String annualStartDate;
    @SerializedName("CustTranFee")
    private double custTranFee;
    @SerializedName("HipAnswers")
    private String hipAnswers;
    @SerializedName("HipInd")
    private String hipInd;
    @SerializedName("HipQuestion")
    private String hipQuestion;
    @SerializedName("HunterEdInd")
    private String hunterEdInd;
    @SerializedName("HunterEdNumber")
    private String hunterEdNumber;
    @SerializedName("HunterEdState")
    private String hunterEdState;
    @SerializedName("IncludedSportsMan")
    private String includedSportsMan;
    /**
     * Read with optInt, so a missing year is 0.
     */
    @SerializedName("LicenseYear")
    private int licenseYear;
    @SerializedName("PrivilegeBriefDescription")
    private String privilegeBriefDescription;
    @SerializedName("PrivilegeCategory")
    private String privilegeCategory;
    /**
     * A missing code becomes 0, which cannot be told apart from a real code of 0 after parsing.
     */
    @SerializedName("PrivilegeCode")
    private int privilegeCode;
    @SerializedName("PrivilegeDescription")
    private String privilegeDescription;
    @SerializedName("PrivilegeEffectiveEndDate")
    private String privilegeEffectiveEndDate;
    @SerializedName("PrivilegeSubCategory")
    private String privilegeSubCategory;
    @SerializedName("ProductName")
    private String productName;
    /**
     * The JSON key is Replace_ind, unlike the other keys' style; the annotation, constructor and
     * toJsonObject must all keep this exact spelling.
     */
    @SerializedName("Replace_ind")
    private String replaceInd;
    /**
     * Dates are kept as the strings the service sends; nothing here parses or checks them, so any
     * format passes through unchanged.
     */
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("TripInd")
    private String tripInd;

    public void setAgentCommission(double agentCommission){
        this.agentCommission = agentCommission;
    }
    public double getAgentCommission(){
        return this.agentCommission;
    }
    public void setAmount(double amount){
        this.amount = amount;
    }
    public double getAmount(){
        return this.amount;
    }
    public void setAnnualStartDate(String annualStartDate){
        this.annualStartDate = annualStartDate;
    }
    public String getAnnualStartDate(){
        return this.annualStartDate;
    }
    public void setCustTranFee(double custTranFee){
        this.custTranFee = custTranFee;
    }
    public double getCustTranFee(){
        return this.custTranFee;
    }
    public void setHipAnswers(String hipAnswers){
        this.hipAnswers = hipAnswers;
    }
    public String getHipAnswers(){
        return this.hipAnswers;
    }
    public void setHipInd(String hipInd){
        this.hipInd = hipInd;
    }
    public String getHipInd(){
        return this.hipInd;
    }
    public void setHipQuestion(String hipQuestion){
        this.hipQuestion = hipQuestion;
    }
    public String getHipQuestion(){
        return this.hipQuestion;
    }
    public void setHunterEdInd(String hunterEdInd){
        this.hunterEdInd = hunterEdInd;
    }
    public String getHunterEdInd(){
        return this.hunterEdInd;
    }
    public void setHunterEdNumber(String hunterEdNumber){
        this.hunterEdNumber = hunterEdNumber;
    }
    public String getHunterEdNumber(){
        return this.hunterEdNumber;
    }
    public void setHunterEdState(String hunterEdState){
        this.hunterEdState = hunterEdState;
    }
    public String getHunterEdState(){
        return this.hunterEdState;
    }
    public void setIncludedSportsMan(String includedSportsMan){
        this.includedSportsMan = includedSportsMan;
    }
    public String getIncludedSportsMan(){
        return this.includedSportsMan;
    }
    public void setLicenseYear(int licenseYear){
        this.licenseYear = licenseYear;
    }
    public int getLicenseYear(){
        return this.licenseYear;
    }
    public void setPrivilegeBriefDescription(String privilegeBriefDescription){
        this.privilegeBriefDescription = privilegeBriefDescription;
    }
    public String getPrivilegeBriefDescription(){
        return this.privilegeBriefDescription;
    }
    public void setPrivilegeCategory(String privilegeCategory){
        this.privilegeCategory = privilegeCategory;
    }
    public String getPrivilegeCategory(){
        return this.privilegeCategory;
    }
    public void setPrivilegeCode(int privilegeCode){
        this.privilegeCode = privilegeCode;
    }
    public int getPrivilegeCode(){
        return this.privilegeCode;
    }
    public void setPrivilegeDescription(String privilegeDescription){
        this.privilegeDescription = privilegeDescription;
    }
    public String getPrivilegeDescription(){
        return this.privilegeDescription;
    }
    public void setPrivilegeEffectiveEndDate(String privilegeEffectiveEndDate){
        this.privilegeEffectiveEndDate = privilegeEffectiveEndDate;
    }
    public String getPrivilegeEffectiveEndDate(){
        return this.privilegeEffectiveEndDate;
    }
    public void setPrivilegeSubCategory(String privilegeSubCategory){
        this.privilegeSubCategory = privilegeSubCategory;
    }
    public String getPrivilegeSubCategory(){
        return this.privilegeSubCategory;
    }
    public void setProductName(String productName){
        this.productName = productName;
    }
    public String getProductName(){
        return this.productName;
    }
    public void setReplaceInd(String replaceInd){
        this.replaceInd = replaceInd;
    }
    public String getReplaceInd(){
        return this.replaceInd;
    }
    public void setStartDate(String startDate){
        this.startDate = startDate;
    }
    public String getStartDate(){
        return this.startDate;
    }
    public void setTripInd(String tripInd){
        this.tripInd = tripInd;
    }
    public String getTripInd(){
        return this.tripInd;
    }

    /**
     * Builds a License from an org.json object; Customer passes null for array items that are not
     * objects. A null argument returns at once, leaving null strings and zero numbers, so such an
     * item still appears in the array as an empty license.
     */
    public License(JSONObject license) {
        if(license == null) {
            return;
        }
        // A missing or non-numeric amount gives 0.0, as a Gson parse does.
        this.agentCommission = license.optDouble("AgentCommission", 0);
        this.amount = license.optDouble("Amount", 0);
        // optString gives "" for a missing key, while Gson leaves the field null, so the two parse
        // paths differ on absent dates and flags.
        this.annualStartDate = license.optString("AnnualStartDate");
        this.custTranFee = license.optDouble("CustTranFee", 0);
        this.hipAnswers = license.optString("HipAnswers");
        this.hipInd = license.optString("HipInd");
        this.hipQuestion = license.optString("HipQuestion");
        this.hunterEdInd = license.optString("HunterEdInd");
        this.hunterEdNumber = license.optString("HunterEdNumber");
        this.hunterEdState = license.optString("HunterEdState");
        this.includedSportsMan = license.optString("IncludedSportsMan");
        // optInt also returns 0 when the value cannot be read as a number.
        this.licenseYear = license.optInt("LicenseYear");
        this.privilegeBriefDescription = license.optString("PrivilegeBriefDescription");
        this.privilegeCategory = license.optString("PrivilegeCategory");
        this.privilegeCode = license.optInt("PrivilegeCode");
        this.privilegeDescription = license.optString("PrivilegeDescription");
        this.privilegeEffectiveEndDate = license.optString("PrivilegeEffectiveEndDate");
        this.privilegeSubCategory = license.optString("PrivilegeSubCategory");
        this.productName = license.optString("ProductName");
        this.replaceInd = license.optString("Replace_ind");
        this.startDate = license.optString("StartDate");
        this.tripInd = license.optString("TripInd");
    }

    /**
     * Writes every field under its SerializedName key, so Gson can parse the result back into a
     * License.
     */
    public JSONObject toJsonObject() {
        JSONObject license = new JSONObject();

        try {
            // Putting a NaN or infinite double throws JSONException, which stops every key after
            // it from being written.
            license.put("AgentCommission", this.agentCommission);
            // A whole amount such as 25.0 is written as 25; Gson reads that back into the double
            // field as 25.0.
            license.put("Amount", this.amount);
            // A null string is dropped by org.json's put rather than written as JSON null, so a
            // Gson-parsed License with a missing date writes no key for it.
            license.put("AnnualStartDate", this.annualStartDate);
            license.put("CustTranFee", this.custTranFee);
            license.put("HipAnswers", this.hipAnswers);
            license.put("HipInd", this.hipInd);
            license.put("HipQuestion", this.hipQuestion);
            license.put("HunterEdInd", this.hunterEdInd);
            license.put("HunterEdNumber", this.hunterEdNumber);
            license.put("HunterEdState", this.hunterEdState);
            license.put("IncludedSportsMan", this.includedSportsMan);
            // Ints and doubles are always written, even when they are 0 only because the input
            // lacked them.
            license.put("LicenseYear", this.licenseYear);
            license.put("PrivilegeBriefDescription", this.privilegeBriefDescription);
            license.put("PrivilegeCategory", this.privilegeCategory);
            license.put("PrivilegeCode", this.privilegeCode);
            license.put("PrivilegeDescription", this.privilegeDescription );
            license.put("PrivilegeEffectiveEndDate", this.privilegeEffectiveEndDate);
            license.put("PrivilegeSubCategory", this.privilegeSubCategory);
            license.put("ProductName", this.productName);
            license.put("Replace_ind", this.replaceInd);
            license.put("StartDate", this.startDate);
            license.put("TripInd", this.tripInd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return license;
    }
}
