/*
 * Gson model of a configuration response: string values for content sections plus three
 * per-platform PromotionSection objects, with the web entry only a string. The platform getters
 * substitute an empty PromotionSection when a key is missing, and its getters then return 0.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

public class Config extends BaseStructure {

    @SerializedName("live")
    private String live;

    @SerializedName("vod")
    private String vod;

    @SerializedName("aod")
    private String aod;

    @SerializedName("news")
    private String news;

    @SerializedName("vas")
    private String vas;

    @SerializedName("promotion")
    private String promotion;

    @SerializedName("promotion_android")
    private PromotionSection promotion_android;

    @SerializedName("promotion_ios")
    private PromotionSection promotion_ios;

    @SerializedName("promotion_stb")
    private PromotionSection promotion_stb;

    @SerializedName("promotion_web")
    private String promotion_web;

    public Config() {

    }

    public PromotionSection getPromotionAndroid() {
        if (promotion_android == null)
            return new PromotionSection();
        else
            return promotion_android;
    }

    public PromotionSection getPromotionIos() {
        if (promotion_ios == null)
            return new PromotionSection();
        else
            return promotion_ios;
    }

    public PromotionSection getPromotionStb() {
        if (promotion_stb == null)
            return new PromotionSection();
        else
            return promotion_stb;
    }

    /**
     * Inner class, so each instance belongs to a Config; the getters above create one bound to the
     * current Config when the JSON lacked that section.
     */
    public class PromotionSection {
        @SerializedName("promotion_vod")
        private String vod;

        @SerializedName("promotion_aod")
        private String aod;

        @SerializedName("promotion_live")
        private String live;

        public PromotionSection() {

        }

        /**
         * Replaces a null field with "" in place, then parses it. An empty string or any
         * non-numeric text throws and is caught, returning 0. For example, "7" gives 7, and null
         * gives 0 and leaves the field as "". The other two getters follow the same steps.
         */
        public int getAod() {
            if (aod == null) aod = "";
            try {
                return  Integer.valueOf(aod);
            }catch (Throwable e){
                return 0;
            }
        }

        public int getLive() {
            if (live == null) live = "";
            try {
                return  Integer.valueOf(live);
            }catch (Throwable e){
                return 0;
            }
        }

        public int getVod() {
            if (vod == null) vod = "";
            try {
                return  Integer.valueOf(vod);
            }catch (Throwable e){
                return 0;
            }
        }
    }
}
