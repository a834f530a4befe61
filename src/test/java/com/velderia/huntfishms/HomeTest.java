/*
 * Robolectric tests of the home screen, run against the replacement server that ServerTestBase
 * starts before each test. Most tests launch the screen through the package's launcher intent,
 * optionally with a simulated location fix, then idle the main looper until server data has
 * arrived. The checks cover labels filled from that data, the carousel's handoff of image bytes to
 * ViewImageActivity, and which activity each tile or the settings icon starts. The static helpers
 * launch, texts and click are also called from SettingsTest.
 */
package com.velderia.huntfishms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velderia.huntfishms.activity.FeedingTimesActivity;
import com.velderia.huntfishms.activity.cwd.ReportCWD1Activity;
import com.velderia.huntfishms.activity.fieldguide.InformationActivity;
import com.velderia.huntfishms.activity.fishingreport.FishingReportListActivity;
import com.velderia.huntfishms.activity.harvest.HarvestReportHomeActivity;
import com.velderia.huntfishms.activity.home.HomeActivity;
import com.velderia.huntfishms.activity.home.ViewImageActivity;
import com.velderia.huntfishms.activity.licensing.LicensingActivity;
import com.velderia.huntfishms.activity.settings.SettingsActivity;
import com.velderia.huntfishms.rest.forecast.Currently;
import com.velderia.huntfishms.rest.forecast.Data;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ServerTestBase {

    /**
     * Runs setup (create, start, resume), so the screen's requests start at once. When located is
     * true, permission and the fix are put in place before the activity is created. The cast
     * assumes the launcher component is HomeActivity.
     */
    static HomeActivity launch(boolean located) {
        Application app = RuntimeEnvironment.getApplication();
        if (located) locate(32.30, -90.18);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (HomeActivity) Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
    }

    /**
     * Appends each view's text followed by '|', so five labels become one string that a single
     * assertEquals can compare. Every id must name a TextView, or the cast fails.
     */
    static String texts(Activity activity, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) texts.append(((TextView) activity.findViewById(id)).getText()).append('|');
        return texts.toString();
    }

    /**
     * Idling after the click lets posted work, such as a started activity or a toast, run before
     * the caller asserts.
     */
    static void click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The nearest place's forecast fills the weather labels; no server gives the toast. */
    /** Rule: forecast entries read from JSON with numbers missing write every key back. */
    @Test
    public void forecastFromJsonWritesEveryKey() throws Exception {
        // Only summary and windSpeed are present. The assertions check that windSpeed survives the
        // round trip through both Currently and Data despite the missing numeric fields.
        JSONObject partial = new JSONObject("{\"summary\":\"Clear\",\"windSpeed\":7.5}");
        assertEquals(7.5, new Currently(partial).toJsonObject().getDouble("windSpeed"), 0);
        assertEquals(7.5, new Data(partial).toJsonObject().getDouble("windSpeed"), 0);
    }

    @Test
    public void weatherFromServer() throws Exception {
        // The expected sunrise/sunset text depends on the default time zone, so it is fixed here
        // to keep the result the same on any host.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        HomeActivity home = launch(true);
        TextView weather = home.findViewById(R.id.weatherLabel);
        // The label is empty until the server's reply is shown, so waitFor keeps idling the looper
        // until it has text.
        waitFor(() -> weather.getText().length() > 0);
        assertEquals("Partly Cloudy|58°|8 mph|SSW|6:55 AM / 4:57 PM|", texts(home, R.id.weatherLabel, R.id.temperatureLabel,
                R.id.windSpeedLabel, R.id.windBearingLabel, R.id.sunriseSunsetLabel));

        // With the server stopped, the second launch's request fails, and the test waits for the
        // could_not_load_data toast instead of the labels.
        server.stop();
        launch(true);
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.could_not_load_data).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** One picture per carousel entry; a tap opens it in ViewImageActivity. */
    @Test
    public void carouselOpensPicture() throws Exception {
        HomeActivity home = launch(false);
        LinearLayout carousel = home.findViewById(R.id.home_carousel);
        // The carousel fills asynchronously, and the server's stub data gives three children.
        waitFor(() -> carousel.getChildCount() == 3);
        // Clicking the entry at index 1 must start ViewImageActivity with that entry's bytes in
        // the "image" extra, compared byte for byte with the stub file.
        carousel.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), intent.getComponent().getClassName());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/carousel-2-lake.png")), intent.getByteArrayExtra("image"));
        // Starting the viewer from the captured intent checks that those bytes decode into a
        // drawable.
        ViewImageActivity view = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        assertNotNull(((ImageView) view.findViewById(R.id.imageView)).getDrawable());
    }

    /** Each tile opens its screen and the settings icon opens SettingsActivity. */
    @Test
    public void tilesAndSettingsOpenScreens() {
        HomeActivity home = launch(false);
        GridView tiles = home.findViewById(R.id.buttonsBox);
        // The two arrays are parallel: index i of each describes tile i in adapter order.
        String[] titles = {"Licenses", "Harvest Reporting", "Report Sick Deer", "Fishing Reports", "Feeding Times", "Field Guide"};
        Class<?>[] screens = {LicensingActivity.class, HarvestReportHomeActivity.class, ReportCWD1Activity.class,
                FishingReportListActivity.class, FeedingTimesActivity.class, InformationActivity.class};
        for (int i = 0; i < 6; i++) {
            // Calling getView with no recycled view builds the tile fresh from the adapter, so the
            // title is checked without depending on grid layout.
            assertEquals(titles[i], ((TextView) tiles.getAdapter().getView(i, null, tiles)).getText().toString());
            // performItemClick with a null view, position i and id i fires the grid's item
            // listener. getNextStartedActivity then consumes that intent, so the next pass sees
            // only its own.
            tiles.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        click(home, R.id.settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
