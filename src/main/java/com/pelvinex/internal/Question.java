package com.pelvinex.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is use to hold information of security question.
 */
public class Question extends ChallengeContext {

    private String questionCode;
    private String questionText;
    protected List<SecurityQuestion> subQuestionList;

    /**
     * Creates an empty list on first use so callers never get null. The returned list is the live
     * field, so adding to it changes this question.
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
}
