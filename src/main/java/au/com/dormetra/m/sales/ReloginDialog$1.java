package au.com.dormetra.m.sales;

import android.os.Bundle;
import android.view.View;

class ReloginDialog$1 implements View.OnClickListener
{
    final ReloginDialog this$0;
    
    ReloginDialog$1(final ReloginDialog this$0) {
        super();
        this.this$0 = this$0;
    }
    
    public void onClick(final View view) {
        final DatePickerFragment listener = new DatePickerFragment();
        final Bundle arguments = new Bundle();
        // The picker parses this text as JSON and reads Year, a 1-based Month and Day from it to
        // set its start date.
        arguments.putString("set_date", this.this$0.selectedDate.toString());
        listener.setArguments(arguments);
        listener.listener = (DateChosenListener)new ReloginDialog$1$1(this);
        listener.show(this.this$0.getActivity().getSupportFragmentManager(), "dateDialog");
    }
}
