/*
 * Robolectric tests that each kind of TextViewAd opens its url when tapped. The ixneno.mfa ad goes
 * through the stored "AdUrl" preference and AdBrowser, and the core ad goes through a VIEW intent.
 * loadedUrl launches AdBrowser with a given intent and reads the url its WebView last loaded, so
 * the first two tests cover both the writer and the reader of the preference.
 */
package ixneno.mfa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixneno.mfacore.MfaActivity;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    private static String loadedUrl(Intent intent) {
        AdBrowser browser = Robolectric.buildActivity(AdBrowser.class, intent).setup().get();
        return shadowOf((WebView) browser.findViewById(R.id.BrowserWebView)).getLastLoadedUrl();
    }

    @Test
    public void tappingTheAdOpensItsUrlInAdBrowser() {
        Activity main = Robolectric.buildActivity(MfaActivity.class).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The ad is the fifth child of the main screen's root layout, the order MainScreenTest
        // asserts.
        TextViewAd ad = (TextViewAd) screen.getChildAt(4);
        ad.setUrl("http://tackle.test/offer");
        ad.performClick();

        // Robolectric records the started intent without running it, so loadedUrl launches
        // AdBrowser itself with that intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AdBrowser.class.getName(), started.getComponent().getClassName());
        assertEquals("http://tackle.test/offer", loadedUrl(started));
    }

    @Test
    public void adBrowserLoadsDefaultWhenNothingStored() {
        // A fresh test environment has no stored AdUrl, so this shows the address AdBrowser falls
        // back to.
        assertEquals("http://www.angler-ads.example", loadedUrl(new Intent()));
    }

    @Test
    public void tappingCoreAdViewsItsUrl() {
        Activity main = Robolectric.buildActivity(MfaActivity.class).setup().get();
        // No setUrl is called, so the asserted address is the url a new core ad carries by itself.
        new ixneno.mfacore.TextViewAd(main, null).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://www.app-site.example", started.getDataString());
    }
}
