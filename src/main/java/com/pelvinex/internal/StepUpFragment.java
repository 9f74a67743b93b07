/*
 * Builds an identity-challenge screen at runtime from the question list held by the
 * ChallengeManager singleton, then collects the user's answers and submits them. onCreateView
 * reads a server error from the fragment arguments and adds an optional info label. For each
 * challenge index it adds either a tappable option list (through addChoiceQuestion) or a
 * single-line text field, and with no challenges it adds one default answer field. Each question
 * gets a QuestionAnswer stored in the shared answers SparseArray under its index, and the field
 * and row listeners write typed or chosen text into that entry. The continue button and the Done
 * key on later text fields both require a non-blank answer in every entry before passing the array
 * to submitChallengeAnswers; otherwise they mark the empty input views with an error, and onCreate
 * must run first because it creates that array.
 */
package com.pelvinex.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.ExpirationDate;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CardInputWatcher;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.FieldValidator;
import com.pelvinex.checkout.widget.ClearableEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in instance fields shared with the anonymous listeners below; questionLabel,
 * answerField and answerHintLabel are reassigned for every question built, so after onCreateView
 * they only point at the views of the last question.
 */
public class StepUpFragment extends CheckoutFragment {

    /**
     * Returned unchanged by getScreenName.
     */
    private static String canonicalName = StepUpFragment.class.getCanonicalName();
    @SuppressWarnings("unused")
    static final String simpleName = StepUpFragment.class.getSimpleName();
    private Button continueButton = null;
    TextView infoLabel = null;
    private TextView questionLabel = null;
    private ClearableEditText answerField = null;
    private TextView answerHintLabel = null;
    private LinearLayout questionsLayout = null;
    /**
     * Keyed by question index and created in onCreate; onCreateView adds one entry per question,
     * the field and row listeners fill in the answer text, and both submit paths read and update
     * it.
     */
    SparseArray<QuestionAnswer> answers = null;
    /**
     * Shared by every focus listener, so it only holds the trimmed text of whichever field changed
     * focus most recently.
     */
    String formattedValue;
    /**
     * Set once a choice question has been added; questions are built in index order, so it only
     * changes the label and hint of text questions at a higher index than some choice question.
     */
    boolean hasChoiceQuestions;
    /**
     * Views that receive required-field errors, in creation order: the question label for a choice
     * question, the edit field for a text question. The error loops index it with the same number
     * as the answers key, so it needs exactly one view per question added in index order.
     */
    ArrayList<TextView> inputViews = new ArrayList<TextView>();
    /**
     * Copied from the fragment arguments in onCreateView.
     */
    private String serverError;

    /**
     * Stores the message under "serverError"; onCreateView reads it back, and a null or empty
     * value hides the error area instead of showing it.
     */
    public static StepUpFragment newInstance(String serverError) {
        StepUpFragment fragment = new StepUpFragment();
        Bundle b = new Bundle();
        b.putString("serverError", serverError);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle arg0) {
        // The answers array has to exist before onCreateView and any listener runs, because they
        // all put into or read from it without a null check.
        super.onCreate(arg0);
        answers = new SparseArray<QuestionAnswer>();
        this.screen = AnalyticsScreen.CHALLENGE;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.vco_fragment_signin_step_up2, null);
        bindErrorViews(rootView);
        // Relies on arguments having been set through newInstance.
        serverError = getArguments().getString("serverError");
        if (TextUtils.isEmpty(serverError)) {
            hideError();
        } else {
            showError(serverError);
            // Switching the screen value here means the analytics call in the continue handler
            // reports the failure screen instead of CHALLENGE.
            screen = AnalyticsScreen.CHALLENGE_QUESTION_FAIL;
        }

        questionsLayout = (LinearLayout) rootView.findViewById(R.id.com_pelvinex_checkout_ll_step_up_questions);

        // Starts empty so that a missing challengeInfo, or a null question text, leads to no info
        // label being added.
        String infoLabelText = "";

        ChallengeManager challengeManager = ChallengeManager.getInstance();
        if (challengeManager.challengeInfo != null) {
            infoLabelText = challengeManager.challengeInfo.getQuestionText();
        }

