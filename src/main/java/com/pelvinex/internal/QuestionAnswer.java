/*
 * Holds one answer a user gives to a challenge question, the format it was entered in, and the
 * sub-question id it belongs to.
 */
package com.pelvinex.internal;

/**
 * This class is a POJO class use to hold information of answer.
 */
public final class QuestionAnswer {
    private String answer;
    /**
     * One of TYPE_IN, MULTIPLE_CHOICE or TYPE_DATE_IN; null until it is set.
     */
    private AnswerType answerType;
    private String subQuestionId;

    public final void setSubQuestionId(String subQuestionId) {
        this.subQuestionId = subQuestionId;
    }

    public final String getAnswer() {
        return answer;
    }

    public final void setAnswer(String answer) {
        this.answer = answer;
    }

    public final AnswerType getAnswerType() {
        return answerType;
    }

    public final void setAnswerType(AnswerType answerType) {
        this.answerType = answerType;
    }
}
