/*
 * Answers to two-factor questions, extending Question, with a request context and user and
 * transaction ids. getAnswerList creates the list on its first call, so answers can be added to it
 * directly.
 */
package com.pelvinex.internal;

import java.util.ArrayList;
import java.util.List;

public final class TwoFactorAnswerRequest
        extends Question {

    private RequestContext context;

    private String grant_type;

    private List<QuestionAnswer> answerList;

    private String userId;
    private String transactionId;

    public TwoFactorAnswerRequest() {
        // grant_type is fixed to two_factor_auth for every instance, and no setter changes it.
        grant_type = "two_factor_auth";
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setContext(RequestContext context) {
        this.context = context;
    }

    public final List<QuestionAnswer> getAnswerList() {
        if (answerList == null) {
            answerList = new ArrayList<QuestionAnswer>();
        }
        return answerList;
    }

    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
