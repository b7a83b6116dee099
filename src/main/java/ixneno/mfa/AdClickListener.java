/*
 * Saves a tapped TextViewAd's url to the "MFAPrefs" preferences, then starts AdBrowser from the
 * ad's context.
 */
package ixneno.mfa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

public class AdClickListener implements View.OnClickListener
{
	private TextViewAd ad = null;
	
	public AdClickListener(TextViewAd ad)
	{
		this.ad = ad;
	}
	
	public void onClick(View v)
	{
		// AdBrowser reads the address back from "AdUrl"
		SharedPreferences.Editor editor = ad.context.getSharedPreferences("MFAPrefs", 0).edit();
		editor.putString("AdUrl", ad.url);
		// The write must come before startActivity so that AdBrowser finds the new url.
		editor.commit();
		
		ad.context.startActivity(new Intent(ad.context, AdBrowser.class));
	}
}
