/*
 * Models one customer record from the licensing inquiry, including its licenses, and converts it
 * between JSON and Java. Gson fills the fields by their SerializedName keys, both when Retrofit
 * parses a response and when IdentityWorker reads its cached string. The JSONObject constructor
 * reads the same keys through org.json, and toJsonObject writes them back under the same names, so
 * a string produced by toJsonObject can be parsed again by Gson. Each License entry is built and
 * written by License's own constructor and toJsonObject, called from the matching method here.
 */
package com.velderia.huntfishms.rest.licensing;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Customer {
    @SerializedName("Address1")
    private String address1;
    @SerializedName("City")
    private String city;
    @SerializedName("Country")
    private String country;
    /**
     * The JSON constructor reads this with optInt, so a missing key leaves 0 rather than failing.
     */
    @SerializedName("CustomerId")
    private int customerId;
    /**
     * The key is spelled DateofBirth, with a lowercase o, in the annotation, the constructor and
     * toJsonObject alike; a rename must change all three or the value no longer survives a cache
     * round trip.
     */
    @SerializedName("DateofBirth")
    private String dateofBirth;
    @SerializedName("Email")
    private String email;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("FormattedPhone")
    private String formattedPhone;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("HunterEducationNumber")
    private String hunterEducationNumber;
    @SerializedName("HunterEducationState")
    private String hunterEducationState;
    @SerializedName("IdCountry")
    private String idCountry;
    @SerializedName("IdNumber")
    private String idNumber;
    @SerializedName("IdState")
    private String idState;
    @SerializedName("IdType")
    private String idType;
    @SerializedName("LastName")
    private String lastName;
    /**
     * Kept as sent; nothing here compares it with the length of licenses, so the two can disagree.
     */
    @SerializedName("LicenseCount")
    private int licenseCount;
    /**
     * Null when the response has no Licenses array; the JSON constructor leaves it null in that
     * case, and toJsonObject then omits the key.
     */
    @SerializedName("Licenses")
    private License[] licenses;
    @SerializedName("MiddleName")
    private String middleName;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Race")
    private String race;
    @SerializedName("Residency")
    private String residency;
    @SerializedName("State")
    private String state;
    @SerializedName("Suffix")
    private String suffix;
    @SerializedName("TAN")
    private String tAN;
    @SerializedName("TransactionNumber")
    private String transactionNumber;
    /**
     * Stored separately from phone and formattedPhone; nothing here derives one from another.
     */
    @SerializedName("UnFormattedPhone")
    private String unFormattedPhone;
    @SerializedName("Zip")
    private String zip;

    public void setAddress1(String address1){
        this.address1 = address1;
    }
    public String getAddress1(){
        return this.address1;
    }
    public void setCity(String city){
        this.city = city;
    }
    public String getCity(){
        return this.city;
    }
    public void setCountry(String country){
        this.country = country;
    }
    public String getCountry(){
        return this.country;
    }
    public void setCustomerId(int customerId){
        this.customerId = customerId;
    }
    public int getCustomerId(){
        return this.customerId;
    }
    public void setDateofBirth(String dateofBirth){
        this.dateofBirth = dateofBirth;
    }
    public String getDateofBirth(){
        return this.dateofBirth;
    }
    public void setEmail(String email){
        this.email = email;
    }
    public String getEmail(){
        return this.email;
    }
    public void setFirstName(String firstName){
        this.firstName = firstName;
    }
    public String getFirstName(){
        return this.firstName;
    }
    public void setFormattedPhone(String formattedPhone){
        this.formattedPhone = formattedPhone;
    }
    public String getFormattedPhone(){
        return this.formattedPhone;
    }
    public void setGender(String gender){
        this.gender = gender;
    }
    public String getGender(){
        return this.gender;
    }
    public void setHunterEducationNumber(String hunterEducationNumber){
        this.hunterEducationNumber = hunterEducationNumber;
    }
    public String getHunterEducationNumber(){
        return this.hunterEducationNumber;
    }
    public void setHunterEducationState(String hunterEducationState){
        this.hunterEducationState = hunterEducationState;
    }
    public String getHunterEducationState(){
        return this.hunterEducationState;
    }
    public void setIdCountry(String idCountry){
        this.idCountry = idCountry;
    }
    public String getIdCountry(){
        return this.idCountry;
    }
    public void setIdNumber(String idNumber){
        this.idNumber = idNumber;
    }
    public String getIdNumber(){
        return this.idNumber;
    }
    public void setIdState(String idState){
        this.idState = idState;
    }
    public String getIdState(){
        return this.idState;
    }
    public void setIdType(String idType){
        this.idType = idType;
    }
    public String getIdType(){
        return this.idType;
    }
    public void setLastName(String lastName){
        this.lastName = lastName;
    }
    public String getLastName(){
        return this.lastName;
    }
    public void setLicenseCount(int licenseCount){
        this.licenseCount = licenseCount;
    }
    public int getLicenseCount(){
        return this.licenseCount;
    }
    public void setLicenses(License[] licenses){
        this.licenses = licenses;
    }
    public License[] getLicenses(){
        return this.licenses;
    }
    public void setMiddleName(String middleName){
        this.middleName = middleName;
    }
    public String getMiddleName(){
        return this.middleName;
    }
    public void setPhone(String phone){
        this.phone = phone;
    }
    public String getPhone(){
        return this.phone;
    }
    public void setRace(String race){
        this.race = race;
    }
    public String getRace(){
        return this.race;
    }
    public void setResidency(String residency){
        this.residency = residency;
    }
    public String getResidency(){
        return this.residency;
    }
    public void setState(String state){
        this.state = state;
    }
    public String getState(){
        return this.state;
    }
    public void setSuffix(String suffix){
        this.suffix = suffix;
    }
    public String getSuffix(){
        return this.suffix;
    }
    public void setTAN(String tAN){
        this.tAN = tAN;
    }
    public String getTAN(){
        return this.tAN;
    }
    public void setTransactionNumber(String transactionNumber){
        this.transactionNumber = transactionNumber;
    }
    public String getTransactionNumber(){
        return this.transactionNumber;
    }
    public void setUnFormattedPhone(String unFormattedPhone){
        this.unFormattedPhone = unFormattedPhone;
    }
    public String getUnFormattedPhone(){
        return this.unFormattedPhone;
    }
    public void setZip(String zip){
        this.zip = zip;
    }
    public String getZip(){
        return this.zip;
    }

    /**
     * Builds a Customer from an org.json object using the same keys as the Gson annotations. A
     * null argument returns at once and leaves every field at its Java default (null strings, zero
     * ints, null licenses), which is what Identity's constructor produces when its input has no
     * Customer object.
     */
    public Customer(JSONObject customer) {
        if(customer == null) {
            return;
        }
        // optString yields an empty string for a missing key, so a Customer built here holds ""
        // where a Gson-parsed one holds null; callers that test for null see the two differently.
        this.address1 = customer.optString("Address1");
        this.city = customer.optString("City");
        this.country = customer.optString("Country");
        this.customerId = customer.optInt("CustomerId");
        this.dateofBirth = customer.optString("DateofBirth");
        this.email = customer.optString("Email");
        this.firstName = customer.optString("FirstName");
        this.formattedPhone = customer.optString("FormattedPhone");
        this.gender = customer.optString("Gender");
        this.hunterEducationNumber = customer.optString("HunterEducationNumber");
        this.hunterEducationState = customer.optString("HunterEducationState");
        this.idCountry = customer.optString("IdCountry");
        this.idNumber = customer.optString("IdNumber");
        this.idState = customer.optString("IdState");
        this.idType = customer.optString("IdType");
        this.lastName = customer.optString("LastName");
        this.licenseCount = customer.optInt("LicenseCount");
        // optJSONArray returns null both when the key is absent and when its value is not an
        // array, and either way licenses stays null.
        JSONArray licenses = customer.optJSONArray("Licenses");
        if(licenses != null) {
            List<License> licenseArr = new ArrayList<>();
            for(int i = 0; i < licenses.length(); ++i) {
                // optJSONObject gives null for an element that is not an object, and License(null)
                // then returns an all-default License, so the result keeps the JSON array's
                // length: an array of three whose second item is a string yields three licenses
                // with the second empty.
                JSONObject licenseObject = licenses.optJSONObject(i);
                licenseArr.add( new License(licenseObject) );
            }
            // Passing a zero-length array lets toArray allocate one of exactly the list's size.
            this.licenses = licenseArr.toArray(new License[0]);
        }
        this.middleName = customer.optString("MiddleName");
        this.phone = customer.optString("Phone");
        this.race = customer.optString("Race");
        this.residency = customer.optString("Residency");
        this.state = customer.optString("State");
        this.suffix = customer.optString("Suffix");
        this.tAN = customer.optString("TAN");
        this.transactionNumber = customer.optString("TransactionNumber");
        this.unFormattedPhone = customer.optString("UnFormattedPhone");
        this.zip = customer.optString("Zip");
    }

    /**
     * Writes every field back under its SerializedName key, producing the form IdentityWorker
     * caches and later reads with Gson.
     */
    public JSONObject toJsonObject() {
        JSONObject customer = new JSONObject();

        try {
            // With org.json, putting a null value removes the key instead of writing JSON null, so
            // any null string field is simply absent from the output.
            customer.put("Address1", this.address1);
            customer.put("City", this.city);
            customer.put("Country", this.country);
            // Int fields are always written, so a Customer built from null still emits CustomerId
            // 0 and LicenseCount 0.
            customer.put("CustomerId", this.customerId);
            customer.put("DateofBirth", this.dateofBirth);
            customer.put("Email", this.email);
            customer.put("FirstName", this.firstName);
            customer.put("FormattedPhone", this.formattedPhone);
            customer.put("Gender", this.gender);
            customer.put("HunterEducationNumber", this.hunterEducationNumber);
            customer.put("HunterEducationState", this.hunterEducationState);
            customer.put("IdCountry", this.idCountry);
            customer.put("IdNumber", this.idNumber);
            customer.put("IdState", this.idState);
            customer.put("IdType", this.idType);
            customer.put("LastName", this.lastName);
            customer.put("LicenseCount", this.licenseCount);
            // An empty array is skipped like a null one, so after a round trip through this method
            // both come back as null licenses.
            if(this.licenses != null && this.licenses.length > 0) {
                JSONArray licenses = new JSONArray();
                for(License license : this.licenses) {
                    // Each License writes its own nested object, in the order of the licenses
                    // field.
                    licenses.put( license.toJsonObject() );
                }
                customer.put("Licenses", licenses);
            }
            customer.put("MiddleName", this.middleName);
            customer.put("Phone", this.phone);
            customer.put("Race", this.race);
            customer.put("Residency", this.residency);
            customer.put("State", this.state);
            customer.put("Suffix", this.suffix);
            customer.put("TAN", this.tAN);
            customer.put("TransactionNumber", this.transactionNumber);
            customer.put("UnFormattedPhone", this.unFormattedPhone);
            customer.put("Zip", this.zip);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return customer;
    }
}
