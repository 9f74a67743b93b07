/*
 * Holds only the campaign name, set through its one setter and null until then.
 */
package com.pelvinex.checkout.request.marketing;

/**
 * Body of a new campaign request.
 */
public class NewCampaignRequest {
    private String campaignName;

    public final void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }
}
