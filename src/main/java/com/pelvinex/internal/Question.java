/*
 * Adds one security question to a challenge context: its code, text and id, the chosen answer's
 * value, id and text, and a list of sub-questions. The accessors store values as given.
 * defaultAnswer has no setter here, so code in this class never fills it.
 */
package com.pelvinex.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is use to hold information of security question.
 */
public class Question extends ChallengeContext {

    private String questionCode;
    private String questionText;
    private String questionId;
    private String answerValue;
    private String answerId;
    private String answerText;
    private String defaultAnswer;
    /**
     * Protected so subclasses can fill it directly. It stays null until it is assigned or
     * getSubQuestionList is first called.
     */
    protected List<SecurityQuestion> subQuestionList;

    /**
     * Creates an empty list on the first call when none is set, so the result is never null. The
     * returned list is the stored one, so anything a caller adds to it stays on the question.
     */
    public final List<SecurityQuestion> getSubQuestionList() {
        if (subQuestionList == null) {
            subQuestionList = new ArrayList<>();
        }
        return subQuestionList;
    }

    public final String getQuestionCode() {
        return questionCode;
    }

    public final void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public final String getQuestionText() {
        return questionText;
    }

    public final void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public final String getQuestionId() {
        return questionId;
    }

    public final void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public final String getAnswerValue() {
        return answerValue;
    }

    public final void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public final String getAnswerId() {
        return answerId;
    }

    public final void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public final String getAnswerText() {
        return answerText;
    }

    public final void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public final String getDefaultAnswer() {
        return defaultAnswer;
    }
}
