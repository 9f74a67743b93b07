package au.com.dormetra.m.settings;

import android.view.View;
import android.widget.AdapterView;

class CountrySelectFragment$1 implements AdapterView.OnItemClickListener
{
    final CountrySelectFragment owner;
    final CountrySelectFragment.CountryAdapter adapter;
    
    CountrySelectFragment$1(final CountrySelectFragment this$0, final CountrySelectFragment.CountryAdapter adapter) {
        super();
        this.owner = this$0;
        this.adapter = adapter;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // Position 0 is skipped and position 1 maps to countries[0]. A tapped country enables
        // confirm and redraws the list.
        final int n3 = n - 1;
        if (n3 >= 0) {
            this.owner.selectedCountry = (String) this.owner.countries.get(n3);
            this.owner.confirmButton.setEnabled(true);
            this.adapter.notifyDataSetChanged();
        }
    }
}
