/*
 * Robolectric tests of the five-step sick-deer report flow and its map picker, run against the
 * replacement server, which records each multipart report it accepts. Each step hands the growing
 * CWDReportData to the next in the "reportData" extra. The helpers fill a screen, press Next and
 * open whatever screen it started, after checking its class. The tests cover a full submission
 * checked field by field at the server, picking a location on the map, the validation toasts of
 * steps 1, 3, 4 and 5, recovery when the server is down, and the Retrofit converter order the REST
 * service relies on.
 */
package com.velderia.huntfishms.activity.cwd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.velderia.huntfishms.R;
import com.velderia.huntfishms.ServerTestBase;
import com.velderia.huntfishms.activity.home.HomeActivity;
import com.velderia.huntfishms.rest.nris.AccessToken;
import com.velderia.huntfishms.rest.nris.CWDReportData;
import com.velderia.huntfishms.rest.nris.NRISService;
import com.velderia.huntfishms.rest.nris.StringConverterFactory;
import com.velderia.huntfishms.rest.nris.UserInfo;
import com.velderia.huntfishms.server.ReplacementServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.annotation.Annotation;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CwdTest extends ServerTestBase {

    /**
     * Idling the main looper lets the click's posted results, such as toasts or started
     * activities, show before the next assertion.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events. This is enough because the screens read their
     * fields when Next or Submit is clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fails fast if the intent names a different screen than expected, then creates and resumes
     * that screen. A null intent would throw here.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Consumes the newest unread start from the previous screen, so each call sees only the step
     * just started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(screen, shadowOf(from).getNextStartedActivity());
    }

    /**
     * Checks a rejected step: Next shows exactly this toast and starts no activity, so
     * getNextStartedActivity stays null.
     */
    private static void stopsWith(Activity activity, String message) {
        click(activity, R.id.next);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Opens a later step directly with a prepared report, skipping the screens before it.
     */
    private static <T extends Activity> T withReport(Class<T> screen, CWDReportData reportData) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("reportData", reportData)).setup().get();
    }

    /** Steps 1-5 with a photo and the device fix send one ReportDiseasedDeer; Done returns home. */
    @Test
    public void reportsSickDeerEndToEnd() throws Exception {
        // The simulated fix becomes the report's coordinates on step 5, and storage permission is
        // granted before the photo is picked.
        locate(32.2988, -90.1848);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ReportCWD1Activity cwd1 = open(ReportCWD1Activity.class, new Intent(RuntimeEnvironment.getApplication(), ReportCWD1Activity.class));
        // Step 1 checks the MM/DD/YYYY HH:MM AM form of this date. The server receives the same
        // moment as MM/dd/yyyy HH:mm:ss with zero seconds.
        type(cwd1, R.id.observationDate, "03/14/2026 09:30 AM");
        type(cwd1, R.id.firstName, "Ruth");
        type(cwd1, R.id.lastName, "Pickens");
        type(cwd1, R.id.phoneNumber, "601-555-0142");
        type(cwd1, R.id.email, "ruth@example.com");
        click(cwd1, R.id.next);
        ReportCWD2Activity cwd2 = next(cwd1, ReportCWD2Activity.class);
        // The two signs reach the server as a JSON array of their labels.
        click(cwd2, R.id.salivation);
        click(cwd2, R.id.droopingHead);
        click(cwd2, R.id.next);
        ReportCWD3Activity cwd3 = next(cwd2, ReportCWD3Activity.class);
        // condition3 reaches the server as SelectedCondition "3".
        click(cwd3, R.id.condition3);
        click(cwd3, R.id.next);
        ReportCWD4Activity cwd4 = next(cwd3, ReportCWD4Activity.class);
        // A 4 by 3 JPEG is served by the content resolver for a media URI, so the photo pick can
        // be answered without a gallery. Its bytes are later compared with the uploaded file.
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The photo slot opens a chooser. Feeding back RESULT_OK with the URI as data fills the
        // button with a bitmap.
        click(cwd4, R.id.photo1);
        Intent chooser = shadowOf(cwd4).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(cwd4).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(((ImageButton) cwd4.findViewById(R.id.photo1)).getDrawable() instanceof BitmapDrawable);
        click(cwd4, R.id.fawn);
        click(cwd4, R.id.female);
        click(cwd4, R.id.next);
        ReportCWD5Activity cwd5 = next(cwd4, ReportCWD5Activity.class);
        // The fix 32.2988, -90.1848 is shown rounded to two places with hemisphere letters:
        // 32.30N, 90.18W.
        assertEquals("32.30N, 90.18W", text(cwd5, R.id.location));
        type(cwd5, R.id.symptoms, "Stumbling");
        type(cwd5, R.id.comments, "Near the creek");
        click(cwd5, R.id.submit);
        // Submitting is asynchronous, and the submitted layout appears only after the server
        // accepts the report.
        waitFor(() -> cwd5.findViewById(R.id.submittedLayout).getVisibility() == View.VISIBLE);

        // The server's record is read under its lock. Exactly one multipart request is expected,
        // with form fields by name and one file part named Image carrying the JPEG as image1.jpg.
        // The coordinates are the raw fix, not the rounded display text.
        synchronized (server) {
            assertEquals(1, server.cwdReports.size());
            ReplacementServer.Parts report = server.cwdReports.get(0);
            assertEquals("03/14/2026 09:30:00", report.fields.get("Date"));
            assertEquals("Ruth", report.fields.get("FirstName"));
            assertEquals("Pickens", report.fields.get("LastName"));
            assertEquals("601-555-0142", report.fields.get("Phone"));
            assertEquals("ruth@example.com", report.fields.get("Email"));
            assertEquals("[\"Excessive Salivation\",\"Drooping Head\"]", report.fields.get("SelectedSign"));
            assertEquals("3", report.fields.get("SelectedCondition"));
            assertEquals("Fawn", report.fields.get("Age"));
            assertEquals("Female", report.fields.get("Sex"));
            assertEquals("Stumbling", report.fields.get("OtherSymptoms"));
            assertEquals("Near the creek", report.fields.get("Comments"));
            assertEquals(32.2988, Double.parseDouble(report.fields.get("Latitude")), 1e-9);
            assertEquals(-90.1848, Double.parseDouble(report.fields.get("Longitude")), 1e-9);
            assertEquals(1, report.files.size());
            assertEquals("Image", report.fileParts.get(0));
            assertEquals("image1.jpg", report.fileNames.get(0));
            assertArrayEquals(jpeg.toByteArray(), report.files.get(0));
        }

        // Done must return to the existing home screen with CLEAR_TOP and ask it to skip its
        // animation.
        click(cwd5, R.id.done);
        Intent home = shadowOf(cwd5).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.getBooleanExtra("skip_animation", false));
    }

    /** ReportCWD5's location click opens the map; a tap there comes back as the report's location. */
    @Test
    public void picksLocationOnMap() throws Exception {
        locate(32.2988, -90.1848);
        // With a fix and an empty report, clicking location passes the current fix to the picker
        // as its start.
        ReportCWD5Activity cwd5 = withReport(ReportCWD5Activity.class, new CWDReportData());
        click(cwd5, R.id.location);
        Intent pick = shadowOf(cwd5).getNextStartedActivity();
        assertEquals(32.2988, pick.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(-90.1848, pick.getDoubleExtra("longitude", 0), 1e-9);
        PickLocationActivity picker = open(PickLocationActivity.class, pick);
        shadowOf(Looper.getMainLooper()).idle();
        View map = ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.map)).getView();
        // A down/up pair at the map view's top-left corner acts as a tap. The assertions below
        // only bound the chosen point to north and west of the start, within about a tenth of a
        // degree.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Done in the picker's menu must finish it with RESULT_OK and the point in latitude and
        // longitude extras.
        shadowOf(picker).clickMenuItem(R.id.done);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        double latitude = result.getDoubleExtra("latitude", 0);
        double longitude = result.getDoubleExtra("longitude", 0);
        assertTrue(latitude > 32.2988 && latitude < 32.4);
        assertTrue(longitude < -90.1848 && longitude > -90.3);
        // When the result is fed back to step 5, the location shows with the west longitude
        // negated, e.g. -90.25 becomes 90.25W.
        shadowOf(cwd5).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals(String.format(Locale.US, "%.2fN, %.2fW", latitude, -longitude), text(cwd5, R.id.location));
    }

    /** Step 1 stops at each checked mistake in order with the code's message; email is optional. */
    @Test
    public void step1ChecksMistakesInOrder() {
        ReportCWD1Activity cwd1 = Robolectric.buildActivity(ReportCWD1Activity.class).setup().get();
        // Step 1 checks in order: date present, date format, first name, last name, phone. Only
        // the first failing check is reported, so filling fields one at a time walks through every
        // message.
        stopsWith(cwd1, "Please enter Observation Date");
        // The string has the right shape but month 13 and day 45, and it still gets the format
        // message.
        type(cwd1, R.id.observationDate, "13/45/2020 10:00 AM");
        stopsWith(cwd1, "Please enter Observation Date in the following format: MM/DD/YYYY HH:MM AM");
        type(cwd1, R.id.observationDate, "03/14/2026 09:30 AM");
        stopsWith(cwd1, "Please enter First Name");
        type(cwd1, R.id.firstName, "Ruth");
        stopsWith(cwd1, "Please enter Last Name");
        type(cwd1, R.id.lastName, "Pickens");
        stopsWith(cwd1, "Please enter Phone Number");
        type(cwd1, R.id.phoneNumber, "601-555-0142");
        // Email stays empty, yet the step advances.
        click(cwd1, R.id.next);
        next(cwd1, ReportCWD2Activity.class);
    }

    /** Step 3 needs a condition; step 4 needs an age, then a sex, before it moves on. */
    @Test
    public void steps3And4NeedChoices() {
        // Steps 3 and 4 are opened directly with an empty report.
        ReportCWD3Activity cwd3 = withReport(ReportCWD3Activity.class, new CWDReportData());
        stopsWith(cwd3, "Please select a condition");
        ReportCWD4Activity cwd4 = withReport(ReportCWD4Activity.class, new CWDReportData());
        stopsWith(cwd4, "Please select Age");
        // Age is checked before sex, so once an age is chosen the sex message comes next.
        click(cwd4, R.id.adult);
        stopsWith(cwd4, "Please select Sex");
        click(cwd4, R.id.male);
        click(cwd4, R.id.next);
        // The report passed on carries the chosen labels, and no image because no photo was
        // picked.
        CWDReportData sent = shadowOf(cwd4).getNextStartedActivity().getParcelableExtra("reportData");
        assertEquals("Adult", sent.getAge());
        assertEquals("Male", sent.getSex());
        assertNull(sent.getImage1());
    }

    /** Step 5: no location blocks the submit; a failed request shows could_not_submit and re-enables the form. */
    @Test
    public void step5NeedsLocationAndRecoversFromServerFailure() throws Exception {
        // No fix is simulated in this test, so step 5 starts with no location and the picker gets
        // no latitude extra.
        CWDReportData reportData = new CWDReportData();
        reportData.setObservationDate(new Date());
        reportData.setFirstName("Ruth");
        ReportCWD5Activity cwd5 = withReport(ReportCWD5Activity.class, reportData);
        assertEquals("Select location", text(cwd5, R.id.location));
        click(cwd5, R.id.submit);
        assertEquals("Please select Location", ShadowToast.getTextOfLatestToast());
        click(cwd5, R.id.location);
        Intent pick = shadowOf(cwd5).getNextStartedActivity();
        assertFalse(pick.hasExtra("latitude"));
        // The values 32.456 and -90.1 display as 32.46N, 90.10W.
        shadowOf(cwd5).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("latitude", 32.456).putExtra("longitude", -90.1));
        assertEquals("32.46N, 90.10W", text(cwd5, R.id.location));
        // Stopping the server makes the submit request fail.
        server.stop();
        // There is no idle after this click, so the disabled state during the request can be seen
        // before waitFor lets the failure arrive.
        cwd5.findViewById(R.id.submit).performClick();
        assertFalse(cwd5.findViewById(R.id.submit).isEnabled());
        waitFor(() -> cwd5.findViewById(R.id.submit).isEnabled());
        assertEquals(cwd5.getString(R.string.could_not_submit), ShadowToast.getTextOfLatestToast());
        // After the failure, the inputs are enabled again, the success layout stays hidden, and
        // the server has recorded nothing.
        for (int id : new int[]{R.id.symptoms, R.id.comments, R.id.location}) {
            assertTrue(cwd5.findViewById(id).isEnabled());
        }
        assertEquals(View.GONE, cwd5.findViewById(R.id.submittedLayout).getVisibility());
        assertTrue(server.cwdReports.isEmpty());
    }

    /** The app's Retrofit (StringConverterFactory, then Gson) sends and reads Strings raw and leaves other types to Gson. */
    @Test
    public void stringsGoRawOtherTypesThroughGson() throws Exception {
        // Retrofit tries converter factories in the order they were added, so
        // StringConverterFactory takes String bodies and results before Gson sees them.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RuntimeEnvironment.getApplication().getString(R.string.rest_url_nris))
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        Buffer part = new Buffer();
        // A String request body is written as its bare text, not as a quoted JSON string.
        retrofit.<String>requestBodyConverter(String.class, new Annotation[0], new Annotation[0]).convert("Ann Marie").writeTo(part);
        assertEquals("Ann Marie", part.readUtf8());
        NRISService service = retrofit.create(NRISService.class);
        // blockingFirst waits on each RxJava observable, which makes the token and harvest calls
        // run in sequence.
        AccessToken token = service.getAccessToken("password", "Whitfield|4321|04/12/1980", "").blockingFirst();
        Response<String> confirmation = service.deerHarvest("Bearer " + token.getAccessToken(), "0", "2",
                "11/20/2026 06:45:00", "Madison", "Private", "Male", "14", "Rifle").blockingFirst();
        synchronized (server) {
            // The String body equals the confirmation number at index 1 of the server's recorded
            // harvests, so it was read raw rather than parsed as JSON.
            assertEquals(server.deerHarvests.get(1).get("ConfirmationNumber"), confirmation.body());
        }
        // Other types still go through Gson: the user info reply parses into a UserInfo array.
        UserInfo[] users = service.userInfo("Bearer " + token.getAccessToken(), "2").blockingFirst().body();
        assertEquals("jesse.whitfield@example.com", users[0].getEmail());
    }
}
