package com.pelvinex.internal;

/**
 * Pushed after enrolment or a password reset, so the session signs in with the stored
 * credentials. Adds nothing to BaseMessage.
 */
public final class StoredSignInEvent extends BaseMessage {

}
