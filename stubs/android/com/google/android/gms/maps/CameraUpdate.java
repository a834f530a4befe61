// Stand-in for CameraUpdate of Google Maps for Android (play-services-maps). The real library draws
// maps only through Google Play services on a device, which no machine here has.
// The camera target and zoom that GoogleMap.moveCamera applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
