// Stand-in for LatLng of Google Maps for Android (play-services-maps). The real library draws maps
// only through Google Play services on a device, which no machine here has.
// A plain latitude/longitude pair in degrees.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
