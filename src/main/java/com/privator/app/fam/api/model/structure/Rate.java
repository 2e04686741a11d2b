package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

/**
 * Holds rating figures sent as JSON strings. The sum and participant count are converted when read
 * and fall back to 0 when missing or not numeric.
 */
public class Rate extends BaseStructure {

    @SerializedName("rate")
    private String rate;
    @SerializedName("total")
    private String totalParticipators;
    @SerializedName("sumTotal")
    private String sum;
    @SerializedName("totalString")
    private String totalParticipatorsString;

    /**
     * Float.valueOf throws on null as well as on malformed text, and catching Throwable turns both
     * into 0. For example, "4.5" gives 4.5f.
     */
    public float getSumTotal() {
        try {
            return Float.valueOf(sum);
        } catch (Throwable ex) {
            return 0;
        }
    }

    public int getTotalParticipators() {
        try {
            return Integer.valueOf(totalParticipators);
        } catch (Throwable ex) {
            return 0;
        }
    }

}
