/*
 * Shows a WebView with zoom controls and loads the address saved under AdUrl in the MFAPrefs
 * preferences.
 */
package ixneno.mfa;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

public class AdBrowser extends Activity 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.browser);
	    
	    WebView webView = (WebView) findViewById(R.id.BrowserWebView);
	    webView.getSettings().setBuiltInZoomControls(true);
		
		SharedPreferences prefs = getSharedPreferences("MFAPrefs", 0);
		// If AdUrl has never been written, the literal default is loaded instead.
		String url = prefs.getString("AdUrl", "http://www.angler-ads.example"); 
		
	    webView.loadUrl(url);
	}	
}
