package com.pelvinex.internal;

/**
 * This enum holds the kind of flow the user has started.
 */
public enum FlowAction {NONE,ADD_CARD,EDIT_CARD,DELETE_CARD,ADD_ADDRESS,EDIT_ADDRESS,DELETE_ADDRESS,REVIEW_CONTINUE,UPDATE_CARD}
