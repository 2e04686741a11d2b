/*
 * Models the recommendation block of a play-link payload: two flags, a question text and a list of
 * episode entries, each with an id, a name and a poster. Gson fills it from the recommendation key
 * of PlayLinkModel. Every field has a getter and setter, and toString nests each entry's own
 * string form.
 */
package com.privator.app.fam.api.model.playLink;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Recommendation extends BaseStructure {

    /**
     * Primitive flags: when firstEpisode or isFinal is missing from the JSON, they read back as
     * false.
     */
    @SerializedName("firstEpisode")
    private boolean firstEpisode;

    @SerializedName("isFinal")
    private boolean isFinal;

    /**
     * Null, not empty, when the JSON has no items key, so iterate only after a null check.
     */
    @SerializedName("items")
    private List<ReccomendationItem> items;

    @SerializedName("questionText")
    private String questionText;

    public boolean isFirstEpisode() {
        return firstEpisode;
    }

    public boolean isIsFinal() {
        return isFinal;
    }

    public List<ReccomendationItem> getItems() {
        return items;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setFirstEpisode(boolean firstEpisode) {
        this.firstEpisode = firstEpisode;
    }

    public void setIsFinal(boolean isFinal) {
        this.isFinal = isFinal;
    }

    public void setItems(List<ReccomendationItem> items) {
        this.items = items;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    @Override
    public String toString() {
        return "Recommendation{" +
                "firstEpisode = '" + firstEpisode + '\'' +
                ",isFinal = '" + isFinal + '\'' +
                ",items = '" + items + '\'' +
                ",questionText = '" + questionText + '\'' +
                '}';
    }

    /**
     * A non-static inner class, so code outside needs an existing Recommendation to build one, as
     * in recommendation.new ReccomendationItem().
     */
    public class ReccomendationItem extends BaseStructure {
        /**
         * A primitive int, so an entry without episodeId reads as 0.
         */
        @SerializedName("episodeId")
        private int episodeId;
        @SerializedName("episodeName")
        private String episodeName;
        @SerializedName("episodePoster")
        private String episodePoster;

        public int getEpisodeId() {
            return episodeId;
        }

        public String getEpisodeName() {
            return episodeName;
        }

        public String getEpisodePoster() {
            return episodePoster;
        }

        public void setEpisodeId(int episodeId) {
            this.episodeId = episodeId;
        }

        public void setEpisodeName(String episodeName) {
            this.episodeName = episodeName;
        }

        public void setEpisodePoster(String episodePoster) {
            this.episodePoster = episodePoster;
        }

        /**
         * Prints the name, then the poster, then the id, an order unlike the field order; name A,
         * poster p.jpg and id 7 give ReccomendationItem{episodeName = 'A',episodePoster =
         * 'p.jpg',episodeId = '7'}.
         */
        @Override
        public String toString() {
            return "ReccomendationItem{" +
                    "episodeName = '" + episodeName + '\'' +
                    ",episodePoster = '" + episodePoster + '\'' +
                    ",episodeId = '" + episodeId + '\'' +
                    "}";
        }
    }

}
