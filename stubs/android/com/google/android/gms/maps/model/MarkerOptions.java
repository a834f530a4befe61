// Stand-in for MarkerOptions of Google Maps for Android (play-services-maps). The real library
// draws maps only through Google Play services on a device, which no machine here has.
// Holds where a marker goes; GoogleMap.addMarker reads it.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
