/*
 * Gives the country and language screens one layout. showChoices puts a title header, the
 * subclass's adapter and row listener, and a footer with the confirm button into ListFragment's
 * list, and onResume restores the action bar from the title showChoices stored. Subclasses call
 * showChoices from onActivityCreated, which the lifecycle runs before onResume.
 */
package au.com.dormetra.m.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.utils.Fonts;

import th.co.thaisale.R;

/**
 * Base of the country and language screens: a title row, the names to choose from, and a confirm
 * button under them that stays disabled until a name is chosen.
 */
abstract class ChoiceListFragment extends ListFragment
{
    /**
     * Set by showChoices; subclass row listeners enable it after a tap, so they rely on
     * showChoices having run.
     */
    Button confirmButton;
    private int actionBarTitleId;

    /**
     * Fills the list built by ListFragment. The title row takes list position 0, so the first name
     * is at position 1; the confirm row is not tappable as a row. The action bar shows
     * actionBarTitleId while the screen is shown.
     */
    void showChoices(final int actionBarTitleId, final int titleId, final ChoiceAdapter adapter, final AdapterView.OnItemClickListener rowListener, final View.OnClickListener confirmListener) {
        this.actionBarTitleId = actionBarTitleId;
        final LayoutInflater inflater = this.getBaseActivity().getLayoutInflater();
        final View header = inflater.inflate(R.layout.select_header, this.getListView(), false);
        final TextView titleView = (TextView)header.findViewById(R.id.header_language);
        titleView.setTypeface(Fonts.saleHeaderFont);
        titleView.setText(titleId);
        final View footer = inflater.inflate(R.layout.select_footer, this.getListView(), false);
        this.confirmButton = (Button)footer.findViewById(R.id.button_confirm);
        // A screen shown again keeps the name chosen before, and so its enabled confirm button.
        this.confirmButton.setEnabled(adapter.getChosen() != null);
        this.confirmButton.setOnClickListener(confirmListener);
        // Header and footer go in before setAdapter, so the adapter's rows sit between the title
        // row and the confirm row.
        this.getListView().addHeaderView(header);
        this.getListView().addFooterView(footer, null, false);
        this.getListView().setAdapter(adapter);
        this.getListView().setOnItemClickListener(rowListener);
    }

    public void onResume() {
        super.onResume();
        this.getBaseActivity().setActionBarTitle(this.getResources().getString(this.actionBarTitleId));
        this.getBaseActivity().configureActionBar(true, true, false);
        // The subtitle is emptied each time the screen resumes.
        this.setSubtitle("");
    }
}
