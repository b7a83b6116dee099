package ixneno.mfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapLocationPickerTest {
    // The buttons in their layout order
    private static final int BACK = 0, SATELLITE = 1, COORDS = 2, OK = 3;

    private static MapLocationPicker start() {
        return Robolectric.buildActivity(MapLocationPicker.class).setup().get();
    }

    private static MapView map(Activity picker) {
        return (MapView) picker.findViewById(R.id.mapview);
    }

    private static void click(Activity picker, int button) {
        // The bar is the second child of the map's parent, so reordering that layout breaks every
        // button lookup.
        ViewGroup bar = (ViewGroup) ((ViewGroup) map(picker).getParent()).getChildAt(1);
        bar.getChildAt(button).performClick();
    }

    @Test
    public void okSavesTheMovedCentreForTheNextStart() {
        MapLocationPicker picker = start();
        MapView map = map(picker);
        // With nothing stored the picker opens at 39.5, -98.0 at zoom 4, the same centre the
        // coords test reads as text.
        assertEquals(39500000, map.getMapCenter().getLatitudeE6());
        assertEquals(-98000000, map.getMapCenter().getLongitudeE6());
        assertEquals(4, map.getZoomLevel());

        // Moving through the controller, as a pan would, means OK must read the map's current
        // centre rather than the starting one.
        map.getController().setCenter(new GeoPoint(51500000, -250000));
        click(picker, OK);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        SharedPreferences prefs = picker.getSharedPreferences("MFAPrefs", 0);
        // Preferences hold degrees as floats, 51500000 E6 becomes 51.5, and the 1e-5 delta allows
        // for float rounding.
        assertEquals(51.5f, prefs.getFloat("Latitude", 0), 1e-5f);
        assertEquals(-0.25f, prefs.getFloat("Longitude", 0), 1e-5f);

        // The second picker shares the preferences, and the 10 E6 slack covers the float round
        // trip back to integers.
        GeoPoint saved = map(start()).getMapCenter();
        assertEquals(51500000, saved.getLatitudeE6(), 10);
        assertEquals(-250000, saved.getLongitudeE6(), 10);
    }

    @Test
    public void backCancels() {
        MapLocationPicker picker = start();
        click(picker, BACK);
        assertTrue(picker.isFinishing());
        // Back finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void satelliteButtonFlipsTheMode() {
        MapLocationPicker picker = start();
        assertFalse(map(picker).isSatellite());
        click(picker, SATELLITE);
        assertTrue(map(picker).isSatellite());
        click(picker, SATELLITE);
        assertFalse(map(picker).isSatellite());
    }

    @Test
    public void coordsButtonShowsTheCentre() {
        click(start(), COORDS);
        // The latest alert dialog is the one COORDS opened, showing the centre in degrees.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("You've selected:", dialog.getTitle());
        assertEquals("39.5, -98.0", dialog.getMessage());
    }
}
