/*
 * Builds the start screen and fills it from two network calls. onCreate binds the views and fills
 * the tile grid. If a location permission is already held, it loads the weather at once; otherwise
 * it asks for both permissions and onRequestPermissionsResult loads the weather once access is
 * granted. The carousel load starts in every case. Both loads do their network work on the io
 * scheduler, apply results on the main thread, and add their subscriptions to one
 * CompositeDisposable that onDestroy disposes. onCreate also registers for notifications when no
 * registration id is stored yet.
 */
package com.velderia.huntfishms.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.activity.FeedingTimesActivity;
import com.velderia.huntfishms.activity.cwd.ReportCWD1Activity;
import com.velderia.huntfishms.activity.fieldguide.InformationActivity;
import com.velderia.huntfishms.activity.fishingreport.FishingReportListActivity;
import com.velderia.huntfishms.activity.harvest.HarvestReportHomeActivity;
import com.velderia.huntfishms.activity.licensing.LicensingActivity;
import com.velderia.huntfishms.activity.settings.SettingsActivity;
import com.velderia.huntfishms.rest.carousel.CarouselImage;
import com.velderia.huntfishms.rest.carousel.CarouselImageService;
import com.velderia.huntfishms.rest.forecast.Currently;
import com.velderia.huntfishms.rest.forecast.Data;
import com.velderia.huntfishms.rest.forecast.ForecastService;
import com.velderia.huntfishms.rest.notifications.NotificationsClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Start screen: the weather at the device's location, the picture carousel and one tile per
 * feature.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on a result
     * carrying this same code.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    /**
     * Sixteen compass points, each spanning 22.5 degrees, starting at N for 0 degrees and going
     * clockwise; loadWeather picks one by dividing the wind bearing by 22.5.
     */
    private static final String[] COMPASS_POINTS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    /**
     * Tile titles and the screens they open, position by position.
     */
    private static final String[] TILE_TITLES = {"Licenses", "Harvest Reporting", "Report Sick Deer",
            "Fishing Reports", "Feeding Times", "Field Guide"};
    /**
     * Must stay the same length and order as TILE_TITLES. The grid click indexes this array by the
     * tapped position, so a title with no screen at the same index throws
     * ArrayIndexOutOfBoundsException when tapped.
     */
    private static final Class<?>[] TILE_SCREENS = {LicensingActivity.class, HarvestReportHomeActivity.class,
            ReportCWD1Activity.class, FishingReportListActivity.class, FeedingTimesActivity.class,
            InformationActivity.class};

    @BindView(R.id.weatherLabel)
    TextView weatherLabel;

    @BindView(R.id.cityLabel)
    TextView cityLabel;

    @BindView(R.id.sunriseSunsetLabel)
    TextView sunriseSunsetLabel;

    @BindView(R.id.temperatureLabel)
    TextView temperatureLabel;

    @BindView(R.id.windSpeedLabel)
    TextView windSpeedLabel;

    @BindView(R.id.windBearingLabel)
    TextView windBearingLabel;

    @BindView(R.id.temperatureImage)
    ImageView temperatureImage;

    @BindView(R.id.windBearingImage)
    ImageView windBearingImage;

    @BindView(R.id.windSpeedImage)
    ImageView windSpeedImage;

    @BindView(R.id.settings)
    ImageView settings;

    @BindView(R.id.buttonsBox)
    GridView buttonsBox;

    @BindView(R.id.home_carousel)
    LinearLayout carousel;

    @BindView(R.id.pictureScroll)
    HorizontalScrollView pictureScroll;

    /**
     * Holds the weather and carousel subscriptions together so that one dispose call in onDestroy
     * cancels whichever is still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must follow setContentView, because binding looks up the annotated view ids in the
        // inflated layout; before it every bound field is null.
        ButterKnife.bind(this);

        // Sent by the CWD report's Done button.
        if (getIntent().getBooleanExtra("skip_animation", false)) {
            // Zero for both animation resources turns off the transition into this screen.
            overridePendingTransition(0, 0);
        }

        // Each entry of TILE_TITLES becomes one grid cell, laid out from activity_home_button.
        buttonsBox.setAdapter(new ArrayAdapter<>(this, R.layout.activity_home_button, TILE_TITLES));
        buttonsBox.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, TILE_SCREENS[position])));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            loadWeather();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }

        loadCarousel();

        // Registers for notifications once; the stored id marks it done.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String token = FirebaseInstanceId.getInstance().getToken();
        // Registers only when no id is stored and a token is available, so a null token just
        // retries on the next launch.
        if (prefs.getString("com.velderia.msi.mdwfp.RegistrationId", null) == null && token != null) {
            NotificationsClient.register(this, token);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes before the superclass tears the screen down, so a reply arriving later never
        // touches views of a finished activity.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; it belongs to fine location, the first permission
        // requested in onCreate.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadWeather();
        }
    }

    @OnClick(R.id.settings)
    public void clickedSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Fills the weather labels with the forecast for the device's last known location.
     */
    private void loadWeather() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Passing true limits the choice to enabled providers; with none enabled this returns
        // null, and the next line then treats the location as unknown.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);
        // With no last known location the method returns without any network call, leaving the
        // weather labels as the layout set them.
        if (location == null) {
            return;
        }

        // A new Retrofit instance per call, on the base url from resources; the Rx adapter lets
        // ForecastService return a stream that can be subscribed below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.rest_url_nris))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        ForecastService service = retrofit.create(ForecastService.class);

        // The call runs on the io scheduler while the success and error handlers run on the main
        // thread, where the labels may be changed.
        disposables.add(service.getForecast(location.getLatitude(), location.getLongitude()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(forecast -> {
            Currently currently = forecast.getCurrently();
            weatherLabel.setText(currently.getSummary());
            // Math.round drops the decimals, so 71.6 shows as 72°.
            temperatureLabel.setText(Math.round(currently.getTemperature()) + "°");
            windSpeedLabel.setText(Math.round(currently.getWindSpeed()) + " mph");
            // Bearing over 22.5 picks the compass point, and % 16 folds the top of the circle back
            // to N. For example, 350 degrees gives 15.56, which rounds to 16 and wraps to index 0,
            // N; 100 degrees gives 4.44, which rounds to 4, E.
            windBearingLabel.setText(COMPASS_POINTS[Math.round(currently.getWindBearing() / 22.5f) % 16]);
            // The arrow image turns by the raw bearing in degrees, while the label uses the
            // rounded compass point.
            windBearingImage.setRotation(currently.getWindBearing());

            // The daily block, its data array and its first day may each be missing; in any of
            // those cases the sunrise and sunset label is left unchanged.
            if (forecast.getDaily() != null && forecast.getDaily().getData() != null && forecast.getDaily().getData().length > 0) {
                Data today = forecast.getDaily().getData()[0];
                SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
                // The server times are in seconds, and Date wants milliseconds, hence the
                // multiplication by 1000L done in long arithmetic.
                sunriseSunsetLabel.setText(timeFormat.format(new Date(today.getSunriseTime() * 1000L)) + " / " +
                        timeFormat.format(new Date(today.getSunsetTime() * 1000L)));
            }

            // Stays empty when the geocoder finds no address, finds no locality or throws, so the
            // city label is cleared rather than left stale.
            String city = "";
            try {
                // Asks for at most one address at the same coordinates the forecast used.
                List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                    city = addresses.get(0).getLocality();
                }
            } catch (IOException e) {
                Log.e(getClass().getName(), "Geocoder error", e);
            }
            cityLabel.setText(city);
        }, error -> {
            Log.e(getClass().getName(), "Network error", error);
            // Network failure on the weather both logs and toasts, while a carousel failure below
            // only logs.
            Toast.makeText(HomeActivity.this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
        }));
    }

    /**
     * Downloads every carousel picture and shows each one; a tap opens it full screen.
     */
    private void loadCarousel() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.rest_url_umbraco))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        CarouselImageService service = retrofit.create(CarouselImageService.class);

        // The map step downloads every picture inside the same io-thread chain that fetched the
        // list, so the main thread receives ready byte arrays.
        disposables.add(service.getCarouselImages().map(images -> {
            OkHttpClient client = new OkHttpClient();
            List<byte[]> pictures = new ArrayList<>();
            for (CarouselImage image : images) {
                // Try-with-resources closes each response after its bytes are read. An IOException
                // here ends the whole chain in the error handler, and no picture is shown.
                try (okhttp3.Response response = client.newCall(new Request.Builder().url(image.getUrl()).build()).execute()) {
                    // A picture whose response is not successful is skipped, so the carousel can
                    // show fewer pictures than the list holds.
                    if (response.isSuccessful()) {
                        pictures.add(response.body().bytes());
                    }
                }
            }
            return pictures;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(pictures -> {
            for (byte[] picture : pictures) {
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                // Decodes the downloaded bytes into a bitmap for this one carousel entry.
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
                imageView.setOnClickListener(view -> {
                    Intent intent = new Intent(this, ViewImageActivity.class);
                    // The full byte array travels in the intent, so ViewImageActivity can show the
                    // picture without a second download.
                    intent.putExtra("image", picture);
                    startActivity(intent);
                });
                // Width wraps each picture and height fills the carousel row; the surrounding
                // horizontal scroll view pages through them.
                carousel.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }, error -> Log.e(getClass().getName(), "Network error", error)));
    }
}
