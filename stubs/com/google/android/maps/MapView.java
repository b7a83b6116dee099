// Stand-in for the Google Maps add-on's MapView, which no registry serves and whose tiles come from
// a server: it holds the centre, zoom level and mode, and draws no map, only one plain colour for
// map mode and another for satellite mode.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    GeoPoint center = new GeoPoint(0, 0);
    int zoomLevel = 1;
    private boolean satellite = false;
    private final MapController controller = new MapController(this);

    /**
     * Accepts any context and needs no API key, unlike the add-on's MapView, which works only
     * inside a MapActivity.
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public boolean isSatellite() {
        return satellite;
    }

    public void setSatellite(boolean on) {
        satellite = on;
        invalidate();
    }

    public void setBuiltInZoomControls(boolean on) {
        // No zoom controls are drawn by this stand-in.
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(satellite ? Color.rgb(40, 60, 40) : Color.rgb(230, 225, 200));
    }
}
