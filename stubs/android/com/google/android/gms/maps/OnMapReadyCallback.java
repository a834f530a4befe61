// Stand-in for OnMapReadyCallback of Google Maps for Android (play-services-maps). The real library
// draws maps only through Google Play services on a device, which no machine here has.
// SupportMapFragment.getMapAsync calls it once the map's view exists.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
