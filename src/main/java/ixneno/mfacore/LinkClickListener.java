/*
 * Hands the ad's url to whatever app handles ACTION_VIEW, with no stored preference and no in-app
 * browser.
 */
package ixneno.mfacore;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the url of a TextViewAd when it is tapped
 */
public class LinkClickListener implements View.OnClickListener {
	private TextViewAd ad = null;

    public LinkClickListener(TextViewAd ad) {
        this.ad = ad;
    }
    public void onClick(View v) {
    	// startActivity throws ActivityNotFoundException when no app can view the url.
    	ad.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.url)));
    }
}
