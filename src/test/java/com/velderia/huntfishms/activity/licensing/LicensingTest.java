/*
 * End-to-end tests of the licence screens, run under Robolectric against the server that
 * ServerTestBase provides. Robolectric does not start the next activity by itself, so each test
 * takes the intent queued on one activity's shadow and builds the next activity from it, passing
 * results back by hand where needed. Logon state is read from and written to the default
 * SharedPreferences and the shared IdentityWorker. Several tests stop the server part way through,
 * to check that a failed network call is reported.
 */
package com.velderia.huntfishms.activity.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.ServerTestBase;
import com.velderia.huntfishms.activity.WebActivity;
import com.velderia.huntfishms.activity.home.HomeActivity;
import com.velderia.huntfishms.rest.customer.CustomerService;
import com.velderia.huntfishms.rest.licensing.Identity;
import com.velderia.huntfishms.rest.licensing.IdentityWorker;
import com.velderia.huntfishms.rest.licensing.License;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class LicensingTest extends ServerTestBase {
    /**
     * Both fields come from the same Robolectric application, so preferences written through prefs
     * are the ones the activities read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Licenses tile without credentials, log on as 100234, one card per licence. */
    @Test
    public void logOnShowsLicenceCards() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ((GridView) home.findViewById(R.id.buttonsBox)).performItemClick(null, 0, 0);
        // Kept as a controller so it can later be paused and resumed after the logon.
        ActivityController<LicensingActivity> licensing = Robolectric.buildActivity(LicensingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // With no stored credentials, LicensingActivity starts NotLoggedOnActivity at once.
        ActivityController<NotLoggedOnActivity> notLoggedOn = Robolectric.buildActivity(NotLoggedOnActivity.class, shadowOf(licensing.get()).getNextStartedActivity()).setup();
        notLoggedOn.get().findViewById(R.id.logon).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(notLoggedOn.get()).getNextStartedActivity()).setup().get();
        login.licenseNumber.setText("100234");
        login.dob.setText("04/12/1980");
        login.findViewById(R.id.logIn).performClick();
        waitFor(login::isFinishing);
        // The DOB typed as 04/12/1980 is stored as yyyyMMdd, giving 19800412.
        assertEquals("100234", prefs.getString("com.velderia.msi.mdwfp.IdentityLicNum", null));
        assertEquals("19800412", prefs.getString("com.velderia.msi.mdwfp.IdentityDOB", null));
        assertEquals(100234, IdentityWorker.getInstance(app).getCachedIdentity().getCustomer().getCustomerId());
        // Once credentials exist, resuming the not-logged-on screen finishes it.
        assertTrue(notLoggedOn.pause().resume().get().isFinishing());
        // Resuming the licence screen makes it load cards with the new identity.
        LicensingActivity cards = licensing.pause().resume().get();
        waitFor(() -> cards.cells.getChildCount() == 2);
        View card = cards.cells.getChildAt(0);
        // ids and expected are parallel arrays: expected[i] is the text of view ids[i] on the
        // first card, for example privilegeCode shows "CODE\n3" across two lines.
        int[] ids = {R.id.titleViewContent, R.id.name, R.id.privilegeCode, R.id.numberLabel, R.id.dobLabel, R.id.dlLabel, R.id.addressLabel, R.id.cityStZipLabel, R.id.expyLabel};
        String[] expected = {"Resident Sportsman License", "Jesse R. Whitfield", "CODE\n3", "MDWFP#: 100234", "DOB: 04/12/1980", "DL: 801234567", "114 Cypress Bend Rd", "Brandon, MS 39042", "EXPY: 06/30/2027"};
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], text(card, ids[i]));
        assertEquals("Resident State Waterfowl Stamp", text(cards.cells.getChildAt(1), R.id.titleViewContent));
    }

    /** Find my number from LoginActivity returns 100234 and fills licence number and DOB. */
    @Test
    public void findNumberFillsLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.findNumber).performClick();
        // The lookup screen is started for a result, and the same request intent is used both to
        // build it and to send the result back.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        FindMDWFPNumberActivity find = Robolectric.buildActivity(FindMDWFPNumberActivity.class, request.intent).setup().get();
        find.lastName.setText("Whitfield");
        find.lastFourSSN.setText("4321");
        find.dob.setText("04/12/1980");
        find.findViewById(R.id.findNumber).performClick();
        waitFor(find::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
        // Robolectric does not return results between activities on its own, so the result intent
        // of the lookup screen is handed to the login screen here.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(find).getResultIntent());
        assertEquals("100234", login.licenseNumber.getText().toString());
        assertEquals("04/12/1980", login.dob.getText().toString());
    }

    /** Purchase on Licences and on the not-logged-on screen opens the purchase page. */
    @Test
    public void purchaseOpensPurchasePage() throws Exception {
        LicensingActivity licensing = Robolectric.buildActivity(LicensingActivity.class).setup().get();
        // The not-logged-on intent is queued first and must be taken off the queue before the
        // purchase click, or the next check would read it instead of the purchase intent.
        Intent notLoggedOnIntent = shadowOf(licensing).getNextStartedActivity();
        licensing.findViewById(R.id.purchase).performClick();
        assertPurchasePage(shadowOf(licensing).getNextStartedActivity());
        NotLoggedOnActivity notLoggedOn = Robolectric.buildActivity(NotLoggedOnActivity.class, notLoggedOnIntent).setup().get();
        notLoggedOn.findViewById(R.id.purchase).performClick();
        assertPurchasePage(shadowOf(notLoggedOn).getNextStartedActivity());
    }

    /** LoginActivity: bad licence number or DOB is refused, an unknown number is denied, nothing is stored. */
    @Test
    public void loginRejectsMistakes() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // cases and messages are parallel arrays: an empty or non-digit number fails the number
        // check, an empty DOB or a one-digit month fails the date check, and the well-formed but
        // unknown 999999 reaches the server and is denied.
        String[][] cases = {{"", "04/12/1980"}, {"10023A", "04/12/1980"}, {"100234", ""}, {"100234", "4/12/1980"}, {"999999", "04/12/1980"}};
        int[] messages = {R.string.license_number_invalid, R.string.license_number_invalid, R.string.dob_invalid, R.string.dob_invalid, R.string.access_denied};
        for (int i = 0; i < cases.length; i++) {
            login.licenseNumber.setText(cases[i][0]);
            login.dob.setText(cases[i][1]);
            assertEquals(login.getString(messages[i]), toastAfterClick(login.findViewById(R.id.logIn)));
        }
        // No attempt got through: the screen stays open and no credentials were saved.
        assertFalse(login.isFinishing());
        assertNull(IdentityWorker.getInstance(app).getStoredCredentials());
    }

    /** FindMDWFPNumberActivity: last four, DOB and last name checked, no match toasts, a DLN's last four wins over the SSN, a whole DLN alone is looked up; a failed lookup only reports its error, on the main thread. */
    @Test
    public void findNumberRejectsMistakes() throws Exception {
        FindMDWFPNumberActivity find = Robolectric.buildActivity(FindMDWFPNumberActivity.class).setup().get();
        // Cases in order: three SSN digits, a two-digit year, an empty last name, and Lowry with
        // Whitfield's other details, which matches no one.
        String[][] cases = {{"Whitfield", "432", "04/12/1980"}, {"Whitfield", "4321", "04/12/80"}, {"", "4321", "04/12/1980"}, {"Lowry", "4321", "04/12/1980"}};
        int[] messages = {R.string.last_four_ssn_invalid, R.string.dob_invalid, R.string.last_name_invalid, R.string.could_not_find_custid};
        for (int i = 0; i < cases.length; i++) {
            find.lastName.setText(cases[i][0]);
            find.lastFourSSN.setText(cases[i][1]);
            find.dob.setText(cases[i][2]);
            assertEquals(find.getString(messages[i]), toastAfterClick(find.findViewById(R.id.findNumber)));
        }
        assertFalse(find.isFinishing());
        // The last name is still "Lowry" from the final case. The SSN 0000 matches no one, but the
        // DLN's last four, 8135, is used instead and finds 100587.
        find.lastFourSSN.setText("0000");
        find.dln.setText("8135");
        find.dob.setText("09/27/1992");
        // Runs work still queued on the main looper from the earlier clicks before this click.
        shadowOf(Looper.getMainLooper()).idle();
        find.findViewById(R.id.findNumber).performClick();
        waitFor(find::isFinishing);
        assertEquals("100587", shadowOf(find).getResultIntent().getStringExtra("customerId"));

        FindMDWFPNumberActivity byLicence = Robolectric.buildActivity(FindMDWFPNumberActivity.class).setup().get();
        byLicence.lastName.setText("Lowry");
        // A new screen with only the whole nine-digit DLN and no SSN; it finds the same customer.
        byLicence.dln.setText("802468135");
        byLicence.dob.setText("09/27/1992");
        byLicence.findViewById(R.id.findNumber).performClick();
        waitFor(byLicence::isFinishing);
        assertEquals("100587", shadowOf(byLicence).getResultIntent().getStringExtra("customerId"));

        server.stop();
        // Copy-on-write, because the callbacks may add to it from a thread other than the test's.
        List<Boolean> calls = new CopyOnWriteArrayList<>();
        // The success callback records false; the error callback records whether it ran on the
        // main looper.
        CustomerService.getCustomerIdByDOBLastNameIdentifier(app, new Date(), "4321", "Whitfield", false,
                customerId -> calls.add(false), error -> calls.add(Looper.myLooper() == Looper.getMainLooper()));
        waitFor(() -> !calls.isEmpty());
        // Lets any callbacks posted to the main looper run before counting. The single true shows
        // that only the error callback ran, once, on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), calls);
    }

    /** Rule: a licence read from JSON without its amounts writes every key back. */
    @Test
    public void licenceFromJsonWritesEveryKey() throws Exception {
        // The JSON has no amounts, yet the written object still has an Amount key, read back as 0.
        JSONObject written = new License(new JSONObject("{\"ProductName\":\"Resident Sportsman License\",\"TripInd\":\"N\"}")).toJsonObject();
        assertEquals("Resident Sportsman License", written.getString("ProductName"));
        assertEquals("N", written.getString("TripInd"));
        assertEquals(0, written.getDouble("Amount"), 0);
    }

    /** Licence cards: name with middle name or suffix, dates as MM/dd/yyyy, duck background only on the waterfowl card. */
    @Test
    public void cardsFormatNamesDatesAndWaterfowl() throws Exception {
        // One visibility is given per expected card: 100234 has two cards and only the second
        // shows the duck background; the other two customers have one card each.
        assertCards("100234", "19800412", "Jesse R. Whitfield", "DOB: 04/12/1980", "EXPY: 06/30/2027", View.GONE, View.VISIBLE);
        assertCards("100587", "19920927", "Dana Lowry", "DOB: 09/27/1992", "EXPY: 06/30/2027", View.GONE);
        assertCards("205311", "19751103", "Mark Ellison, Jr", "DOB: 11/03/1975", "EXPY: 12/14/2026", View.GONE);
    }

    /** IdentityWorker: a cached identity answers at once, the network only refreshes it, a network failure is still reported. */
    @Test
    public void identityWorkerAnswersFromCacheFirst() throws Exception {
        IdentityWorker worker = IdentityWorker.getInstance(app);
        List<Identity> delivered = new ArrayList<>();
        List<Throwable> failures = new ArrayList<>();
        worker.getIdentityByHunterAndDOB("100234", "19800412", delivered::add, failures::add, true);
        // The first call has no cache, so it waits for the network.
        waitFor(() -> delivered.size() == 1);
        worker.getIdentityByHunterAndDOB("100587", "19920927", delivered::add, failures::add, true);
        // The call for 100587 is answered at once from the cache with the identity still cached,
        // 100234.
        assertEquals(100234, delivered.get(1).getCustomer().getCustomerId());
        // The network then replaces the cache with 100587 without a second delivery, so the count
        // stays at 2.
        waitFor(() -> worker.getCachedIdentity().getCustomer().getCustomerId() == 100587);
        assertEquals(2, delivered.size());
        server.stop();
        worker.getIdentityByHunterAndDOB("100587", "19920927", delivered::add, failures::add, true);
        // With the server stopped, the cached 100587 is still delivered, and the failed refresh is
        // then reported once.
        assertEquals(100587, delivered.get(2).getCustomer().getCustomerId());
        waitFor(() -> failures.size() == 1);
        assertEquals(3, delivered.size());
    }

    /**
     * duck holds one expected visibility per card, so its length is also the number of cards to
     * wait for.
     */
    private void assertCards(String number, String dob, String name, String dobText, String expy, int... duck) throws Exception {
        // clear() removes keys left by earlier steps; commit() writes before the activity is built
        // and reads them.
        prefs.edit().clear().putString("com.velderia.msi.mdwfp.IdentityLicNum", number).putString("com.velderia.msi.mdwfp.IdentityDOB", dob).commit();
        LicensingActivity licensing = Robolectric.buildActivity(LicensingActivity.class).setup().get();
        waitFor(() -> licensing.cells.getChildCount() == duck.length);
        for (int i = 0; i < duck.length; i++) {
            View card = licensing.cells.getChildAt(i);
            assertEquals(name, text(card, R.id.name));
            assertEquals(dobText, text(card, R.id.dobLabel));
            assertEquals(expy, text(card, R.id.expyLabel));
            assertEquals(duck[i], card.findViewById(R.id.duckBackground).getVisibility());
        }
    }

    private static void assertPurchasePage(Intent intent) {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(web.getString(R.string.purchase_a_license), web.getSupportActionBar().getTitle().toString());
        // The web view's last loaded URL is compared with the purchase URL string resource.
        assertEquals(web.getString(R.string.purchase_license_url), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Unlike the HarvestTestBase helper, this one waits for a toast, because some refusals come
     * only after a server call. It returns once any toast has appeared.
     */
    private static String toastAfterClick(View button) throws Exception {
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        // Fails if the id is missing from root or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
