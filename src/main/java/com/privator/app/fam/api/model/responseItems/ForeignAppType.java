/*
 * Small Gson model with a numeric id and two texts, textEn and textFa, used as the type of
 * OrderMyket's foreignAppType field; every field carries @Expose, so it is still read when Gson
 * excludes unexposed fields.
 */
package com.privator.app.fam.api.model.responseItems;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForeignAppType {

    /**
     * Boxed, so getId returns null rather than 0 when the key is absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("textEn")
    @Expose
    private String textEn;
    @SerializedName("textFa")
    @Expose
    private String textFa;

    public Integer getId() {
        return id;
    }

    public String getTextEn() {
        return textEn;
    }

    public String getTextFa() {
        return textFa;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTextEn(String textEn) {
        this.textEn = textEn;
    }

    public void setTextFa(String textFa) {
        this.textFa = textFa;
    }
}
