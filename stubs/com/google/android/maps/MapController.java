// Stand-in for the Google Maps add-on's MapController, which no registry serves: it moves and
// zooms its MapView.
package com.google.android.maps;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Stores any level unclamped; the add-on's setZoom clamps it.
     */
    public void setZoom(int zoomLevel) {
        mapView.zoomLevel = zoomLevel;
        mapView.invalidate();
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
        mapView.invalidate();
    }
}
