/*
 * Connects the search text box and its button to the SearchManager. Each text change shows or
 * hides the button and restarts a one-second timer. The search runs only when typing pauses that
 * long: searchFor gets the current text, or searchEmpty runs if the box is empty, and
 * SearchAnalytics.lastTerm records the term. Focusing the box or tapping the button closes the
 * filter panel, and the button also resets the manager.
 */
package au.com.dormetra.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import th.co.thaisale.R;

public class SearchBarHelper implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    SearchManager  searchManager;

    EditText editText;
    Button searchButton;

    /**
     * Replaced on every keystroke, because a cancelled Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer();
    private final long debounceDelay = 1000; // in ms

    public SearchBarHelper(View layout, SearchManager searchManager) {
        this.searchManager = searchManager;

        this.editText = (EditText) layout.findViewById(R.id.searchBar_editText);
        this.searchButton = (Button) layout.findViewById(R.id.searchBar_button);

        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
        searchButton.setOnClickListener(this);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.searchManager.filterPanel.hidePanel("onFocusChange");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the bar layout does not shift as
        // text appears.
        if (s.length() > 0) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.INVISIBLE);
        }

        // Debounce search
        timer.cancel();
        // Cancelling drops the search queued by the previous keystroke, and a new Timer is needed
        // because schedule throws IllegalStateException on a cancelled one. Typing "shoe" quickly
        // therefore gives one search, one second after the "e".
        timer = new Timer();
        timer.schedule(new TimerTask() {
               @Override
               public void run() {
                   // The Editable is read when the task fires, not when it was scheduled, so the
                   // latest text is searched; this code runs on the Timer's own thread.
                   if (s.length() > 0) {
                           SearchAnalytics.lastTerm=s.toString();
                        searchManager.searchFor(s.toString());
                   }else {
                           SearchAnalytics.lastTerm="";
                        searchManager.searchEmpty();
                   }
               }
        }, debounceDelay);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the keyboard's search key is consumed, and it only logs; the search itself still
        // comes from the debounce timer.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchPrefs.log("onEditorAction");
            handled = true;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        // The manager is reset first, then the filter panel slides out.
        searchManager.reset();
        searchManager.filterPanel.hidePanel("onFocusChange");
    }

    public TextWatcher getTextWatcher() {
        return this;
    }
}
