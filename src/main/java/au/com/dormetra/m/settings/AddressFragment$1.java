package au.com.dormetra.m.settings;

import android.view.View;
import android.widget.AdapterView;

class AddressFragment$1 implements AdapterView.OnItemClickListener
{
    final AddressFragment owner;
    final AddressFragment.LanguageAdapter adapter;
    
    AddressFragment$1(final AddressFragment this$0, final AddressFragment.LanguageAdapter adapter) {
        super();
        this.owner = this$0;
        this.adapter = adapter;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // Position 0 is skipped and position 1 maps to languages[0]. A tapped language enables
        // confirm and redraws the list.
        final int n3 = n - 1;
        if (n3 >= 0) {
            this.owner.selectedLanguage = (String) owner.languages.get(n3);
            this.owner.confirmButton.setEnabled(true);
            this.adapter.notifyDataSetChanged();
        }
    }
}