        // When no label is built, infoLabel stays null and both submit paths send an empty info
        // string instead of the label text.
        if (infoLabelText != null && !infoLabelText.isEmpty()) {
            infoLabel = new TextView(VisaActivity.getInstance());
            infoLabel.setText(infoLabelText);
            infoLabel.setTextColor(getResources().getColor(R.color.com_pelvinex_checkout_tv_info_label_color));
            // getDimension returns pixels, so dividing by scaledDensity turns the value back into
            // sp for setTextSize; for example, 30 px at a scaledDensity of 2.0 becomes 15 sp,
            // which the view scales back to 30 px.
            infoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.com_pelvinex_checkout_thirty_seven_px_sp)
                    / getResources().getDisplayMetrics().scaledDensity);
            infoLabel.setTypeface(Typeface.DEFAULT);
            LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // setting element  margin
            hlp.setMargins(dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right),
                    dimenToPx(R.dimen.com_pelvinex_checkout_seventy_px),
                    dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right), 0);
            if (questionsLayout != null) {
                questionsLayout.addView(infoLabel, hlp);
            }
        } else {
            infoLabel = null;
        }

        rootView.invalidate();
        // With at least one challenge, one row is built per index; with none, the else branch adds
        // a single default answer field stored under key 0.
        if (ChallengeManager.getInstance().getChallengeCount() > 0) {
            for (int i = 0; i < ChallengeManager.getInstance().getChallengeCount(); i++) {

                List<String> answerOptions = null;

                String questionLabelText = null;
                ChallengeManager manager = ChallengeManager.getInstance();
                // The label text is only read when hasChallengeAt confirms index i; otherwise it
                // stays null and the field or option list is built without a question text.
                if (manager.hasChallengeAt(i)) {
                    SecurityQuestion question = (SecurityQuestion) manager.challengeInfo.getSubQuestionList().get(i);
                    if (question != null) {
                        questionLabelText = question.getQuestionLabel();
                    }
                }

                ChallengeManager localChallengeManager = ChallengeManager.getInstance();

                // Reads the option list only after checking the info object, the list, its size
                // and the element at i, so answerOptions stays null if any of these is missing.
                if (localChallengeManager.challengeInfo != null
                        && localChallengeManager.challengeInfo.getSubQuestionList() != null
                        && localChallengeManager.challengeInfo.getSubQuestionList().size() > 0
                        && (localChallengeManager.challengeInfo.getSubQuestionList().get(i)) != null) {
                    SecurityQuestion question = (SecurityQuestion) localChallengeManager.challengeInfo.getSubQuestionList().get(i);
                    if (question != null) {
                        answerOptions = question.getAnswerOptions();
                    }
                }
                // A question whose option list is empty is built as a free-text field; a non-empty
                // list makes it a choice question.
                if (answerOptions.size() > 0) { // choice question
                    questionLabel = new TextView(VisaActivity.getInstance());
                    addChoiceQuestion(questionLabelText, questionLabel, answerOptions, i);
                    // The entry keeps the sub-question id and answer type but no answer text until
                    // a row is tapped, so submission stays blocked until the user makes a
                    // selection.
                    QuestionAnswer questionAnswer = new QuestionAnswer();
                    questionAnswer.setSubQuestionId(ChallengeManager.getInstance().getChallengeText(i));
                    questionAnswer.setAnswerType(ChallengeManager.getInstance().getChallengeType(i));
                    hasChoiceQuestions = true;
                    answers.put(i, questionAnswer);

                } else { // text question

                    // Final copies give each anonymous listener this iteration's index, text and
                    // views, because the fields they come from are overwritten on the next pass of
                    // the loop.
                    final String questionText = questionLabelText;
                    final int questionIndex = i;
                    questionLabel = new TextView(VisaActivity.getInstance());
                    answerField = new ClearableEditText(VisaActivity.getInstance(), "");
                    answerHintLabel = new TextView(getActivity());
                    final ClearableEditText answerText = answerField;
                    final TextView answerHint = answerHintLabel;
                    // add all the parts to the challenge information row
                    if (questionsLayout != null) {
                        // The question text serves as the hint until one of the branches below
                        // replaces it with a resource string.
                        answerText.setHint(questionLabelText);
                        answerText.setSingleLine(true);
                        answerText.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        answerText.setTypeface(Typeface.DEFAULT);
                        LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        hlp.setMargins(dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right), 0,
                                dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right), 0);
                        answerText.setLayoutParams(hlp);

                        answerHint.setText(questionLabelText);
                        LinearLayout.LayoutParams hlp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The first hint label gets the larger top margin (sixty_five against
                        // thirty_five) so the first field sits further below the content above it.
                        hlp1.setMargins(dimenToPx(R.dimen.com_pelvinex_checkout_adjusted_horizontal_margin),
                                i == 0 ? dimenToPx(R.dimen.com_pelvinex_checkout_sixty_five_px) : dimenToPx(R.dimen.com_pelvinex_checkout_thirty_five_px),
                                dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right), 0);
                        answerHint.setLayoutParams(hlp1);
                        answerHint.setPadding(dimenToPx(R.dimen.com_pelvinex_checkout_et_text_padding), 0, 0, 0);
                        answerHint.setTextAppearance(getActivity(), R.style.com_pelvinex_checkout_VisaCheckoutHintLabel);
                        // Starts invisible; the focus listener passes it to
                        // updateClearableHintLabel together with the current focus state.
                        answerHint.setVisibility(View.INVISIBLE);

                        // setting the expirydate field for date_in answer type
                        if (ChallengeManager.getInstance().getChallengeType(i) == AnswerType.TYPE_DATE_IN) {

                            questionLabel.setText(questionLabelText);
                            LinearLayout.LayoutParams hlp3 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);

                            // setting element  margin
                            hlp3.setMargins(dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right),
                                    dimenToPx(R.dimen.com_pelvinex_checkout_seventy_px),
                                    dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right), 0);
                            questionLabel.setTextColor(getResources().getColor(R.color.com_pelvinex_checkout_tv_info_label_color));
                            questionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                    getResources().getDimension(R.dimen.com_pelvinex_checkout_thirty_seven_px_sp)
                                            / getResources().getDisplayMetrics().scaledDensity);
                            questionLabel.setLayoutParams(hlp3);
                            questionLabel.setTypeface(Typeface.DEFAULT);
                            questionsLayout.addView(questionLabel);

                            answerText.addTextChangedListener(new CardInputWatcher(answerText, CardInputWatcher.FormatType.EXPIRATION_DATE, 5));
                            answerText.setHint(R.string.vco_pi_hint_secondaryCardExpiration);
                            answerHint.setText(R.string.vco_pi_hint_secondaryCardExpiration);
                            // Replaces the text input type set above, so date fields only get a
                            // numeric keyboard.
                            answerText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            InputFilter[] FilterArray1 = new InputFilter[1];
                            FilterArray1[0] = new InputFilter.LengthFilter(5);
                            answerText.setFilters(FilterArray1);
                        }

                        // Only a text question placed after a choice question gets a separate
                        // label, and its hint becomes the generic answer hint because the question
                        // text already appears in that label.
                        if (hasChoiceQuestions && ChallengeManager.getInstance().getChallengeType(i) == AnswerType.TYPE_IN) {
                            questionLabel.setText(questionLabelText);
                            LinearLayout.LayoutParams hlp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            hlp3.setMargins(dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right),
                                    dimenToPx(R.dimen.com_pelvinex_checkout_seventy_px),
                                    dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right), 0);
                            questionLabel.setTextColor(getResources().getColor(R.color.com_pelvinex_checkout_tv_info_label_color));
                            questionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                    getResources().getDimension(R.dimen.com_pelvinex_checkout_thirty_seven_px_sp)
                                            / getResources().getDisplayMetrics().scaledDensity);
                            questionLabel.setLayoutParams(hlp3);
                            questionLabel.setTypeface(Typeface.DEFAULT);
                            questionsLayout.addView(questionLabel);
                            answerText.setHint(R.string.vco_stepup_label_answerHint);
                            answerHint.setText(R.string.vco_stepup_label_answerHint);
                        }

                        // The field at index 0 moves focus onward with Next; only fields at a
                        // higher index get the listener that validates and submits on Done.
                        if (i == 0) {
                            answerText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                        } else {
                            answerText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            answerText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {

                                    // Reacts to either a non-null Enter key event or the Done
                                    // action id.
                                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE))) {
                                        boolean allFilled = true;
                                        // Writing the trimmed text back fires this field's
                                        // afterTextChanged, so its answers entry already holds the
                                        // trimmed value when the check below runs.
                                        answerText.setText(CheckoutTextUtils.getTrimmedText(answerText));
                                        // Stops at the first blank answer; TYPE_IN answers before
                                        // that point get their separators stripped in place, so
                                        // the stored text changes even if submission does not
                                        // happen.
                                        for (int i = 0; i < answers.size(); i++) {
                                            QuestionAnswer answer = answers.valueAt(i);
                                            if (answer.getAnswer() == null || answer.getAnswer().trim().isEmpty()) {
                                                allFilled = false;
                                                break;
                                            } else {
                                                if (answer.getAnswerType() == AnswerType.TYPE_IN) {
                                                    answer.setAnswer(FieldValidator.stripSeparators(answer.getAnswer()));
                                                    answers.setValueAt(i, answer);
                                                }
                                            }
                                        }
                                        if (allFilled) {
                                            hideError();
                                            String infoText = "";
                                            if (infoLabel != null) {
                                                infoText = infoLabel.getText().toString();
                                            }
                                            ChallengeManager.getInstance().submitChallengeAnswers(VisaActivity.getInstance(), infoText, answers);
                                        } else {
                                            // Looks answers up by key and inputViews by position,
                                            // so it depends on keys 0..n-1 matching the view
                                            // order; since every blank field calls requestFocus,
                                            // focus ends on the last blank one.
                                            for (int i = 0; i < answers.size(); i++) {
                                                if (answers.get(i).getAnswer() == null || answers.get(i).getAnswer().trim().isEmpty()) {
                                                    inputViews.get(i).setError(getResources().getString(R.string.vco_stepup_error_requiredField));
                                                    inputViews.get(i).requestFocus();
                                                }
                                            }
                                        }
                                    }

                                    // Returning false leaves the event unconsumed, so the default
                                    // editor-action handling still runs after the check.
                                    return false;
                                }

                            });
                        }

                        answerText.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence arg0, int arg1,
                                                      int arg2, int arg3) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence arg0,
                                                          int arg1, int arg2, int arg3) {
                            }

                            // Every edit rewrites this question's answers entry, so it always
                            // follows the field's current text.
                            @Override
                            public void afterTextChanged(Editable text) {

                                // Only a complete 5-character date is parsed; shorter or longer
                                // text on a date question goes to the else branch and is stored as
                                // typed.
                                if (text.length() == 5 && ChallengeManager.getInstance().getChallengeType(questionIndex) == AnswerType.TYPE_DATE_IN) {
                                    ExpirationDate date = CheckoutTextUtils.parseExpiryDate(answerText.getText().toString());
                                    // String concatenation of year then month; a parsed year of
                                    // "27" and month of "04" would be stored as "2704".
                                    String finalDate = date.getYear() + date.getMonth();

                                    // Looked up at event time by the captured index; the entry is
                                    // put into answers after these listeners are attached, but
                                    // before any text can be typed.
                                    QuestionAnswer answer = answers.get(questionIndex);
                                    answer.setAnswer(finalDate);

                                } else {

                                    QuestionAnswer answer = answers.get(questionIndex);
                                    answer.setAnswer(answerText.getText().toString());
                                }
                            }
                        });
                        // Trims on both focus gain and loss, and writing the text back also
                        // updates the answers entry through the text watcher.
                        answerText.setOnFocusChangeListener(new FocusChangeListener() {
                            @Override
                            public void onFocusChanged(final boolean hasFocus) {
                                formattedValue = CheckoutTextUtils.getTrimmedText(answerText);
                                answerText.setText(formattedValue);

                                // Text questions that follow a choice question keep their current
                                // hint label text; all others pass the question text as the label.
                                if (hasChoiceQuestions && ChallengeManager.getInstance().getChallengeType(questionIndex) == AnswerType.TYPE_IN) {
                                    updateClearableHintLabel(answerText, answerHint, answerHint.getText().toString(), "", hasFocus);
                                } else {
                                    updateClearableHintLabel(answerText, answerHint, questionText, "", hasFocus);
                                }
                            }
                        });
                        // The hint label is added just before its field so it shows directly above
                        // it.
                        inputViews.add(answerText);
                        questionsLayout.addView(answerHint);
                        questionsLayout.addView(answerText);
                    }

                    rootView.invalidate();
                    // Created after the row so that its index matches the question just built; the
                    // listeners above fetch it lazily by questionIndex.
                    QuestionAnswer questionAnswer = new QuestionAnswer();
                    questionAnswer.setSubQuestionId(ChallengeManager.getInstance().getChallengeText(i));
                    questionAnswer.setAnswerType(ChallengeManager.getInstance().getChallengeType(i));
                    answers.put(i, questionAnswer);
                }
            }
        } else { // default question

            // Fallback when the manager reports no challenges: one text field whose answer is
            // always stored under key 0.
            answerField = new ClearableEditText(VisaActivity.getInstance(), "");
            answerHintLabel = new TextView(getActivity());
            final ClearableEditText answerText = answerField;
            final TextView answerHint = answerHintLabel;
            if (questionsLayout != null) {
                String answerLabel = getResources().getString(R.string.vco_stepup_label_answerHint);
                answerText.setHint(answerLabel);
                answerText.setSingleLine(true);
                // Unlike the per-question fields, this one keeps normal text input with
                // suggestions turned off.
                answerText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                answerText.setTypeface(Typeface.DEFAULT);
                LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                hlp.setMargins(dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right), 0,
                        dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right), 0);
                answerText.setLayoutParams(hlp);

                answerHint.setText(answerLabel);
                LinearLayout.LayoutParams hlp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                hlp1.setMargins(dimenToPx(R.dimen.com_pelvinex_checkout_adjusted_horizontal_margin), dimenToPx(R.dimen.com_pelvinex_checkout_thirty_five_px),
                        dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right), 0);
                answerHint.setLayoutParams(hlp1);
                answerHint.setPadding(dimenToPx(R.dimen.com_pelvinex_checkout_et_text_padding), 0, 0, 0);
                answerHint.setTextAppearance(getActivity(), R.style.com_pelvinex_checkout_VisaCheckoutHintLabel);
                answerHint.setVisibility(View.INVISIBLE);

                // No editor-action listener is attached here, so this field can only be submitted
                // through the continue button.
                answerText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                answerText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0,
                                                  int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable text) {

                        // Always writes to key 0, the only entry that exists on this path.
                        QuestionAnswer answer = answers.get(0);
                        answer.setAnswer(answerText.getText().toString());
                    }
                });

                answerText.setOnFocusChangeListener(new FocusChangeListener() {
                    @Override
                    public void onFocusChanged(final boolean hasFocus) {
                        formattedValue = CheckoutTextUtils.getTrimmedText(answerText);
                        answerText.setText(formattedValue);

                        boolean emptyAnswer = TextUtils.isEmpty(formattedValue);

                        // Uses the hint resource id rather than a string, since this path has no
                        // question text.
                        updateHintLabel(answerText, answerHint, R.string.vco_stepup_label_answerHint, 0, hasFocus);
                    }
                });
                inputViews.add(answerText);
                questionsLayout.addView(answerHint);
                questionsLayout.addView(answerText);
            }

            rootView.invalidate();
            // The default entry stores the challengeInfo default answer (or an empty string when
            // there is no info) as its sub-question id, and no answer type is set on it.
            QuestionAnswer questionAnswer = new QuestionAnswer();
            ChallengeManager localChallengeManager = ChallengeManager.getInstance();
            String answer = "";
            if (localChallengeManager.challengeInfo != null) {
                answer = localChallengeManager.challengeInfo.getDefaultAnswer();
            }
            questionAnswer.setSubQuestionId(answer);
            answers.put(0, questionAnswer);
        }

        // The button, footer and legal links come after all the question rows, so they always sit
        // at the bottom of questionsLayout.
        continueButton = new Button(VisaActivity.getInstance());
        continueButton.setText(R.string.vco_addAddress_btn_continue);

        // View.setBackground exists from API 16; older platforms fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16)
            continueButton.setBackground(getResources().getDrawable(R.drawable.com_pelvinex_checkout_button_selector));
        else
            continueButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_pelvinex_checkout_button_selector));

        continueButton.setTextColor(getResources().getColor(R.color.com_pelvinex_checkout_bt_text_color));
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.com_pelvinex_checkout_bt_text_size)
                / getResources().getDisplayMetrics().scaledDensity);

        // Equal min and max values fix the button height to a single dimension.
        continueButton.setMaxHeight(dimenToPx(R.dimen.com_pelvinex_checkout_bt_height));
        continueButton.setMinHeight(dimenToPx(R.dimen.com_pelvinex_checkout_bt_height));

        LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setting element  margin
        hlp.setMargins(dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right),
                dimenToPx(R.dimen.com_pelvinex_checkout_sixty_px),
                dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right),
                dimenToPx(R.dimen.com_pelvinex_checkout_sixty_px));
        continueButton.setLayoutParams(hlp);
        questionsLayout.addView(continueButton);

        // Inflated without a parent, so its root layout params are set explicitly on the next
        // line.
        @SuppressLint("InflateParams")
        View footer = LayoutInflater.from(VisaActivity.getInstance()).inflate(R.layout.vco_layout_terms_privacy_lock_footer, null);
        footer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        questionsLayout.addView(footer);

        // Runs after the footer is added, so the footer views are inside the layout that is passed
        // in.
        bindLegalLinks(questionsLayout);

        rootView.invalidate();

        rootView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        // Reports the click to analytics with the current screen value, then runs the same
        // validation and submit as the Done key, and tracks the button click whatever the outcome.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AnalyticsLogger.ParamsBuilder builder = new AnalyticsLogger.ParamsBuilder();
                AnalyticsManager.getInstance().reportInfo(AnalyticsLogger.buildParams(builder.setActionType(AnalyticsLogger.TrackingEvent.BUTTON_CLICK)
                        .setEventType(AnalyticsLogger.EventType.CLICK)
                        .setFlowType(AnalyticsLogger.CheckoutType.SCREEN)
                        .setCallback(screen)));


                // Same rule as the Done path: blank or null answers block submission, and TYPE_IN
                // answers checked before the first blank have their separators stripped in place.
                boolean allFilled = true;
                for (int i = 0; i < answers.size(); i++) {
                    QuestionAnswer answer = answers.valueAt(i);
                    if (answer.getAnswer() == null || (answer.getAnswer().trim().isEmpty())) {
                        allFilled = false;
                        break;
                    } else {
                        if (answer.getAnswerType() == AnswerType.TYPE_IN) {
                            answer.setAnswer(FieldValidator.stripSeparators(answer.getAnswer()));
                            answers.setValueAt(i, answer);
                        }
                    }
                }
                if (allFilled) {
                    hideError();
                    String infoText = "";
                    if (infoLabel != null) {
                        infoText = infoLabel.getText().toString();
                    }
                    ChallengeManager.getInstance().submitChallengeAnswers(VisaActivity.getInstance(), infoText, answers);
                } else {
                    // Puts the required-field error on the matching input view, which for a choice
                    // question is its label TextView.
                    for (int i = 0; i < answers.size(); i++) {
                        if (answers.get(i).getAnswer() == null || answers.get(i).getAnswer().trim().isEmpty()) {
                            inputViews.get(i).setError(getResources().getString(R.string.vco_stepup_error_requiredField));
                            inputViews.get(i).requestFocus();
                        }
                    }
                }
                EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.CONTINUE);
            }
        });

        AuthState.AuthStep.VERIFY_TOKEN.equals(ChallengeManager.getInstance().getPendingAction());
        VisaActivity.getInstance().showOrHideKeyboard(rootView, false);

        return rootView;
    }

    @Override
    public void onResume() {
        // Sets the title on each resume and sends a window-state-changed accessibility event so
        // accessibility services pick up the new screen.
        super.onResume();
        getActivity().setTitle(getString(R.string.vco_challenge_label_pleaseConfirmYourIdentify));
        Window w = getActivity().getWindow();
        w.getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

    }

    /**
     * Adds a choice question with its selectable answers to the screen.
     */
    @SuppressLint("InflateParams")
    private void addChoiceQuestion(final String questionLabelText, final TextView question, final List<String> answerOptions, final int index) {
        // Also registers the label in inputViews, so a missing selection shows its required-field
        // error on the question label.
        question.setText(questionLabelText);
        if (questionsLayout != null) {
            LinearLayout.LayoutParams hlp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            hlp3.setMargins(dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right),
                    dimenToPx(R.dimen.com_pelvinex_checkout_seventy_px),
                    dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right),
                    dimenToPx(R.dimen.com_pelvinex_checkout_sixty_five_px));
            question.setTextColor(getResources().getColor(R.color.com_pelvinex_checkout_tv_info_label_color));
            question.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.com_pelvinex_checkout_thirty_seven_px_sp)
                    / getResources().getDisplayMetrics().scaledDensity);
            question.setTypeface(Typeface.DEFAULT);
            question.setLayoutParams(hlp3);
            inputViews.add(question);

            questionsLayout.addView(question);

            // Holds one row per option in list order; the row click handlers loop over its
            // children to keep a single check mark visible.
            final LinearLayout answerList = new LinearLayout(VisaActivity.getInstance());
            answerList.setOrientation(LinearLayout.VERTICAL);
            for (String answer : answerOptions) {
                LayoutInflater layoutInflater = (LayoutInflater) VisaActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflated with rootView as the parent for layout params but not attached; the row
                // is added to answerList below.
                View row = layoutInflater.inflate(R.layout.vco_challenge_answer_list_item, (ViewGroup) rootView, false);

                final TextView answerLabel = (TextView) row.findViewById(R.id.com_pelvinex_checkout_tvAnswer);
                final ImageView checkMark = (ImageView) row.findViewById(R.id.com_pelvinex_checkout_ivCheckMark);

                answerLabel.setText(answer);
                answerLabel.setTypeface(Typeface.DEFAULT);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // Hides every row's check mark before showing the tapped one, so only one
                        // option looks selected at a time.
                        for (int i = 0; i < answerList.getChildCount(); i++) {
                            View view = answerList.getChildAt(i);
                            ImageView checkMark = (ImageView) view.findViewById(R.id.com_pelvinex_checkout_ivCheckMark);
                            checkMark.setVisibility(View.GONE);
                        }
                        checkMark.setVisibility(View.VISIBLE);

                        // Stores the chosen option text under this question's index, which is what
                        // the submit checks read.
                        QuestionAnswer answer = answers.get(index);
                        answer.setAnswer(answerLabel.getText().toString());
                        if (inputViews.size() > 0) {
                            // Clears the error on the first entry in inputViews, which is this
                            // question's label only when the choice question is the first one
                            // built.
                            inputViews.get(0).setError(null);
                        }
                    }
                });
                answerList.addView(row);
            }

            // A thin separator whose height comes from a dimension and whose side margins match
            // the rows, placed after the option list.
            LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    dimenToPx(R.dimen.com_pelvinex_checkout_pl_three_px));
            hlp.setMargins(dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right), 0,
                    dimenToPx(R.dimen.com_pelvinex_checkout_layout_margin_left_right), 0);
            View divider = new View(VisaActivity.getInstance());
            divider.setBackgroundColor(VisaActivity.getInstance().getResources().getColor(R.color.com_pelvinex_checkout_tab_divider_color));
            divider.setLayoutParams(hlp);

            questionsLayout.addView(answerList);
            questionsLayout.addView(divider);
        }
        rootView.invalidate();
    }

    @Override
    public final void onBackPressed() {
        // With a single back-stack entry it pops back to the sign-in fragment by its tag;
        // otherwise it pops just one entry.
        int backStackCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount == 1) {
            VisaActivity.getInstance().popTillThisFragment(SignInFragment3.TAG);
        } else {
            VisaActivity.getInstance().popBackOnce();
        }
    }

    @Override
    public final String getScreenName() {
        return canonicalName;
    }

    /**
     * Converts a dimension resource to whole pixels, scaled by the display density.
     */
    private int dimenToPx(final int pixels) {
        float dp = getResources().getDimension(pixels);
        float pxScale = getResources().getDisplayMetrics().density;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp / pxScale, getResources().getDisplayMetrics());
    }

}
