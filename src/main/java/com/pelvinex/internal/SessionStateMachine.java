package com.pelvinex.internal;

import java.util.Stack;

/**
 * StateMachine class to manage internal states of the process flow
 * It is implemented as a Singleton
 */
public enum SessionStateMachine {
    /**
     * Single instance; all methods lock it, so state changes never interleave.
     */
    INSTANCE;

    private CheckoutState state = CheckoutState.Init;
    private Stack<CheckoutState> history = new Stack<>();

    /**
     * push the current state to trace back to
     * @param message next internal message for the state
     */
    public final synchronized void pushState(final BaseMessage message) {
        if (message != null) {
            // The prior state is saved before the transition so popState can restore it.
            history.push(state);
            state = state.transition(message);
            if (state == CheckoutState.InvalidState) {
                reset();
                SdkInitializer.getInstance();
                SdkInitializer.navigateToLanding(false);
            }
        }
    }

    /**
     * Pop a state if needed to go back
     */
    public final synchronized void popState() {
        // Throws EmptyStackException when nothing is saved, such as right after reset.
        state = history.pop();
    }

    /**
     * Reset the state to initial state & clear the stack
     */
    public final synchronized void reset() {
        history.clear();
        state = CheckoutState.Init;
    }
}
