/*
 * One poll as it appears in the responseItems array of PollsOutput: an id, a question, a
 * participation flag and a list of PollAnswer options. Every field is boxed or a reference, so any
 * key missing from the JSON leaves null.
 */
package com.privator.app.fam.api.model.poll;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PollModel {
    @SerializedName("pollId")
    private Integer pollId;
    @SerializedName("pollQuestion")
    private String pollQuestion;
    /**
     * Boolean, not boolean, so getPollParticipation can return null, and unboxing that in a
     * condition throws NullPointerException.
     */
    @SerializedName("pollParticipation")
    private Boolean pollParticipation;
    /**
     * The null initializer matches the default, so if the JSON lacks pollAnswer, getPollAnswer
     * returns null rather than an empty list.
     */
    @SerializedName("pollAnswer")
    private ArrayList<PollAnswer> pollAnswer = null;

    public PollModel() {

    }

    public ArrayList<PollAnswer> getPollAnswer() {
        return pollAnswer;
    }

    public Integer getPollId() {
        return pollId;
    }

    public Boolean getPollParticipation() {
        return pollParticipation;
    }

    public String getPollQuestion() {
        return pollQuestion;
    }

    public void setPollAnswer(ArrayList<PollAnswer> pollAnswer) {
        this.pollAnswer = pollAnswer;
    }

    public void setPollId(Integer pollId) {
        this.pollId = pollId;
    }

    public void setPollParticipation(Boolean pollParticipation) {
        this.pollParticipation = pollParticipation;
    }

    public void setPollQuestion(String pollQuestion) {
        this.pollQuestion = pollQuestion;
    }
}
