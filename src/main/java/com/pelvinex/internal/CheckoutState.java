/*
 * Drives the checkout screen flow as a state machine in which each constant is one step and
 * transition maps an incoming BaseMessage to the next step. Each state's override tests the
 * message's runtime type in a fixed order, runs one side effect on a singleton manager or
 * controller (showing a screen, starting a challenge, popping back to a fragment), and returns the
 * next constant. The enum holds no current step, so the caller must keep the returned value and
 * pass the next message to that value. Messages a state does not test fall through to the shared
 * base transition. For example, from Init an ActiveFlagHolder gives ExistingUserSignIn, then
 * AuthState gives Challenge, TextHolder gives LoginOTPChallenge, and FrozenHolder gives
 * ReviewAndContinue.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.VisaActivity;

/**
 * An enum that maps all the states.
 */
enum CheckoutState {

    /**
     * Init State.
     */
    Init {
        /**
         * State transition.
         *
         * @param actionParam given action.
         * @return State.
         */
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            // Every branch assigns the successor exactly once, so the single return at the end
            // always has a value; a new branch must assign it too or the method will not compile.
            CheckoutState currentState;
            // Branches are tested top to bottom and the first matching instanceof wins, so a
            // message that is an instance of two tested types takes the earlier branch; reordering
            // these checks can change which screen opens and which state is returned.
            if (actionParam instanceof TextFlagDefault) {
                // The TextFlagDefault is passed to the sign-in screen unchanged, the same call the
                // base fallback makes.
                AuthManager.getInstance().showFragmentForMode((TextFlagDefault) actionParam);
                currentState = ExistingUserSignIn;
            } else if (actionParam instanceof BooleanFlagHolder) {
                // Only the touch-ID setting is changed, from the holder's flag; no screen is
                // opened, yet the machine still moves to ExistingUserSignIn.
                AuthManager.getInstance().setTouchIdEnabled(((BooleanFlagHolder)
                        actionParam).isFlag());
                // BooleanFlagHolder is tested only in Init; in every other state it falls through
                // to the base method.
                currentState = ExistingUserSignIn;
            } else if (actionParam instanceof ActiveFlagHolder) {
                AuthManager.getInstance();
                // The sign-in screen is built here directly from the holder's active flag instead
                // of through a manager method, and the next steps attach and register it.
                final SignInFragment signInFragment =
                        SignInFragment.newInstance(
                                ((ActiveFlagHolder) actionParam).isActive());
                // getInstance() is read twice; the null test guards only the add call, so with no
                // activity the fragment is not added to any view here.
                if (VisaActivity.getInstance() != null) {
                    VisaActivity.getInstance()
                            .addFragmentToView(signInFragment, false, true);
                }
                // Registration runs whether or not the fragment was added above, so the listener
                // is registered even when no activity exists.
                BaseManager.addListener(signInFragment);
                currentState = ExistingUserSignIn;
            } else if (actionParam instanceof TagHolder) {
                // Init is the only state that passes true as the second argument; the TagHolder
                // branches in NewUserSignUp, ExistingUserSignIn, LoginOTPChallenge and
                // ForgotPassword all pass false.
                EnrollmentManager.getInstance().showFragment(actionParam.getMessage(), true);
                currentState = NewUserSignUp;
            } else if (actionParam instanceof TextFlag) {
                // Init ignores the TextFlag's own flag and passes false, as ForgotPassword does;
                // ExistingUserSignIn, AddPaymentInstrument and ReviewAndContinue pass isFlag()
                // instead.
                LoginManager2.getInstance().showOtpVerification(
                        ((TextFlag) actionParam).getText(), false);
                currentState = ForgotPassword;
            } else if (actionParam instanceof FrozenHolder) {
                // FrozenHolder, AuthState, TokenRequest, TextHolder and ItemListState all move
                // Init to ExistingUserSignIn and show no screen. In ExistingUserSignIn each of
                // these types opens a screen.
                currentState = ExistingUserSignIn;
            } else if (actionParam instanceof BooleanHolder) {
                // Every BooleanHolder branch in this enum makes this same call, with the tag
                // AddPaymentInstrument, a null name and the holder's enabled flag, and moves to
                // AddPaymentInstrument.
                PaymentInstrumentManager.getInstance().showFragment(
                        "AddPaymentInstrument", null,
                        ((BooleanHolder) actionParam).isEnabled());
                currentState = AddPaymentInstrument;
            } else if (actionParam instanceof AuthState) {
                currentState = ExistingUserSignIn;
            } else if (actionParam instanceof TokenRequest) {
                currentState = ExistingUserSignIn;
            } else if (actionParam instanceof TextHolder) {
                currentState = ExistingUserSignIn;
            } else if (actionParam instanceof ItemListState) {
                currentState = ExistingUserSignIn;
            } else if (actionParam instanceof SignInRedirect) {
                // SignInRedirect leaves Init unchanged and does nothing. In ExistingUserSignIn,
                // Challenge and TermsAndConditions it is turned into a TextFlagDefault instead.
                currentState = Init;
            } else if (actionParam instanceof AuthModeHolder) {
                // The login result screen is shown, yet the state jumps straight to
                // AddPaymentInstrument; ExistingUserSignIn and LoginOTPChallenge map
                // AuthModeHolder the same way, and they are the only other states that test it.
                AuthManager.getInstance().showLoginResult((AuthModeHolder) actionParam);
                currentState = AddPaymentInstrument;
            } else if (actionParam instanceof DismissEvent) {
                // Every DismissEvent branch opens the shipping-address screen in
                // SHIPPING_ADDRESS_ADD_MODE with null as the second argument and moves to
                // AddShippingAddress.
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE, null);
                currentState = AddShippingAddress;
            } else {
                // Reached only for types Init does not test; Init already handles TextFlagDefault
                // before this point, so from Init the base method can only return InvalidState.
                currentState = super.transition(actionParam);
            }
            return currentState;
        }
    },

    /**
     * NewUserSignUp State.
     */
    NewUserSignUp {
        // Handles messages during enrollment: FixedHolder moves on to the shipping address,
        // EmptyMessage to payment, NamedValueDefault and TextFlagDefault back to sign-in. A
        // repeated TagHolder shows the enrollment screen again and keeps the state.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            // Only NewUserSignUp tests for FixedHolder; its outcome matches the DismissEvent
            // branches elsewhere, same screen, same mode, same successor.
            if (actionParam instanceof FixedHolder) {
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE, null);
                checkoutState = AddShippingAddress;
            } else if (actionParam instanceof NamedValueDefault) {
                // No other state tests for NamedValueDefault; it goes to the same
                // showFragmentForMode call as TextFlagDefault and leads to the same successor.
                AuthManager.getInstance().showFragmentForMode((NamedValueDefault) actionParam);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof EmptyMessage) {
                // EmptyMessage opens the add-payment screen with the enabled argument fixed at
                // false, where the BooleanHolder branches pass the message's own flag.
                PaymentInstrumentManager.getInstance().showFragment("AddPaymentInstrument",
                        null, false);
                checkoutState = AddPaymentInstrument;
            } else if (actionParam instanceof TextFlagDefault) {
                AuthManager.getInstance().showFragmentForMode((TextFlagDefault) actionParam);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof TagHolder) {
                // Enrollment is shown again with false and the state is left at NewUserSignUp, so
                // repeated TagHolder messages keep the machine here.
                EnrollmentManager.getInstance().showFragment(actionParam.getMessage(), false);
                checkoutState = NewUserSignUp;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * ExistingUserSignIn State.
     */
    ExistingUserSignIn {
        // The widest state. Besides sign-in itself, it routes AuthState to Challenge, TokenRequest
        // and TextHolder to LoginOTPChallenge, ItemListState to TermsAndConditions, TextFlag to
        // ForgotPassword, TagHolder to NewUserSignUp, BooleanHolder and AuthModeHolder to
        // AddPaymentInstrument, DismissEvent to AddShippingAddress, and FrozenHolder and
        // ReservedHolder to ReviewAndContinue.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            // FrozenHolder and ReservedHolder both call showNextScreen and reach
            // ReviewAndContinue; nothing is read from either message.
            if (actionParam instanceof FrozenHolder) {
                IntentManager.getInstance().showNextScreen();
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof ActiveFlagHolder) {
                AuthManager.getInstance();
                // Same construction as the ActiveFlagHolder branch in Init, but the state is
                // already ExistingUserSignIn and stays so, letting the sign-in screen be rebuilt
                // without a state change.
                final SignInFragment signInFragment =
                        SignInFragment.newInstance(
                                ((ActiveFlagHolder) actionParam).isActive());
                if (VisaActivity.getInstance() != null) {
                    // SignInFragment is added with false, true, the reverse of the true, false
                    // used for the verification-code, OTP-code and create-account fragments.
                    VisaActivity.getInstance()
                            .addFragmentToView(signInFragment, false, true);
                }
                BaseManager.addListener(signInFragment);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof TextFlagDefault) {
                AuthManager.getInstance().showFragmentForMode((TextFlagDefault) actionParam);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof TextFlag) {
                // Both the text and the message's own flag are forwarded here, so the
                // forgot-password flow sees whatever flag the sender set.
                LoginManager2.getInstance().showOtpVerification(
                        ((TextFlag) actionParam).getText(), ((TextFlag) actionParam).isFlag());
                checkoutState = ForgotPassword;
            } else if (actionParam instanceof BooleanHolder) {
                PaymentInstrumentManager.getInstance().showFragment("AddPaymentInstrument",
                        null, ((BooleanHolder) actionParam).isEnabled());
                checkoutState = AddPaymentInstrument;
            } else if (actionParam instanceof TagHolder) {
                EnrollmentManager.getInstance().showFragment(actionParam.getMessage(), false);
                checkoutState = NewUserSignUp;
            } else if (actionParam instanceof AuthState) {
                // The AuthState itself goes to ChallengeManager. Every state that tests AuthState
                // ends in Challenge except Init, which only moves to ExistingUserSignIn, and
                // CreatePassword, which goes to review.
                ChallengeManager.getInstance().start((AuthState) actionParam);
                checkoutState = Challenge;
            } else if (actionParam instanceof TokenRequest) {
                // AuthManager opens the card-address step from the request and the machine waits
                // in LoginOTPChallenge; TermsAndConditions reaches the same state on TokenRequest
                // without this call.
                AuthManager.getInstance().showCardAddress((TokenRequest) actionParam);
                checkoutState = LoginOTPChallenge;
            } else if (actionParam instanceof ItemListState) {
                // The whole ItemListState is handed to TermsManager; every ItemListState branch
                // outside Init makes this call and ends in TermsAndConditions.
                TermsManager.getInstance().onUpdateTermsEvent(
                        (ItemListState) actionParam);
                checkoutState = TermsAndConditions;
            } else if (actionParam instanceof SignInRedirect) {
                // The redirect's message text is copied into a new TextFlagDefault, built with a null
                // first argument and false, and that event is passed to showFragmentForMode. The redirect
                // object itself is never handed to the sign-in screen.
                final String message = actionParam.getMessage();
                final TextFlagDefault signInEvent = new TextFlagDefault(null, false);
                signInEvent.setMessage(message);
                AuthManager.getInstance().showFragmentForMode(signInEvent);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof TextFlag) {
                LoginManager2.getInstance().showOtpVerification(
                        ((TextFlag) actionParam).getText(), ((TextFlag) actionParam).isFlag());
                checkoutState = ForgotPassword;
            } else if (actionParam instanceof ReservedHolder) {
                IntentManager.getInstance().showNextScreen();
                // ReservedHolder leads to the same result as FrozenHolder above: showNextScreen
                // and ReviewAndContinue.
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof AuthModeHolder) {
                AuthManager.getInstance().showLoginResult((AuthModeHolder) actionParam);
                checkoutState = AddPaymentInstrument;
            } else if (actionParam instanceof DismissEvent) {
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE, null);
                checkoutState = AddShippingAddress;
            } else if (actionParam instanceof TextHolder) {
                AuthManager.getInstance();
                // The verification-code screen is built from the TextHolder's value;
                // ExistingUserSignIn, Challenge and LoginOTPChallenge share this block and all end
                // in LoginOTPChallenge.
                final ChallengeGetVerificationCodeFragment questionFragment =
                        ChallengeGetVerificationCodeFragment.newInstance(((TextHolder) actionParam).getValue());
                if (VisaActivity.getInstance() != null) {
                    VisaActivity.getInstance()
                            .addFragmentToView(questionFragment, true, false);
                }
                BaseManager.addListener(questionFragment);
                checkoutState = LoginOTPChallenge;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * Challenge State.
     */
    Challenge{
        // Handles messages while a challenge runs: another AuthState restarts it in place, both
        // redirect types return to sign-in, CancelEvent opens email verification under
        // CreatePassword, and code, terms, payment, shipping and review messages leave for their
        // own states.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            if (actionParam instanceof FrozenHolder) {
                IntentManager.getInstance().showNextScreen();
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof ItemListState) {
                TermsManager.getInstance().onUpdateTermsEvent(
                        (ItemListState) actionParam);
                checkoutState = TermsAndConditions;
            } else if (actionParam instanceof BooleanHolder) {
                PaymentInstrumentManager.getInstance().showFragment("AddPaymentInstrument",
                        null, ((BooleanHolder) actionParam).isEnabled());
                checkoutState = AddPaymentInstrument;
            } else if (actionParam instanceof SignInRedirect) {
                // SignInRedirect and ChallengeSignInRedirect get identical treatment in this
                // state; each keeps only its message text for the sign-in screen.
                final String message = actionParam.getMessage();
                final TextFlagDefault signInEvent = new TextFlagDefault(null, false);
                signInEvent.setMessage(message);
                AuthManager.getInstance().showFragmentForMode(signInEvent);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof AuthState) {
                // A fresh AuthState while already in Challenge starts the challenge again and
                // leaves the state unchanged.
                ChallengeManager.getInstance().start((AuthState) actionParam);
                checkoutState = Challenge;
            } else if (actionParam instanceof TokenRequest) {
                AuthManager.getInstance().showCardAddress((TokenRequest) actionParam);
                checkoutState = LoginOTPChallenge;
            } else if (actionParam instanceof ChallengeSignInRedirect) {
                final String message = actionParam.getMessage();
                final TextFlagDefault signInEvent = new TextFlagDefault(null, false);
                signInEvent.setMessage(message);
                AuthManager.getInstance().showFragmentForMode(signInEvent);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof CancelEvent) {
                // CancelEvent opens email verification and moves to CreatePassword. Challenge,
                // TermsAndConditions and ForgotPassword are the only states with this branch, so
                // they are the only ways into CreatePassword.
                LoginManager2.getInstance().showEmailVerification();
                checkoutState = CreatePassword;
            } else if (actionParam instanceof TextHolder) {
                AuthManager.getInstance();
                final ChallengeGetVerificationCodeFragment questionFragment =
                        ChallengeGetVerificationCodeFragment.newInstance(((TextHolder) actionParam).getValue());
                if (VisaActivity.getInstance() != null) {
                    VisaActivity.getInstance()
                            .addFragmentToView(questionFragment, true, false);
                }
                BaseManager.addListener(questionFragment);
                checkoutState = LoginOTPChallenge;
            } else if (actionParam instanceof DismissEvent) {
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE, null);
                checkoutState = AddShippingAddress;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * LoginOTPChallenge State.
     */
    LoginOTPChallenge {
        // Several messages change the screen but keep the machine here: TokenRequest, TextHolder,
        // LabeledFlag and EnabledEvent each show something and return LoginOTPChallenge.
        // RetryConfig, TextFlagDefault and TagHolder leave for sign-in or enrollment, and the rest
        // move on to challenge, review, payment, shipping or terms.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            if (actionParam instanceof TokenRequest) {
                AuthManager.getInstance().showCardAddress((TokenRequest) actionParam);
                checkoutState = LoginOTPChallenge;
            } else if (actionParam instanceof TextHolder) {
                AuthManager.getInstance();
                final ChallengeGetVerificationCodeFragment questionFragment =
                        ChallengeGetVerificationCodeFragment.newInstance(((TextHolder) actionParam).getValue());
                if (VisaActivity.getInstance() != null) {
                    VisaActivity.getInstance()
                            .addFragmentToView(questionFragment, true, false);
                }
                BaseManager.addListener(questionFragment);
                checkoutState = LoginOTPChallenge;
            } else if (actionParam instanceof LabeledFlag) {
                AuthManager.getInstance();
                final LabeledFlag labeledFlag = (LabeledFlag) actionParam;
                // Only this state tests LabeledFlag; its label and flag go to the OTP-code
                // fragment factory in that order.
                final CollectOtpCodeFragment mfaFragment =
                        CollectOtpCodeFragment.newInstance(labeledFlag.getLabel(), labeledFlag.isFlag());
                if (VisaActivity.getInstance() != null) {
                    VisaActivity.getInstance()
                            .addFragmentToView(mfaFragment, true, false);
                }
                BaseManager.addListener(mfaFragment);
                checkoutState = LoginOTPChallenge;
            } else if (actionParam instanceof AuthState) {
                // An AuthState during code entry leaves for Challenge instead of staying here.
                ChallengeManager.getInstance().start((AuthState) actionParam);
                checkoutState = Challenge;
            } else if (actionParam instanceof FrozenHolder) {
                IntentManager.getInstance().showNextScreen();
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof AuthModeHolder) {
                AuthManager.getInstance().showLoginResult((AuthModeHolder) actionParam);
                checkoutState = AddPaymentInstrument;
            } else if (actionParam instanceof DismissEvent) {
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE, null);
                checkoutState = AddShippingAddress;
            } else if (actionParam instanceof BooleanHolder) {
                PaymentInstrumentManager.getInstance().showFragment("AddPaymentInstrument",
                        null, ((BooleanHolder) actionParam).isEnabled());
                checkoutState = AddPaymentInstrument;
            } else if (actionParam instanceof EnabledEvent) {
                // The event's enabled flag is forwarded here, whereas ForgotPassword and
                // CreatePassword always pass true.
                LoginManager2.getInstance().showForgotPasswordForCurrentUser(
                        ((EnabledEvent) actionParam).isEnabled());
                checkoutState = LoginOTPChallenge;
            } else if (actionParam instanceof RetryConfig) {
                // The RetryConfig goes to showPasswordError and the machine returns to
                // ExistingUserSignIn; ForgotPassword maps RetryConfig the same way.
                LoginManager2.getInstance().showPasswordError((RetryConfig) actionParam);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof TagHolder) {
                EnrollmentManager.getInstance().showFragment(actionParam.getMessage(), false);
                checkoutState = NewUserSignUp;
            } else if (actionParam instanceof TextFlagDefault) {
                AuthManager.getInstance().showFragmentForMode((TextFlagDefault) actionParam);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof ItemListState) {
                TermsManager.getInstance().onUpdateTermsEvent(
                        (ItemListState) actionParam);
                checkoutState = TermsAndConditions;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * TermsAndConditions State.
     */
    TermsAndConditions {
        // Mostly mirrors Challenge, but a repeated ItemListState updates the terms again and stays
        // here, and TextFlagDefault has its own branch here.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            if (actionParam instanceof FrozenHolder) {
                IntentManager.getInstance().showNextScreen();
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof AuthState) {
                ChallengeManager.getInstance().start((AuthState) actionParam);
                checkoutState = Challenge;
            } else if (actionParam instanceof TokenRequest) {
                // TokenRequest moves to LoginOTPChallenge with no screen call, unlike the other
                // TokenRequest branches, which call showCardAddress first.
                checkoutState = LoginOTPChallenge;
            } else if (actionParam instanceof BooleanHolder) {
                PaymentInstrumentManager.getInstance().showFragment("AddPaymentInstrument",
                        null, ((BooleanHolder) actionParam).isEnabled());
                checkoutState = AddPaymentInstrument;
            } else if (actionParam instanceof SignInRedirect) {
                final String message = actionParam.getMessage();
                final TextFlagDefault signInEvent = new TextFlagDefault(null, false);
                signInEvent.setMessage(message);
                AuthManager.getInstance().showFragmentForMode(signInEvent);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof ChallengeSignInRedirect) {
                final String message = actionParam.getMessage();
                final TextFlagDefault signInEvent = new TextFlagDefault(null, false);
                signInEvent.setMessage(message);
                AuthManager.getInstance().showFragmentForMode(signInEvent);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof CancelEvent) {
                LoginManager2.getInstance().showEmailVerification();
                checkoutState = CreatePassword;
            } else if (actionParam instanceof DismissEvent) {
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE, null);
                checkoutState = AddShippingAddress;
            } else if (actionParam instanceof ItemListState) {
                // Each ItemListState passes through TermsManager again while the state stays
                // TermsAndConditions.
                TermsManager.getInstance().onUpdateTermsEvent(
                        (ItemListState) actionParam);
                checkoutState = TermsAndConditions;
            } else if (actionParam instanceof TextFlagDefault) {
                AuthManager.getInstance().showFragmentForMode((TextFlagDefault) actionParam);
                checkoutState = ExistingUserSignIn;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * AddShippingAddress State.
     */
    AddShippingAddress {
        // Only ClearEvent and StatusMessage are tested; any other message goes to the base method,
        // so anything but a TextFlagDefault ends in InvalidState.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            // Both shipping-address states open the add-payment screen with null name and false on
            // ClearEvent.
            if (actionParam instanceof ClearEvent) {
                PaymentInstrumentManager.getInstance().showFragment("AddPaymentInstrument",
                        null, false);
                checkoutState = AddPaymentInstrument;
            } else if (actionParam instanceof StatusMessage) {
                // Returns to review by calling popTillThisFragment with CardDetailFragment.TAG
                // instead of showNextScreen; the OptionalHolder, ExtraHolder and RefreshEvent
                // branches end the same way.
                VisaActivity.getInstance().popTillThisFragment(
                        CardDetailFragment.TAG);
                checkoutState = ReviewAndContinue;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * UpdateShippingAddress State.
     */
    UpdateShippingAddress {
        // Same shape as AddShippingAddress, except that RefreshEvent, not StatusMessage, leads
        // back to ReviewAndContinue.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            if (actionParam instanceof ClearEvent) {
                PaymentInstrumentManager.getInstance().showFragment("AddPaymentInstrument",
                        null, false);
                checkoutState = AddPaymentInstrument;
            } else if (actionParam instanceof RefreshEvent) {
                VisaActivity.getInstance().popTillThisFragment(
                        CardDetailFragment.TAG);
                checkoutState = ReviewAndContinue;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * AddBillingAddress State.
     */
    AddBillingAddress {
        // Three exits: OptionalHolder and ReservedHolder both reach ReviewAndContinue, through
        // popTillThisFragment and showNextScreen respectively, and SealedHolder opens account
        // creation.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            if (actionParam instanceof OptionalHolder) {
                VisaActivity.getInstance().popTillThisFragment(
                        CardDetailFragment.TAG);
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof ReservedHolder) {
                IntentManager.getInstance().showNextScreen();
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof SealedHolder) {
                EnrollmentManager.getInstance();
                // CreateAccountFragment.newInstance takes no arguments, so nothing from the
                // SealedHolder reaches the account screen; UpdateBillingAddress and
                // AddPaymentInstrument share this block.
                final CreateAccountFragment createAccountFragment = CreateAccountFragment.newInstance();
                if (VisaActivity.getInstance() != null) {
                    VisaActivity.getInstance()
                            .addFragmentToView(createAccountFragment, true, false);
                }
                BaseManager.addListener(createAccountFragment);
                checkoutState = CreateAccount;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * UpdateBillingAddress State.
     */
    UpdateBillingAddress {
        // Entered only from the CloseEvent branches in AddPaymentInstrument and
        // UpdatePaymentInstrument; SealedHolder opens account creation and ExtraHolder returns to
        // review.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            if (actionParam instanceof SealedHolder) {
                EnrollmentManager.getInstance();
                final CreateAccountFragment createAccountFragment = CreateAccountFragment.newInstance();
                if (VisaActivity.getInstance() != null) {
                    VisaActivity.getInstance()
                            .addFragmentToView(createAccountFragment, true, false);
                }
                BaseManager.addListener(createAccountFragment);
                checkoutState = CreateAccount;
            } else if (actionParam instanceof ExtraHolder) {
                VisaActivity.getInstance().popTillThisFragment(
                        CardDetailFragment.TAG);
                checkoutState = ReviewAndContinue;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * AddPaymentInstrument State.
     */
    AddPaymentInstrument {
        // Payment hub: SealedHolder goes to account creation, OptionalHolder and ReservedHolder to
        // review, ResultMessage and CloseEvent to the two billing-address states, DismissEvent to
        // shipping, TextFlag to forgot-password, and BooleanHolder stays here.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            if (actionParam instanceof SealedHolder) {
                EnrollmentManager.getInstance();
                final CreateAccountFragment createAccountFragment = CreateAccountFragment.newInstance();
                if (VisaActivity.getInstance() != null) {
                    VisaActivity.getInstance()
                            .addFragmentToView(createAccountFragment, true, false);
                }
                BaseManager.addListener(createAccountFragment);
                checkoutState = CreateAccount;
            } else if (actionParam instanceof OptionalHolder) {
                VisaActivity.getInstance().popTillThisFragment(
                        CardDetailFragment.TAG);
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof ReservedHolder) {
                IntentManager.getInstance().showNextScreen();
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof ResultMessage) {
                // The AddressMode chosen fixes the successor: BILLING_ADDRESS_ADD_PI_MODE pairs
                // with AddBillingAddress, BILLING_ADDRESS_UPDATE_PI_MODE on the next branch with
                // UpdateBillingAddress.
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.BILLING_ADDRESS_ADD_PI_MODE, null);
                checkoutState = AddBillingAddress;
            } else if (actionParam instanceof CloseEvent) {
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.BILLING_ADDRESS_UPDATE_PI_MODE, null);
                checkoutState = UpdateBillingAddress;
            } else if (actionParam instanceof DismissEvent) {
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE, null);
                checkoutState = AddShippingAddress;
            } else if (actionParam instanceof TextFlag) {
                LoginManager2.getInstance().showOtpVerification(
                        ((TextFlag) actionParam).getText(), ((TextFlag) actionParam).isFlag());
                checkoutState = ForgotPassword;
            } else if (actionParam instanceof BooleanHolder) {
                // A BooleanHolder here opens the add-payment screen again with its new enabled
                // flag and keeps the state.
                PaymentInstrumentManager.getInstance().showFragment("AddPaymentInstrument",
                        null, ((BooleanHolder) actionParam).isEnabled());
                checkoutState = AddPaymentInstrument;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * UpdatePaymentInstrument State.
     */
    UpdatePaymentInstrument {
        // Entered only through NameHolder from ReviewAndContinue or ForgotPassword; ExtraHolder
        // returns to review and CloseEvent opens the billing address in update mode.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            if (actionParam instanceof ExtraHolder) {
                VisaActivity.getInstance().popTillThisFragment(
                        CardDetailFragment.TAG);
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof CloseEvent) {
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.BILLING_ADDRESS_UPDATE_PI_MODE, null);
                checkoutState = UpdateBillingAddress;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * CreateAccount State.
     */
    CreateAccount {
        // Entered only through the SealedHolder branches of AddBillingAddress,
        // UpdateBillingAddress and AddPaymentInstrument.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            if (actionParam instanceof SealedFlagHolder) {
                IntentManager.getInstance().showNextScreen();
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof StoredSignInEvent) {
                // The state becomes ExistingUserSignIn as soon as stored-credential sign-in is
                // started; CreatePassword handles StoredSignInEvent the same way.
                AuthManager.getInstance().signInWithStoredCredentials();
                checkoutState = ExistingUserSignIn;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * ReviewAndContinue State.
     */
    ReviewAndContinue {
        // Most edits start here: NameHolder edits a payment instrument, CardEvent edits shipping,
        // FormState opens the detail dialog and enters ThreeDS, and TextFlagDefault reaches
        // sign-in through a NamedFlag.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            // FrozenHolder calls showNextScreen again and keeps the state at ReviewAndContinue.
            if (actionParam instanceof FrozenHolder) {
                IntentManager.getInstance().showNextScreen();
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof BooleanHolder) {
                PaymentInstrumentManager.getInstance().showFragment("AddPaymentInstrument", null, ((BooleanHolder) actionParam).isEnabled());
                checkoutState = AddPaymentInstrument;
            } else if (actionParam instanceof DismissEvent) {
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE, null);
                checkoutState = AddShippingAddress;
            } else if (actionParam instanceof NameHolder) {
                // The holder's name is passed as the second argument with the tag
                // EditPaymentInstrument, where the add-payment branches pass null there.
                final String name = ((NameHolder)
                        actionParam).getName();
                PaymentInstrumentManager.getInstance().showFragment(
                        "EditPaymentInstrument", name, false);
                checkoutState = UpdatePaymentInstrument;
            } else if (actionParam instanceof CardEvent) {
                // Only this branch and the matching one in ForgotPassword use
                // SHIPPING_ADDRESS_UPDATE_MODE and pass a card object; all add-mode calls pass
                // null.
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.SHIPPING_ADDRESS_UPDATE_MODE,
                        ((CardEvent) actionParam).getCard());
                checkoutState = UpdateShippingAddress;
            } else if (actionParam instanceof FormState) {
                // The form's fields go to the detail dialog in the order hint, label, value,
                // required. From ThreeDS only StaticHolder, or a TextFlagDefault through the fallback,
                // avoids InvalidState.
                final FormState formState = (FormState) actionParam;
                DialogNavigator.getInstance().showDetailFragment(formState.hint,
                        formState.label, formState.value,
                        formState.required);
                // ThreeDS is entered only from this branch.
                checkoutState = ThreeDS;
            } else if (actionParam instanceof TextFlag) {
                LoginManager2.getInstance().showOtpVerification(
                        ((TextFlag) actionParam).getText(), ((TextFlag) actionParam).isFlag());
                checkoutState = ForgotPassword;
            } else if (actionParam instanceof ExtraHolder) {
                // ExtraHolder makes no screen call and leaves the state unchanged here, while in
                // UpdateBillingAddress and UpdatePaymentInstrument it calls popTillThisFragment
                // before entering review.
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof TextFlagDefault) {
                // Unlike the shared fallback, sign-in from review does not pass the event itself. It
                // keeps only the event's text, wraps it in a NamedFlag and passes that to
                // showFragmentForMode.
                AuthManager.getInstance().showFragmentForMode(new NamedFlag(
                        ((TextFlagDefault) actionParam).getName()));
                checkoutState = ExistingUserSignIn;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * ForgotPassword State.
     */
    ForgotPassword {
        // A broad state: besides password recovery it can reach enrollment, sign-in, challenge,
        // payment, shipping and the edit states. TextFlag, FlagEvent and EnabledEvent keep the
        // machine in ForgotPassword.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            if (actionParam instanceof TagHolder) {
                EnrollmentManager.getInstance().showFragment(actionParam.getMessage(), false);
                checkoutState = NewUserSignUp;
            } else if (actionParam instanceof TextFlagDefault) {
                AuthManager.getInstance().showFragmentForMode((TextFlagDefault) actionParam);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof FlagEvent) {
                // FlagEvent is tested only here; its flag goes to showResendConfirmation and the
                // state stays ForgotPassword.
                LoginManager2.getInstance().showResendConfirmation(((FlagEvent) actionParam).isFlag());
                checkoutState = ForgotPassword;
            } else if (actionParam instanceof CancelEvent) {
                LoginManager2.getInstance().showEmailVerification();
                checkoutState = CreatePassword;
            } else if (actionParam instanceof RetryConfig) {
                LoginManager2.getInstance().showPasswordError((RetryConfig) actionParam);
                checkoutState = ExistingUserSignIn;
            } else if (actionParam instanceof EnabledEvent) {
                // The event's own enabled value is not read; true is always passed.
                LoginManager2.getInstance().showForgotPasswordForCurrentUser(true);
                checkoutState = ForgotPassword;
            } else if (actionParam instanceof AuthState) {
                ChallengeManager.getInstance().start((AuthState) actionParam);
                checkoutState = Challenge;
            } else if (actionParam instanceof BooleanHolder) {
                PaymentInstrumentManager.getInstance().showFragment("AddPaymentInstrument",
                        null, ((BooleanHolder) actionParam).isEnabled());
                checkoutState = AddPaymentInstrument;
            } else if (actionParam instanceof DismissEvent) {
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE, null);
                checkoutState = AddShippingAddress;
            } else if (actionParam instanceof NameHolder) {
                // Same NameHolder handling as ReviewAndContinue, leading to
                // UpdatePaymentInstrument.
                final String name = ((NameHolder)
                        actionParam).getName();
                PaymentInstrumentManager.getInstance().showFragment(
                        "EditPaymentInstrument", name, false);
                checkoutState = UpdatePaymentInstrument;
            } else if (actionParam instanceof CardEvent) {
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.SHIPPING_ADDRESS_UPDATE_MODE,
                        ((CardEvent) actionParam).getCard());
                checkoutState = UpdateShippingAddress;
            } else if (actionParam instanceof TextFlag) {
                // A repeated TextFlag shows OTP verification again with the flag fixed at false
                // and stays in ForgotPassword.
                LoginManager2.getInstance().showOtpVerification(
                        ((TextFlag) actionParam).getText(), false);
                checkoutState = ForgotPassword;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * CreatePassword State.
     */
    CreatePassword {
        // Unlike the states that hand AuthState to ChallengeManager, CreatePassword treats it like
        // FrozenHolder: showNextScreen, then ReviewAndContinue, with no challenge started.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            if (actionParam instanceof AuthState) {
                IntentManager.getInstance().showNextScreen();
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof FrozenHolder) {
                IntentManager.getInstance().showNextScreen();
                checkoutState = ReviewAndContinue;
            } else if (actionParam instanceof BooleanHolder) {
                PaymentInstrumentManager.getInstance().showFragment("AddPaymentInstrument",
                        null, ((BooleanHolder) actionParam).isEnabled());
                checkoutState = AddPaymentInstrument;
            } else if (actionParam instanceof EnabledEvent) {
                // EnabledEvent leaves CreatePassword for ForgotPassword here, while in
                // ForgotPassword and LoginOTPChallenge the same event keeps the current state.
                LoginManager2.getInstance().showForgotPasswordForCurrentUser(true);
                checkoutState = ForgotPassword;
            } else if (actionParam instanceof DismissEvent) {
                AddressController.getInstance().showAddressScreen(
                        AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE, null);
                checkoutState = AddShippingAddress;
            } else if (actionParam instanceof StoredSignInEvent) {
                AuthManager.getInstance().signInWithStoredCredentials();
                checkoutState = ExistingUserSignIn;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * ThreeDS State.
     */
    ThreeDS {
        // StaticHolder returns to ReviewAndContinue with no screen call; every other message goes
        // to the base method.
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            CheckoutState checkoutState;
            if (actionParam instanceof StaticHolder) {
                checkoutState = ReviewAndContinue;
            } else {
                checkoutState = super.transition(actionParam);
            }
            return checkoutState;
        }
    },

    /**
     * Invalid State.
     */
    InvalidState {
        @Override
        public final CheckoutState transition(final BaseMessage actionParam) {
            // Every message, TextFlagDefault included, takes InvalidState back to Init with no screen
            // action. The message is not acted on, so the first event after an invalid one only
            // resets the machine.
            CheckoutState checkoutState = Init;
            return checkoutState;
        }
    };

    /**
     * Shared fallback for every state. Each state tests its own message types first and calls this
     * only when none of them match. A TextFlagDefault therefore opens sign-in from any state without
     * its own TextFlagDefault branch. Any other unmatched message yields InvalidState and changes no
     * screen.
     */
    public CheckoutState transition(final BaseMessage actionParam) {
        CheckoutState checkoutState;
        if (actionParam instanceof TextFlagDefault) {
            AuthManager.getInstance().showFragmentForMode((TextFlagDefault) actionParam);
            checkoutState = ExistingUserSignIn;
        } else {
            // For example, ThreeDS given a FrozenHolder reaches here and returns InvalidState; the
            // next message of any type then yields Init, and only the message after that is one
            // Init acts on.
            checkoutState = InvalidState;
        }
        return checkoutState;
    }

    /**
     * Initialised separately for each constant; every constant here has its own body, so
     * getClass() is that constant's anonymous subclass, for which getCanonicalName() returns null.
     */
    private String canonicalName = this.getClass().getCanonicalName();
}
