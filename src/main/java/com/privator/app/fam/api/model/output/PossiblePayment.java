/*
 * Holds a message and a possible flag from the response. A missing message reads as an empty
 * string.
 */
package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.SerializedName;

public class PossiblePayment {
    @SerializedName("message")
    public String message;

    /**
     * This is a primitive, so a missing key leaves it false.
     */
    @SerializedName("possible")
    public boolean possible;

    public String getMessage() {
        return message == null ? "" : message;
    }

    public boolean isPossible() {
        try{
            return possible;
        }catch (Exception e){
            return false;
        }
    }
}
