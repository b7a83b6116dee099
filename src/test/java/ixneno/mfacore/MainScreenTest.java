/*
 * Checks that both the launcher activity and Mfa_a21Activity show the same main screen: five views
 * of fixed types in a fixed order. AdTest and DrawnViewsTest reach these views by the same child
 * indices, so this order is what they rely on.
 */
package ixneno.mfacore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ixneno.mfa.TextViewAd;
import ixneno.mfa.TwoLayerImageView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static void assertMainScreen(Activity activity) {
        // Child 0 of the content frame is the root of the inflated layout.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(5, screen.getChildCount());
        assertTrue(screen.getChildAt(0) instanceof WeatherImage);
        assertTrue(screen.getChildAt(1) instanceof TableViewGraph);
        assertTrue(screen.getChildAt(2) instanceof ImageViewGraph);
        assertTrue(screen.getChildAt(3) instanceof TwoLayerImageView);
        assertTrue(screen.getChildAt(4) instanceof TextViewAd);
        // The weather view takes the size of its weather_image source.
        assertEquals(100, screen.getChildAt(0).getHeight());
    }

    @Test
    public void launcherStartsMfaActivityWithMainScreen() {
        // Resolves the package's launcher entry from the manifest; if there is none, launch is
        // null and the next line throws NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ixneno.mfa");
        assertEquals(MfaActivity.class.getName(), launch.getComponent().getClassName());
        // The activity is built from the launch intent itself, not from a bare class.
        assertMainScreen(Robolectric.buildActivity(MfaActivity.class, launch).setup().get());
    }

    @Test
    public void mfaA21ActivityShowsMainScreen() {
        assertMainScreen(Robolectric.buildActivity(Mfa_a21Activity.class).setup().get());
    }
}
