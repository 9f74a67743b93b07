package com.pelvinex.internal;

/**
 * This enum hold type of different answer format type for challenge question.
 */
public enum AnswerType
{
    /**
     * TYPE_DATE_IN answers are still held as plain strings in QuestionAnswer.
     */
    TYPE_IN, MULTIPLE_CHOICE, TYPE_DATE_IN
}
