// Stand-in for SupportMapFragment of Google Maps for Android (play-services-maps). The real library
// draws maps only through Google Play services on a device, which no machine here has.
// Shows a plain light green view in place of the map. A touch that ends at a point on it (or a
// click, taken at its centre) is a tap on the map at that point.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private static final int PLACEHOLDER_COLOR = 0xFFC8E6C9;

    private final GoogleMap map = new GoogleMap();
    /** Callbacks from getMapAsync not yet handed the map. */
    private final List<OnMapReadyCallback> waitingCallbacks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(PLACEHOLDER_COLOR);
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                map.tap(v, event.getX(), event.getY());
            }
            return true;
        });
        view.setOnClickListener(v -> map.tap(v, v.getWidth() / 2f, v.getHeight() / 2f));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        deliverMap();
    }

    /**
     * Hands callback the map on the main thread once this fragment's view exists. Like the real
     * library it never calls back from inside this call, so the caller can finish setting up first.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        waitingCallbacks.add(callback);
        if (getView() != null) {
            deliverMap();
        }
    }

    private void deliverMap() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<OnMapReadyCallback> callbacks = new ArrayList<>(waitingCallbacks);
            waitingCallbacks.clear();
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(map);
            }
        });
    }
}
