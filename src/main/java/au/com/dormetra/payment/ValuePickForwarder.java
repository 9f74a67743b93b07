/*
 * Passes each pick from the value picker straight to the form fragment's onValuePicked, keeping
 * the argument order.
 */
package au.com.dormetra.payment;

class ValuePickForwarder implements ValuePickListener{
    final PickerClickListener listener;
    ValuePickForwarder(PickerClickListener l){
        listener=l;
    }

    @Override
    public void onPicked(int idx, int value){
        listener.fragment.onValuePicked(idx,value);
    }
}
