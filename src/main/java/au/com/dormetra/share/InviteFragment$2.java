package au.com.dormetra.share;

import android.view.View;
import android.widget.TextView;

import th.co.thaisale.R;

class InviteFragment$2 implements View.OnClickListener{
    final private InviteFragment fragment;

    InviteFragment$2(InviteFragment fragment){
        this.fragment=fragment;
    }
    @Override
public void onClick(View v)
{
        // The link is read from the text view at tap time, so whatever it currently shows is
        // copied.
        TextView textView= (TextView) fragment.getView().findViewById(R.id.textview_invitelink);
        fragment.copyInviteLink((String)textView.getText(),textView);
        }
}
