/*
 * Static helpers that drive the harvest screens under Robolectric the way a user would, for tests
 * that extend ServerTestBase. Each helper that taps something then runs the main looper until it
 * is idle, so the work that tap queued has finished before the test checks anything. A typical
 * path is open(home(), id), then type into fields, then click, then wait for the activity to
 * finish. Logon state is kept in the default SharedPreferences under keys that start with KEY, so
 * tests can read it with key() or write it ahead of time with storeWhitfieldKeys().
 */
package com.velderia.huntfishms.activity.harvest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps a user takes on the harvest screens: tapping, typing, answering dialogs, reading rows and toasts.
 */
public abstract class HarvestTestBase extends ServerTestBase {
    /**
     * Prefix of every preference key these helpers read or write; a name such as "Username" is
     * appended to it.
     */
    static final String KEY = "com.velderia.msi.mdwfp.HarvestUser";

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void storeWhitfieldKeys() {
        // Writes the keys a finished logon for person 2 would leave, so a test can start as logged
        // on without using the login screen; commit() writes synchronously before the test goes
        // on.
        prefs().edit().putString(KEY + "Username", "Whitfield|4321|04/12/1980|ssn").putString(KEY + "EntityId", "2")
                .putString(KEY + "EffectiveEntityId", "2").putString(KEY + "ProfileName", "Jesse")
                .putString(KEY + "EffectiveProfileName", "Jesse").commit();
    }

    /** Logs on as seeded person 2 from the harvest home screen and waits for the screen to close. */
    static void logOnWhitfield() throws Exception {
        HarvestReportLoginActivity login = open(home(), R.id.logIn);
        type(login, R.id.lastName, "Whitfield");
        type(login, R.id.lastFourSSN, "4321");
        type(login, R.id.dob, "04/12/1980");
        click(login, R.id.logIn);
        // Logon finishes the login activity, so its finishing flag shows that the work started by
        // the click has completed.
        waitFor(login::isFinishing);
    }

    static String key(String name) {
        // Returns null when the key was never stored.
        return prefs().getString(KEY + name, null);
    }

    static HarvestReportHomeActivity home() {
        return Robolectric.buildActivity(HarvestReportHomeActivity.class).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toastAfterClick(Activity activity, int id) {
        // Clears earlier toasts, so the result comes only from this click, or is null if the click
        // showed none.
        ShadowToast.reset();
        click(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent needs an explicit component, because the activity class is loaded from that
        // component's name.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T open(Activity from, int id) throws Exception {
        click(from, id);
        // Fails when the click started no activity, since getNextStartedActivity then gives null.
        return start(shadowOf(from).getNextStartedActivity());
    }

    static void answer(int button) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives "" when no dialog has been shown or the dialog has no standard message view.
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    static void loaded() throws Exception {
        // Expects a progress dialog to have been shown already, and waits until it is dismissed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds and binds a new holder instead of reading the on-screen child, so a row can be
        // read even if the list was never laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
