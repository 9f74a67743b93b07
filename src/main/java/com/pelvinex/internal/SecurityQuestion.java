/*
 * A security question with its label, answer type, answer options and sub-question id, read
 * through getters. getAnswerOptions creates an empty list on its first call, so it never returns
 * null.
 */
package com.pelvinex.internal;

import java.util.ArrayList;
import java.util.List;

public final class SecurityQuestion {
    private String questionLabel;

    private AnswerType answerType;

    private List<String> answerOptions;

    private String subQuestionId;

    public final String getQuestionLabel() {
        return questionLabel;
    }

    public final AnswerType getAnswerType() {
        return answerType;
    }

    public final List<String> getAnswerOptions() {
        if (answerOptions == null) {
            answerOptions = new ArrayList<String>();
        }
        return answerOptions;
    }

    public final String getSubQuestionId() {
        return subQuestionId;
    }
}
