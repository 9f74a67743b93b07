package au.com.dormetra.orders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.com.dormetra.utils.AnalyticsLogger;

class OrderDetailsFragment$TrackingLinkHolder$1 implements View.OnClickListener {
    final /* synthetic */ OrderDetailsFragment.TrackingLinkHolder this$1;

    OrderDetailsFragment$TrackingLinkHolder$1(OrderDetailsFragment.TrackingLinkHolder trackingLinkHolder) {
        this.this$1 = trackingLinkHolder;
    }

    @Override
    public void onClick(View view) {
        // A null or empty URL does nothing. Any other string is parsed as is and handed to a VIEW
        // intent, so whichever app handles that URI scheme opens it.
        if (this.this$1.this$0.trackingUrl != null && this.this$1.this$0.trackingUrl.length() > 0) {
            String trackingSite = this.this$1.this$0.trackingUrl;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(trackingSite));
            this.this$1.this$0.startActivity(intent);
            AnalyticsLogger.logSearch("OrderDetails");
        }
    }
}
