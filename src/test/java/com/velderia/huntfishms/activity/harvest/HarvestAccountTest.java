/*
 * Drives the harvest account screens under Robolectric against the stub server held in the base
 * class's server field, covering registration, adding profiles, log on, viewing, editing,
 * switching and deleting profiles, log out, a stopped server, and screens closed before their
 * replies arrive. Each test fills fields through the base class helpers, answers dialogs, and
 * waits for a toast or for the screen to finish. It then checks the server's person and profile
 * tables, read while holding the server's monitor, and the stored key values read back through
 * key(). Tests that need an existing account first call storeWhitfieldKeys or logOnWhitfield, so
 * the expected ids and counts depend on the server's seeded data.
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
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velderia.huntfishms.R;
import com.velderia.huntfishms.rest.nris.HarvestInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HarvestAccountTest extends HarvestTestBase {

    /**
     * Fills the six registration fields other than first name; empty strings are typed as well, so
     * a later call also clears whatever an earlier call left in a field, which the refusal and
     * check tests rely on when they re-fill the same form.
     */
    private static void fill(Activity register, String lastName, String ssn, String dln, String dob, String email, String profileName) {
        type(register, R.id.lastName, lastName);
        type(register, R.id.lastFourSSN, ssn);
        type(register, R.id.lastFourDLN, dln);
        type(register, R.id.dob, dob);
        type(register, R.id.email, email);
        type(register, R.id.profileName, profileName);
    }

    /**
     * The toast shadow is reset first so that a null return means no new toast appeared; the wait
     * ends either when the screen finishes (success) or when any toast shows (refusal or error),
     * and the latest toast text is returned, which is null on success.
     */
    private static String confirmRegister(HarvestReportRegisterActivity register) throws Exception {
        ShadowToast.reset();
        click(register, R.id.register);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> register.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Goes back the given number of years from today and then forward by days, formatted as
     * MM/dd/yyyy; for example yearsAgo(16, 1) is one day short of a sixteenth birthday, so that
     * person is still 15.
     */
    private static String yearsAgo(int years, int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -years);
        date.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("MM/dd/yyyy").format(date.getTime());
    }

    /** Registering from the harvest home screen creates the person on the server and stores the keys. */
    @Test
    public void registerCreatesAccount() throws Exception {
        HarvestReportRegisterActivity register = open(home(), R.id.register);
        type(register, R.id.firstName, "Rowan");
        // Only the SSN field holds digits and the resident switch is untouched, which is why the
        // stored IDType is "ssn" and IsResident is "false".
        fill(register, "Pryor", "2468", "", "05/06/1990", "rowan.pryor@example.com", "Rowan");
        assertNull(confirmRegister(register));
        assertTrue(register.isFinishing());
        synchronized (server) {
            // The new person is looked up under key 5, the one after the four persons that the
            // other tests count on the server.
            Map<String, String> person = server.persons.get(5);
            assertEquals("Rowan", person.get("FirstName"));
            assertEquals("Pryor", person.get("LastName"));
            assertEquals("2468", person.get("Last4SSNDLN"));
            assertEquals("ssn", person.get("IDType"));
            assertEquals("false", person.get("IsResident"));
            assertEquals("05/06/1990", person.get("DateOfBirth"));
            assertEquals("rowan.pryor@example.com", person.get("Email"));
        }
        // Username joins last name, last four digits, date of birth and id type with '|'.
        assertEquals("Pryor|2468|05/06/1990|ssn", key("Username"));
        assertEquals("5", key("EntityId"));
        // For a newly registered account the effective entity and profile name are the account's
        // own.
        assertEquals("5", key("EffectiveEntityId"));
        assertEquals("Rowan", key("ProfileName"));
        assertEquals("Rowan", key("EffectiveProfileName"));
    }

    /** With an account stored, the profiles screen's add item registers a profile linked to that account. */
    @Test
    public void registerWithStoredAccountAddsProfile() throws Exception {
        // With keys stored, the register screen takes the add-profile path, which the button text
        // checked below confirms.
        storeWhitfieldKeys();
        ProfilesActivity profiles = Robolectric.buildActivity(ProfilesActivity.class).setup().get();
        shadowOf(profiles).clickMenuItem(R.id.add);
        HarvestReportRegisterActivity register = start(shadowOf(profiles).getNextStartedActivity());
        assertEquals(register.getString(R.string.add_user), register.register.getText().toString());
        click(register, R.id.residentSwitch);
        // Only the DLN field is filled and email is left empty; registrationChecks shows the email
        // requirement depends on residency and age.
        fill(register, "Whitfield", "", "7777", "06/01/2014", "", "Mia");
        assertNull(confirmRegister(register));
        synchronized (server) {
            assertEquals("dln", server.persons.get(5).get("IDType"));
            // The link joins the stored account (entity 2) as parent with the new person (entity
            // 5) as child.
            Map<String, Object> link = server.profiles.get(1);
            assertEquals(2, link.get("ParentUser_EntityID"));
            assertEquals(5, link.get("ChildUser_EntityID"));
        }
        // Adding a profile moves the effective entity and profile name to the new person, while
        // EntityId and Username stay those of the stored account.
        assertEquals("5", key("EffectiveEntityId"));
        assertEquals("Mia", key("EffectiveProfileName"));
        assertEquals("2", key("EntityId"));
        assertEquals("Whitfield|4321|04/12/1980|ssn", key("Username"));
    }

    /** Rule: the server's refusals on register (known identity, duplicate email, also when adding a profile) end in the code's messages. */
    @Test
    public void registerRefusals() throws Exception {
        // Built directly with no keys stored, so the plain registration path is used.
        HarvestReportRegisterActivity register = Robolectric.buildActivity(HarvestReportRegisterActivity.class).setup().get();
        // This identity matches the one behind seeded entity 2, so the server refuses it even
        // though the email is new.
        fill(register, "Whitfield", "4321", "", "04/12/1980", "someone@example.com", "Jesse");
        assertEquals("This account is already registered.", confirmRegister(register));
        // A new identity paired with an email the server already holds.
        fill(register, "Pryor", "2468", "", "05/06/1990", "jesse.whitfield@example.com", "Rowan");
        assertEquals("This email address is already registered.", confirmRegister(register));
        // The same screen now has stored keys, so this attempt goes through the add-profile path
        // and still gets the email refusal.
        storeWhitfieldKeys();
        fill(register, "Pryor", "2468", "", "05/06/1990", "dana.lowry@example.com", "Rowan");
        assertEquals("This email address is already registered.", confirmRegister(register));
        assertFalse(register.isFinishing());
        synchronized (server) {
            // The person and link counts are unchanged, so none of the three refusals wrote
            // anything.
            assertEquals(4, server.persons.size());
            assertEquals(1, server.profiles.size());
        }
    }

    /** Rule: registration's checked mistakes (name, SSN/DLN, date of birth, email by residency and age 16-65, profile name). */
    @Test
    public void registrationChecks() throws Exception {
        HarvestReportRegisterActivity register = Robolectric.buildActivity(HarvestReportRegisterActivity.class).setup().get();
        // The checks run in the order asserted here, and each one stops at its first failing
        // field.
        assertEquals("Please enter Last Name", toastAfterClick(register, R.id.register));
        fill(register, "Pryor", "", "", "", "", "");
        assertEquals("Please enter Last 4 of SSN or DLN", toastAfterClick(register, R.id.register));
        type(register, R.id.lastFourSSN, "246");
        // A three-digit SSN fails the same check as an empty one.
        assertEquals("Please enter Last 4 of SSN or DLN", toastAfterClick(register, R.id.register));
        fill(register, "Pryor", "2468", "1357", "", "", "");
        assertEquals("Please enter either SSN or DLN, not both", toastAfterClick(register, R.id.register));
        // Clearing the DLN leaves the SSN as the only id, which passes.
        type(register, R.id.lastFourDLN, "");
        assertEquals("Please enter Date of Birth", toastAfterClick(register, R.id.register));
        // The email check depends on residency and age: a 15-year-old non-resident needs an email,
        // and after the switch makes them a resident they do not. Residents turning 16 today or
        // aged up to 65 (66 years minus a day) need it, while those one day short of 16 or turning
        // 66 today do not.
        type(register, R.id.dob, yearsAgo(15, 0));
        assertEquals("Please enter Email", toastAfterClick(register, R.id.register));
        click(register, R.id.residentSwitch);
        assertEquals("Please enter your Profile Name", toastAfterClick(register, R.id.register));
        type(register, R.id.dob, yearsAgo(16, 0));
        assertEquals("Please enter Email", toastAfterClick(register, R.id.register));
        type(register, R.id.dob, yearsAgo(16, 1));
        assertEquals("Please enter your Profile Name", toastAfterClick(register, R.id.register));
        type(register, R.id.dob, yearsAgo(66, 1));
        assertEquals("Please enter Email", toastAfterClick(register, R.id.register));
        type(register, R.id.dob, yearsAgo(66, 0));
        assertEquals("Please enter your Profile Name", toastAfterClick(register, R.id.register));
        type(register, R.id.profileName, "Rowan");
        // With every field valid there is no toast; a confirmation dialog opens instead, and the
        // negative answer cancels, so the server still has four persons.
        assertNull(toastAfterClick(register, R.id.register));
        assertEquals("Please review all information before proceeding.", message());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, server.persons.size());
    }

    /** Logging on with seeded person 2 stores the keys, caches both harvests (newest first) and closes the screen. */
    @Test
    public void logOnStoresKeysAndCachesHarvests() throws Exception {
        logOnWhitfield();
        assertEquals("Whitfield|4321|04/12/1980|ssn", key("Username"));
        assertEquals("2", key("EntityId"));
        assertEquals("2", key("EffectiveEntityId"));
        assertEquals("Jesse", key("ProfileName"));
        assertEquals("Jesse", key("EffectiveProfileName"));
        // HarvestsCache holds a JSON array of HarvestInfo, read here with Gson.
        HarvestInfo[] cache = new Gson().fromJson(prefs().getString("HarvestsCache", null), HarvestInfo[].class);
        assertEquals(2, cache.length);
        assertEquals("D7K2M9QX", cache[0].getConfirmationNumber());
        assertEquals(HarvestInfo.TYPE_DEER, cache[0].getType());
        assertEquals("T3F8W1LZ", cache[1].getConfirmationNumber());
        assertEquals(HarvestInfo.TYPE_TURKEY, cache[1].getType());
    }

    /** Rule: the log on form's checked mistakes, a wrong SSN ("Error logging on", nothing stored) and a DLN log on. */
    @Test
    public void logOnMistakes() throws Exception {
        // The log on form checks date of birth before last name, which is the reverse of the
        // registration order.
        HarvestReportLoginActivity login = Robolectric.buildActivity(HarvestReportLoginActivity.class).setup().get();
        assertEquals("Please enter Date of Birth", toastAfterClick(login, R.id.logIn));
        type(login, R.id.dob, "04/12/1980");
        assertEquals("Please enter Last Name", toastAfterClick(login, R.id.logIn));
        type(login, R.id.lastName, "Whitfield");
        assertEquals("Please enter Last 4 of SSN or DLN", toastAfterClick(login, R.id.logIn));
        type(login, R.id.lastFourSSN, "1111");
        // The toast right after the click is ignored because the error arrives with the server's
        // reply, which the next line waits for.
        toastAfterClick(login, R.id.logIn);
        waitFor(() -> "Error logging on".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(key("Username"));
        // The SSN is cleared and the DLN identity of seeded entity 4 is entered, so the stored
        // Username ends in "dln".
        type(login, R.id.lastFourSSN, "");
        type(login, R.id.lastName, "Lowry");
        type(login, R.id.lastFourDLN, "8135");
        type(login, R.id.dob, "09/27/1992");
        click(login, R.id.logIn);
        waitFor(login::isFinishing);
        assertEquals("Lowry|8135|09/27/1992|dln", key("Username"));
        assertEquals("4", key("EntityId"));
    }

    /** Profiles list, view (email), edit email, switch to the profile, delete its link on the server. */
    @Test
    public void profilesViewEditSwitchDelete() throws Exception {
        storeWhitfieldKeys();
        ProfilesActivity profiles = open(home(), R.id.changeProfile);
        // The adapter is set only once the profiles reply has arrived.
        waitFor(() -> profiles.tableView.getAdapter() != null);
        assertEquals(2, profiles.tableView.getAdapter().getItemCount());
        // Row 1 is the account itself and row 0 is its linked profile.
        assertEquals("Jesse", ((TextView) row(profiles.tableView, 1).findViewById(R.id.title)).getText().toString());
        View caleb = row(profiles.tableView, 0);
        assertEquals("Caleb", ((TextView) caleb.findViewById(R.id.title)).getText().toString());
        caleb.performClick();
        Intent viewCaleb = shadowOf(profiles).getNextStartedActivity();
        assertEquals(3, viewCaleb.getIntExtra("EntityID", -1));

        // The same intent is started three times so that each view screen loads fresh server
        // state.
        HarvestReportViewProfileActivity view = start(viewCaleb);
        loaded();
        HarvestReportEditProfileActivity edit = open(view, R.id.edit);
        type(edit, R.id.email, "caleb.whitfield@example.com");
        click(edit, R.id.submit);
        waitFor(edit::isFinishing);
        synchronized (server) {
            assertEquals("caleb.whitfield@example.com", server.persons.get(3).get("Email"));
        }

        // The reopened view shows the new email, which shows the edit reached the server.
        view = start(viewCaleb);
        loaded();
        assertEquals("caleb.whitfield@example.com", view.email.getText().toString());
        // Switching needs no server call: the screen finishes at once and the effective keys point
        // to entity 3.
        click(view, R.id.switchProfile);
        assertTrue(view.isFinishing());
        assertEquals("3", key("EffectiveEntityId"));
        assertEquals("Caleb", key("EffectiveProfileName"));

        view = start(viewCaleb);
        loaded();
        // Switch is disabled while this profile is already the effective one.
        assertFalse(view.switchProfile.isEnabled());
        click(view, R.id.delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(view::isFinishing);
        synchronized (server) {
            assertTrue(server.profiles.isEmpty());
        }
        // Deleting the effective profile's link resets the effective keys to the account's own
        // entity and profile name.
        assertEquals("2", key("EffectiveEntityId"));
        assertEquals("Jesse", key("EffectiveProfileName"));
    }

    /** Rule: with the server down, adding a profile and saving an email end in the code's messages, not a crash. */
    @Test
    public void serverDownMessages() throws Exception {
        storeWhitfieldKeys();
        server.stop();
        HarvestReportRegisterActivity register = Robolectric.buildActivity(HarvestReportRegisterActivity.class).setup().get();
        fill(register, "Pryor", "2468", "", "05/06/1990", "rowan.pryor@example.com", "Rowan");
        // With keys stored and the server stopped, the add-profile path reports its own error
        // instead of crashing.
        assertEquals("Error adding user", confirmRegister(register));
        // The edit screen is started directly for entity 3 without going through the view screen.
        HarvestReportEditProfileActivity edit = start(new Intent(register, HarvestReportEditProfileActivity.class).putExtra("EntityID", 3));
        type(edit, R.id.email, "caleb.whitfield@example.com");
        ShadowToast.reset();
        click(edit, R.id.submit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error saving profile", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /** Rule: the profiles, profile and previous harvests screens closed before their replies leave them alone. */
    @Test
    public void screensClosedBeforeReplyIgnoreIt() throws Exception {
        storeWhitfieldKeys();
        // Each lambda names what that screen shows once its reply has been applied: an adapter on
        // the list, or filled email text.
        closedBeforeReply(ProfilesActivity.class, new Intent(), screen -> screen.tableView.getAdapter() != null);
        closedBeforeReply(HarvestReportViewProfileActivity.class, new Intent().putExtra("EntityID", 2), screen -> screen.email.getText().length() > 0);
        closedBeforeReply(PreviousHarvestActivity.class, new Intent(), screen -> screen.tableView.getAdapter() != null);
    }

    /** Log Out on the harvest home screen clears the stored harvest keys. */
    @Test
    public void logOutClearsKeys() throws Exception {
        storeWhitfieldKeys();
        // A cache is seeded so the test can show that log out removes it as well.
        prefs().edit().putString("HarvestsCache", "[]").commit();
        HarvestReportHomeActivity home = home();
        assertEquals("Jesse", home.profileName.getText().toString());
        click(home, R.id.logOut);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Each key's name is passed as the assertion message so a failure says which key remained.
        for (String name : new String[]{"Username", "EntityId", "EffectiveEntityId", "ProfileName", "EffectiveProfileName"}) {
            assertNull(name, key(name));
        }
        assertNull(prefs().getString("HarvestsCache", null));
        // After log out, the home screen shows Log In and hides Log Out.
        assertEquals(View.VISIBLE, home.logIn.getVisibility());
        assertEquals(View.GONE, home.logOut.getVisibility());
    }
}
