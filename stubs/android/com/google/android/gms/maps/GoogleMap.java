// Stand-in for GoogleMap of Google Maps for Android (play-services-maps). The real library draws
// maps only through Google Play services on a device, which no machine here has.
// Keeps its markers and camera, draws nothing, and turns taps on SupportMapFragment's view into
// points around the camera target for the OnMapClickListener.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final List<Marker> markers = new ArrayList<>();
    /** Until moveCamera the camera looks at 0,0 from zoom 2, as the real map starts. */
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2;
    private OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * Called by SupportMapFragment for a tap at x, y pixels on view. The view's centre is the
     * camera target; at zoom z the world's 360 degrees span 256 * 2^z dp, so each pixel away from
     * the centre moves the point that many degrees (north is up, east is right).
     */
    void tap(View view, float x, float y) {
        if (onMapClickListener == null) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        double degreesPerPixel = 360 / (256 * Math.pow(2, cameraZoom) * density);
        double latitude = cameraTarget.latitude - (y - view.getHeight() / 2f) * degreesPerPixel;
        double longitude = cameraTarget.longitude + (x - view.getWidth() / 2f) * degreesPerPixel;
        latitude = Math.max(-90, Math.min(90, latitude));
        if (longitude < -180 || longitude >= 180) {
            longitude = ((longitude + 180) % 360 + 360) % 360 - 180;
        }
        onMapClickListener.onMapClick(new LatLng(latitude, longitude));
    }
}
