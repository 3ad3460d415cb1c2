/*
 * Plain mutable holder of seven string fields that describe one answer to a question; unlike
 * AnimalBean it does not implement Serializable. Every getter turns a null field into an empty
 * string, so callers can compare or display values without null checks. The setters store whatever
 * they are given, including null.
 */
package com.sollalix.android.zoo.bean;

public class AnswerBean {

    private String questionId;
    private String answerId;
    private String desc;
    private String answer;
    private String errorAnswer;
    private String contentType;
    private String playUrl;


    /**
     * Because of the null-to-empty rule, an unset field and a field set to "" read the same, so ""
     * cannot tell them apart.
     */
    public String getAnswer() {
        return answer == null ? "" : answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerId() {
        return answerId == null ? "" : answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getContentType() {
        return contentType == null ? "" : contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getErrorAnswer() {
        return errorAnswer == null ? "" : errorAnswer;
    }

    public void setErrorAnswer(String errorAnswer) {
        this.errorAnswer = errorAnswer;
    }

    public String getPlayUrl() {
        return playUrl == null ? "" : playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getQuestionId() {
        return questionId == null ? "" : questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
