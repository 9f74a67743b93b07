package au.com.dormetra.m.sales;

import org.json.JSONObject;

class ReloginDialog$1$1 implements DateChosenListener
{
    final ReloginDialog$1 payloads;
    
    ReloginDialog$1$1(final ReloginDialog$1 payloads) {
        super();
        this.payloads = payloads;
    }
    
    /**
     * Forwards the date chosen in the picker to the dialog's onDateSelected.
     */
    @Override
    public void onDateChosen(final JSONObject jsonObject) {
        this.payloads.this$0.onDateSelected(jsonObject);
    }
}
