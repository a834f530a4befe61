// Stand-in for Marker of Google Maps for Android (play-services-maps). The real library draws maps
// only through Google Play services on a device, which no machine here has.
// A marker that GoogleMap keeps until clear(); it only remembers its position.
package com.google.android.gms.maps.model;

public class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }
}
