// Stand-in for CameraUpdateFactory of Google Maps for Android (play-services-maps). The real
// library draws maps only through Google Play services on a device, which no machine here has.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
