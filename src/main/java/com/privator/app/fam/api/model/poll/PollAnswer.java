/*
 * One answer option of a poll, read by Gson from the pollAnswer entries of PollModel: its text, an
 * id and a result value, each with a getter and a setter.
 */
package com.privator.app.fam.api.model.poll;

import com.google.gson.annotations.SerializedName;

public class PollAnswer {

    @SerializedName("answer")
    private String answer;
    /**
     * A boxed Integer, like answerId, so a missing value stays null instead of 0; unbox it only
     * after a null check.
     */
    @SerializedName("pollResult")
    private Integer pollResult;
    @SerializedName("answerId")
    private Integer answerId;


    public PollAnswer() {
    }

    public String getAnswer() {
        return answer;
    }

    public Integer getAnswerId() {
        return answerId;
    }


    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }

    public Integer getPollResult() {
        return pollResult;
    }

    public void setPollResult(Integer pollResult) {
        this.pollResult = pollResult;
    }
}
