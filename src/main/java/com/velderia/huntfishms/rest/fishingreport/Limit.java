/*
 * Gson model for three string fields, each read from and written to the JSON key of the same name;
 * an absent key leaves its field null.
 */
package com.velderia.huntfishms.rest.fishingreport;

import com.google.gson.annotations.SerializedName;

public class Limit {

    @SerializedName("keylimits")
    private String keylimits;

    @SerializedName("valuelimits")
    private String valuelimits;

    /**
     * The key keeps its mixed case, so the JSON must spell it "addInfolimits" exactly for Gson to
     * fill this field.
     */
    @SerializedName("addInfolimits")
    private String addInfolimits;

    public String getKeylimits() { return keylimits; }

    public void setKeylimits(String keylimits) { this.keylimits = keylimits; }

    public String getValuelimits() { return valuelimits; }

    public void setValuelimits(String valuelimits) { this.valuelimits = valuelimits; }

    public String getAddInfolimits() { return addInfolimits; }

    public void setAddInfolimits(String addInfolimits) { this.addInfolimits = addInfolimits; }
}
