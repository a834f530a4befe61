/*
 * Exercises the deer and turkey report screens and the previous harvests list under Robolectric
 * against the base class's stub server. Tests fill a report through spinners, buttons and the date
 * dialog, submit it, confirm, and wait for the result dialog, then compare the shown text with the
 * last record the server stored. Other tests build report screens from a HarvestInfo extra to
 * check update mode and the locking of fields by age. Some stop the server to check that a report
 * is queued as JSON under PendingHarvests, listed as pending, and later sent by the app's timer
 * once a new server starts on the configured port.
 */
package com.velderia.huntfishms.activity.harvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.rest.nris.HarvestInfo;
import com.velderia.huntfishms.server.ReplacementServer;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HarvestReportTest extends HarvestTestBase {

    /**
     * Clicks submit, confirms the dialog and polls message() until it starts with the expected
     * prefix; the full text is returned so callers can compare the confirmation number that
     * follows the prefix.
     */
    private static String submit(HarvestReportActivity screen, String expected) throws Exception {
        click(screen, R.id.submit);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> message().startsWith(expected));
        return message();
    }

    private static void county(HarvestReportActivity screen, String name) {
        // Finds the county's position in the counties_mississippi array (a name not in it gives
        // -1); idling the main looper lets any callback the spinner posts for the new selection
        // run before the test goes on.
        screen.county.setSelection(Arrays.asList(screen.getResources().getStringArray(R.array.counties_mississippi)).indexOf(name));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Map<String, Object> last(java.util.List<Map<String, Object>> harvests) {
        // Reads while holding the server's monitor, like the other tests do, so the read stays in
        // step with the server's writes to these lists.
        synchronized (server) {
            return harvests.get(harvests.size() - 1);
        }
    }

    /**
     * Local time the given number of hours back, in the same ISO form without a zone that the
     * stored dates use; it drives the age-based locking rules.
     */
    private static String iso(int hoursAgo) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, -hoursAgo);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(time.getTime());
    }

    private static String subtitle(View row) {
        return ((TextView) row.findViewById(R.id.subtitle)).getText().toString();
    }

    /** A deer report with a picked date, county, land, buck age and weapon gets the server's confirmation number. */
    @Test
    public void deerReportShowsConfirmationNumber() throws Exception {
        storeWhitfieldKeys();
        HarvestReportDeerActivity deer = open(home(), R.id.reportDeer);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // The date dialog is set to yesterday and closed with its setDate button.
        click(deer, R.id.harvestDate);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.harvestDate)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ShadowDialog.getLatestDialog().findViewById(R.id.setDate).performClick();
        county(deer, "Hinds");
        click(deer, R.id.privateLand);
        // The spinner indexes chosen here are stored as InsideSpreadMainBeam "2" and Weapon
        // "Shotgun". Buck is never clicked, yet DeerSex is stored as "B", so it is the screen's
        // starting choice.
        deer.age.setSelection(2);
        deer.weapon.setSelection(1);
        String shown = submit(deer, "Harvest report successful. Confirmation number: ");
        Map<String, Object> stored = last(server.deerHarvests);
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(day.getTime()), deer.harvestDate.getText().toString());
        assertEquals("Harvest report successful. Confirmation number: " + stored.get("ConfirmationNumber"), shown);
        // Only the date part is compared, because the time part comes from the screen.
        assertTrue(((String) stored.get("HarvestDate")).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())));
        assertEquals("Hinds", stored.get("County"));
        assertEquals("Private", stored.get("PublicPrivateLand"));
        assertEquals("B", stored.get("DeerSex"));
        assertEquals("2", stored.get("InsideSpreadMainBeam"));
        assertEquals("Shotgun", stored.get("Weapon"));
        assertEquals(2, stored.get("User_EntityID"));
        // Dismissing the result dialog closes the report screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(deer.isFinishing());
    }

    /** A turkey report with beard and spur lengths gets the server's confirmation number. */
    @Test
    public void turkeyReportShowsConfirmationNumber() throws Exception {
        storeWhitfieldKeys();
        HarvestReportTurkeyActivity turkey = open(home(), R.id.reportTurkey);
        county(turkey, "Rankin");
        // These buttons are stored as BeardLength "6.0" and LongestSpurLength "0.5"; land is never
        // clicked, so the stored "Public" is the starting choice.
        click(turkey, R.id.beardLength2);
        click(turkey, R.id.spurLength2);
        String shown = submit(turkey, "Harvest report successful. Confirmation number: ");
        Map<String, Object> stored = last(server.turkeyHarvests);
        assertEquals("Harvest report successful. Confirmation number: " + stored.get("ConfirmationNumber"), shown);
        assertTrue(((String) stored.get("ConfirmationNumber")).startsWith("T"));
        assertEquals("Rankin", stored.get("County"));
        assertEquals("Public", stored.get("PublicPrivateLand"));
        assertEquals("6.0", stored.get("BeardLength"));
        assertEquals("0.5", stored.get("LongestSpurLength"));
        assertEquals(2, stored.get("User_EntityID"));
    }

    /** The list shows the server's harvests; a row opens its screen in update mode, which changes the stored harvest. */
    @Test
    public void previousHarvestsOpenForUpdate() throws Exception {
        storeWhitfieldKeys();
        synchronized (server) {
            // Giving both seeded harvests entry times of one and two hours ago keeps them under
            // the 24-hour detail lock, so they stay editable; the deer row, entered later, is
            // listed first.
            server.deerHarvests.get(0).put("DateEntered", iso(1));
            server.turkeyHarvests.get(0).put("DateEntered", iso(2));
        }
        PreviousHarvestActivity previous = open(home(), R.id.previousReports);
        waitFor(() -> previous.tableView.getAdapter() != null);
        RecyclerView list = previous.tableView;
        assertEquals(2, list.getAdapter().getItemCount());
        View deerRow = row(list, 0);
        // The title shows the harvest date from the seeded data, not DateEntered.
        assertEquals("12/05/2026 07:15 AM", ((TextView) deerRow.findViewById(R.id.title)).getText().toString());
        assertEquals("Deer: D7K2M9QX", subtitle(deerRow));
        assertEquals("Turkey: T3F8W1LZ", subtitle(row(list, 1)));

        deerRow.performClick();
        HarvestReportDeerActivity deer = start(shadowOf(previous).getNextStartedActivity());
        assertEquals(deer.getString(R.string.update_report), deer.submit.getText().toString());
        assertEquals("D7K2M9QX", deer.confirmationNumber.getText().toString());
        county(deer, "Hinds");
        // An update replaces the record instead of adding one: the count stays 1, and fields not
        // touched keep their seeded values, including HarvestDate.
        submit(deer, "Harvest report updated.");
        Map<String, Object> stored = last(server.deerHarvests);
        assertEquals(1, server.deerHarvests.size());
        assertEquals("Hinds", stored.get("County"));
        assertEquals("2", stored.get("InsideSpreadMainBeam"));
        assertEquals("Rifle", stored.get("Weapon"));
        assertEquals("2026-12-05T07:15:00", stored.get("HarvestDate"));

        row(list, 1).performClick();
        HarvestReportTurkeyActivity turkey = start(shadowOf(previous).getNextStartedActivity());
        // Only the beard changes (stored as "3.0"); the spur length and county come from the
        // seeded turkey record.
        click(turkey, R.id.beardLength1);
        submit(turkey, "Harvest report updated.");
        stored = last(server.turkeyHarvests);
        assertEquals(1, server.turkeyHarvests.size());
        assertEquals("3.0", stored.get("BeardLength"));
        assertEquals("1.0", stored.get("LongestSpurLength"));
        assertEquals("Lamar", stored.get("County"));
    }

    /** Rule: deer/turkey details lock 24 hours after entry, the whole report (no update) after 2400 hours. */
    @Test
    public void oldReportsAreLocked() throws Exception {
        // At 23 hours everything else is editable, but the harvest date cannot be changed in
        // update mode.
        HarvestReportDeerActivity deer = edit(HarvestReportDeerActivity.class, 23);
        assertEquals(View.VISIBLE, deer.submit.getVisibility());
        assertTrue(deer.age.isEnabled() && deer.weapon.isEnabled() && deer.doe.isEnabled());
        assertFalse(deer.harvestDate.isEnabled());

        // Past 24 hours the deer and turkey details are disabled while county and submit remain
        // available.
        deer = edit(HarvestReportDeerActivity.class, 25);
        assertEquals(View.VISIBLE, deer.submit.getVisibility());
        assertFalse(deer.age.isEnabled() || deer.weapon.isEnabled() || deer.buck.isEnabled() || deer.doe.isEnabled());
        assertTrue(deer.county.isEnabled());
        HarvestReportTurkeyActivity turkey = edit(HarvestReportTurkeyActivity.class, 25);
        assertFalse(turkey.beardLength1.isEnabled() || turkey.spurLength3.isEnabled());
        assertTrue(turkey.county.isEnabled());

        // The limit lies between 2399 and 2401 hours: past it, submit is hidden and county and
        // land are disabled.
        assertEquals(View.VISIBLE, edit(HarvestReportDeerActivity.class, 2399).submit.getVisibility());
        deer = edit(HarvestReportDeerActivity.class, 2401);
        assertEquals(View.GONE, deer.submit.getVisibility());
        assertFalse(deer.county.isEnabled() || deer.publicLand.isEnabled() || deer.privateLand.isEnabled());
        assertEquals(View.GONE, edit(HarvestReportTurkeyActivity.class, 2401).submit.getVisibility());
    }

    private static <T extends Activity> T edit(Class<T> screen, int hoursAgo) {
        // Both dates are set hoursAgo back, and the harvest goes in the "harvest" extra that the
        // list also uses to open a row in update mode.
        HarvestInfo harvest = new HarvestInfo();
        harvest.setId(1);
        harvest.setDateEntered(iso(hoursAgo));
        harvest.setHarvestDate(iso(hoursAgo));
        harvest.setCounty("Madison");
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("harvest", harvest)).setup().get();
    }

    /** Rule: a deer report made offline is kept as JSON (with the chosen weapon) in PendingHarvests and listed (as PENDING) with the cached harvests; a recycled row opens nothing. */
    @Test
    @SuppressWarnings("unchecked")
    public void offlineReportIsListedAsPending() throws Exception {
        // Logging on first fills HarvestsCache with the two seeded harvests, which the list shows
        // next to the pending one after the server stops.
        logOnWhitfield();
        server.stop();

        HarvestReportDeerActivity deer = Robolectric.buildActivity(HarvestReportDeerActivity.class).setup().get();
        county(deer, "Madison");
        // Choosing doe is queued with sex "D" and age "0", and weapon index 3 with "Archery".
        click(deer, R.id.doe);
        deer.weapon.setSelection(3);
        submit(deer, "Harvest report successful. Confirmation number: pending");
        Set<String> pending = prefs().getStringSet("PendingHarvests", null);
        assertEquals(1, pending.size());
        JSONObject json = new JSONObject(pending.iterator().next());
        assertEquals("D", json.getString("sex"));
        assertEquals("0", json.getString("age"));
        assertEquals("Madison", json.getString("county"));
        assertEquals("Archery", json.getString("weapon"));
        assertEquals("2", json.getString("userEntityId"));
        // A new report carries no id in its queued JSON.
        assertFalse(json.has("id"));

        PreviousHarvestActivity previous = Robolectric.buildActivity(PreviousHarvestActivity.class).setup().get();
        waitFor(() -> previous.tableView.getAdapter() != null);
        // The two cached harvests come first and the pending report is listed after them at index
        // 2.
        assertEquals(3, previous.tableView.getAdapter().getItemCount());
        View pendingRow = row(previous.tableView, 2);
        assertEquals("Deer: PENDING", subtitle(pendingRow));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(deer.harvestCal.getTime()), ((TextView) pendingRow.findViewById(R.id.title)).getText().toString());
        // The chevron is hidden because a pending row opens nothing.
        assertEquals(View.GONE, pendingRow.findViewById(R.id.revealChevron).getVisibility());
        RecyclerView.Adapter adapter = previous.tableView.getAdapter();
        // The holder is bound first to row 0, which opens a screen, and then rebound to the
        // pending row; the click must then open nothing, so rebinding has to replace the earlier
        // click action.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(previous.tableView, 0);
        adapter.bindViewHolder(recycled, 0);
        adapter.bindViewHolder(recycled, 2);
        recycled.itemView.performClick();
        assertNull(shadowOf(previous).getNextStartedActivity());
        prefs().edit().remove("PendingHarvests").commit();
    }

    /** A turkey report made while the server is down is sent by the app's timer once the server is back; an unreadable entry stays queued. */
    @Test
    public void offlineReportIsSentByTimer() throws Exception {
        storeWhitfieldKeys();
        server.stop();
        HarvestReportTurkeyActivity turkey = Robolectric.buildActivity(HarvestReportTurkeyActivity.class).setup().get();
        county(turkey, "Lamar");
        click(turkey, R.id.spurLength3);
        submit(turkey, "Harvest report successful. Confirmation number: pending");
        assertEquals(1, prefs().getStringSet("PendingHarvests", null).size());
        // The set returned by getStringSet must not be changed in place, so it is copied before
        // the extra entry is added.
        Set<String> queued = new HashSet<>(prefs().getStringSet("PendingHarvests", null));
        String unreadable = "{\"id\":1,\"sex\":\"B\",\"userEntityId\":\"2\"}";
        queued.add(unreadable);
        prefs().edit().putStringSet("PendingHarvests", queued).commit();
        // A new server is started on the port from rest_url_nris with the stub data directory and
        // replaces the stopped one in the server field.
        server = ReplacementServer.start(Uri.parse(turkey.getString(R.string.rest_url_nris)).getPort(), Paths.get("stubs/server/data"));

        // The loop allows 25 seconds, idling the main looper so the timer's work can run. It ends
        // when the server holds two turkey records (seeded plus sent) and the queue holds only the
        // unreadable entry.
        long deadline = System.currentTimeMillis() + 25000;
        while (!(server.turkeyHarvests.size() == 2 && prefs().getStringSet("PendingHarvests", null).equals(Collections.singleton(unreadable)))) {
            assertTrue("timer did not send the pending report", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Map<String, Object> stored = last(server.turkeyHarvests);
        assertEquals("Lamar", stored.get("County"));
        // spurLength3 is stored as "1.0", the value the queued report was sent with.
        assertEquals("1.0", stored.get("LongestSpurLength"));
        assertEquals(2, stored.get("User_EntityID"));
    }
}
