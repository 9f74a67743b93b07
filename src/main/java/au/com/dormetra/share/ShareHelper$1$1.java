package au.com.dormetra.share;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.crashlytics.android.Crashlytics;

/**
 * Shows the share dialog with the bundle as its arguments. An IllegalStateException from showing
 * it is caught and logged to Crashlytics.
 */
class ShareHelper$1$1 implements Runnable{
        final Bundle bundle;
    final private ShareHelper$1 outer;

    ShareHelper$1$1(ShareHelper$1 outer, Bundle bundle) {
        this.outer=outer;
        this.bundle=bundle;
    }

    @Override
    public void run()
{
        try
        {
        FragmentManager manager = outer.activity.getSupportFragmentManager();
        ShareFragment dialog = new ShareFragment();
        dialog.setArguments(bundle);
        dialog.show(manager, "fragment_share");
        } catch (IllegalStateException e)
        {
        e.printStackTrace();
    Crashlytics.log(e.toString());
        }
        }
        };
