/*
 * Lets the user pan a map and saves its centre as the chosen location. onCreate restores the last
 * saved centre from MFAPrefs, or a fixed default at zoom 4. The OK handler writes the current
 * centre back as float degrees and finishes with RESULT_OK. Back finishes with RESULT_CANCELED and
 * saves nothing.
 */
package ixneno.mfa;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

public class MapLocationPicker extends MapActivity 
{
	private 		MapView 			mapView;
	private		MapController		mapController;
			boolean				initialized = false;
	
	public void ClickBack(View v)
	{
		setResult(RESULT_CANCELED);
		finish();
	}
	
	public void ClickMap(View v)
	{
	}
	
	public void ClickLocationSat(View v)
	{
		// Each call flips between satellite and plain map imagery.
		mapView.setSatellite(!mapView.isSatellite());	
	}
	
	public void ClickLocationOK(View v)
	{
		GeoPoint center = mapView.getMapCenter();
		
		int lat = center.getLatitudeE6();
		int lon = center.getLongitudeE6();
		
		SharedPreferences prefs = getSharedPreferences("MFAPrefs", 0);
		SharedPreferences.Editor editor = prefs.edit();
		
		// GeoPoint holds microdegrees, so 39500000 becomes 39.5. A float keeps only about seven
		// significant digits.
		float flat = lat * 0.000001f;
		float flon = lon * 0.000001f;
				
		editor.putFloat("Longitude", flon);
		editor.putFloat("Latitude", flat);
		
		// commit writes synchronously, so the values are stored before the result is returned.
		editor.commit();
		
		setResult(RESULT_OK);		
		finish();
	}
	
	public void ClickSeeCoords(View v)
	{
		GeoPoint center = mapView.getMapCenter();
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("You've selected:");
			
		int lat = center.getLatitudeE6();
		int lon = center.getLongitudeE6();
				
		float flat = lat * 0.000001f;
		float flon = lon * 0.000001f;
				
		dialog.setMessage(Float.toString(flat) + ", " + Float.toString(flon));
    	dialog.show();
	}
	
	/**
	 * MapActivity requires this override; false reports that no route is shown.
	 */
	protected boolean isRouteDisplayed() 
	{
	    return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setTheme(R.style.IxnenoStyle);
		
		setContentView(R.layout.pick_location);

		if (!initialized)
		{
			mapView = (MapView) findViewById(R.id.mapview);
    
			mapView.setBuiltInZoomControls(true);
	    
			initialized = true;
	    	
			SharedPreferences prefs = getSharedPreferences("MFAPrefs", 0);
		   
			// -999 marks "never saved". Only latitude is tested below, which relies on both keys
			// being written together, as ClickLocationOK does.
			float flat = prefs.getFloat("Latitude",  -999);    	
			float flon = prefs.getFloat("Longitude", -999);
			
			mapController = mapView.getController();
			
			// No stored location yet: centre on a default position
			if (flat < -998)
			{
				flat = 39.5f;
				flon = -98.0f;
				mapController.setZoom(4);
			}
			
			int lat = (int)(flat * 1000000);
			int lon = (int)(flon * 1000000);
			
			GeoPoint center = new GeoPoint(lat, lon);
			
			mapController.setCenter(center);
	        	
		}
	}
}
