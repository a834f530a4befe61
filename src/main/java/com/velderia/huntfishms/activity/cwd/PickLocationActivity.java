/*
 * Lets the user choose one point on a map and hands its coordinates back to the calling activity.
 * An optional starting point arrives as "latitude" and "longitude" extras in onCreate and is shown
 * with a marker once onMapReady runs. Each map tap replaces both the marker and the stored pair.
 * The Done menu item returns RESULT_OK with the pair when one is set, while Up leaves through
 * onBackPressed without setting a result.
 */
package com.velderia.huntfishms.activity.cwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;

public class PickLocationActivity extends BaseActivity implements OnMapReadyCallback {

	private GoogleMap mMap;
	/**
	 * Both stay null until the caller supplies them or the user taps the map; every reader checks
	 * the two together, so a half-set pair is treated as no location.
	 */
	private Double latitude = null;
	private Double longitude = null;

	@BindView(R.id.toolbar)
	Toolbar toolbarView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_location);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);

		if (getIntent().getExtras() != null) {
			// The casts require the caller to put Double values; a missing key leaves the field
			// null.
			latitude = (Double) getIntent().getExtras().get("latitude");
			longitude = (Double) getIntent().getExtras().get("longitude");
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.done, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.done) {
			
			Intent resultData = new Intent();
			// With no point chosen, Done still reports RESULT_OK, only without coordinate extras,
			// so the caller has to check for them.
			if (latitude != null && longitude != null) {
				resultData.putExtra("latitude", latitude);
				resultData.putExtra("longitude", longitude);
			}
			setResult(RESULT_OK, resultData);

			finish();
			return true;
		}

		// Other items, including the home button, go to the superclass handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Kept so the tap listener can clear and redraw markers on the same map.
		mMap = googleMap;

		mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			
			@Override
			public void onMapClick(LatLng latLng) {
				latitude = latLng.latitude;
				longitude = latLng.longitude;

				// Clearing first keeps exactly one marker on the map, which also removes the one
				// placed for the starting point.
				mMap.clear();
				mMap.addMarker(new MarkerOptions().position(latLng));
			}
		});
		
		if (latitude != null && longitude != null) {
			LatLng latLng = new LatLng(latitude, longitude);
			mMap.addMarker(new MarkerOptions().position(latLng));
			// Zoom level 16 centres closely on the supplied point.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up behaves like Back, so the caller receives no coordinates this way.
		onBackPressed();
		return true;
	}
}
