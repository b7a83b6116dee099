// Stand-in for the Google Maps add-on's GeoPoint, which no registry serves: a latitude and a
// longitude in millionths of a degree.
package com.google.android.maps;

public class GeoPoint {
    private final int latE6;
    private final int lonE6;

    public GeoPoint(int latE6, int lonE6) {
        this.latE6 = latE6;
        this.lonE6 = lonE6;
    }

    public int getLatitudeE6() {
        return latE6;
    }

    public int getLongitudeE6() {
        return lonE6;
    }
}
