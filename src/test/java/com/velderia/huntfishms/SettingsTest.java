/*
 * Robolectric tests of the settings screens, run against the replacement server, which records
 * each push registration with its category tags. Launching home triggers the registration. tags
 * reads its category set, and open clicks a SettingsActivity button and returns the intent that
 * click started. One test checks that registration happens once, that the notification list shows
 * the stored choices, and that unchecking one and leaving sends the new set. The other checks the
 * account screen against the cached licence identity and that Log Out removes it from shared
 * preferences.
 */
package com.velderia.huntfishms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.velderia.huntfishms.activity.settings.NotificationCategoriesActivity;
import com.velderia.huntfishms.activity.settings.SettingsActivity;
import com.velderia.huntfishms.activity.settings.UserInfoActivity;
import com.velderia.huntfishms.rest.licensing.IdentityWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SettingsTest extends ServerTestBase {

    /**
     * This is the default shared preferences of the test application, which the assertions below
     * compare with what the app stored. It lets the test seed and inspect keys directly.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Returns the single registration's tags as a sorted TreeSet string, e.g. "[1, 2, 3]". While
     * there is not exactly one registration it returns "". The map is read under the server's
     * lock.
     */
    private String tags() {
        synchronized (server) {
            return server.registrations.size() == 1 ? new TreeSet<>(server.registrations.values().iterator().next()).toString() : "";
        }
    }

    /**
     * Builds a fresh SettingsActivity on each call and returns the intent its button started, or
     * null if none was started.
     */
    private Intent open(int button) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        HomeTest.click(settings, button);
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Registers once with the active categories; leaving the list sends the choices. */
    @Test
    public void registersOnceAndSendsChosenCategories() throws Exception {
        HomeTest.launch(false);
        // A length above 2 rules out both "" and the empty "[]", so a registration with at least
        // one tag has arrived.
        waitFor(() -> tags().length() > 2);
        assertEquals("[1, 2, 3]", tags());
        // The app must have stored the same registration id that the server received.
        assertEquals(server.registrations.keySet().iterator().next(), prefs.getString("com.velderia.msi.mdwfp.RegistrationId", null));
        // A second home launch must not register again. Waiting for its carousel gives that
        // launch's requests time to reach the server before the count is checked.
        View carousel = HomeTest.launch(false).findViewById(R.id.home_carousel);
        waitFor(() -> ((ViewGroup) carousel).getChildCount() == 3);
        assertEquals(1, server.registrations.size());

        // A new HashSet is used rather than editing the returned set in place. The app must
        // already have stored a selection, or new HashSet(null) throws.
        Set<String> stored = new HashSet<>(prefs.getStringSet("com.velderia.msi.mdwfp.SelectedNotificationCategories", null));
        stored.add("4");
        prefs.edit().putStringSet("com.velderia.msi.mdwfp.SelectedNotificationCategories", stored).commit();
        Intent intent = open(R.id.pushNotifications);
        assertEquals(NotificationCategoriesActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NotificationCategoriesActivity> controller = Robolectric.buildActivity(NotificationCategoriesActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.tableView);
        // The adapter is set only after the categories load, so the test waits for it.
        waitFor(() -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        CheckBox first = null;
        // Each row is bound into a newly created holder instead of being read from the laid-out
        // list, so every item is checked whether or not it fits on screen. View type 0 assumes a
        // single row type.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            CheckBox box = holder.itemView.findViewById(R.id.title);
            if (box.isChecked()) names.add(box.getText().toString());
            if (first == null) first = box;
        }
        // Four ids are stored, but only three rows are checked, so the extra id 4 adds no checked
        // row.
        assertEquals(Arrays.asList("Fishing Reports", "Hunting Season Updates", "Chronic Wasting Disease Alerts"), names);
        // Unchecking the first row, navigating up and destroying the screen should send the
        // changed set. The test waits until the server's tags differ from "[1, 2, 3]" and expects
        // "[1, 3]".
        first.performClick();
        controller.get().onSupportNavigateUp();
        controller.pause().stop().destroy();
        waitFor(() -> !tags().equals("[1, 2, 3]"));
        assertEquals("[1, 3]", tags());
    }

    /** The account screen shows the cached licence identity and Log Out clears it. */
    @Test
    public void accountShowsIdentityAndLogsOut() throws Exception {
        // Before any identity is cached, the account screen hides Log Out.
        Intent intent = open(R.id.account);
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        UserInfoActivity empty = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.logout).getVisibility());

        // The fetch uses no-op callbacks. The Identity key appearing in preferences is the sign
        // that the result was cached.
        IdentityWorker.getInstance(RuntimeEnvironment.getApplication()).getIdentityByHunterAndDOB("100234", "19800412", identity -> { }, error -> { }, false);
        waitFor(() -> prefs.contains("com.velderia.msi.mdwfp.Identity"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        assertEquals("Jesse R. Whitfield|100234|04/12/1980|(601) 555 0142|jesse.whitfield@example.com|",
                HomeTest.texts(info, R.id.name, R.id.mdwfpNumber, R.id.dob, R.id.phoneNumber, R.id.email));

        // Log Out must finish the screen and remove all three identity keys.
        HomeTest.click(info, R.id.logout);
        assertTrue(info.isFinishing());
        assertNull(prefs.getString("com.velderia.msi.mdwfp.Identity", null));
        assertNull(prefs.getString("com.velderia.msi.mdwfp.IdentityLicNum", null));
        assertNull(prefs.getString("com.velderia.msi.mdwfp.IdentityDOB", null));
    }
}
