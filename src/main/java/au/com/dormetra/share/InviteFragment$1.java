package au.com.dormetra.share;

import android.view.View;

/**
 * Forwards a tap to the fragment's shareInvite.
 */
class InviteFragment$1 implements View.OnClickListener{
final private InviteFragment fragment;

    InviteFragment$1(InviteFragment fragment){
        this.fragment=fragment;
    }
    @Override
public void onClick(View v)
{
        fragment.shareInvite();
       }
}
