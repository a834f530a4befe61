/*
 * Connects the profile screen's email text and three buttons to the activity's fields, and routes
 * each button's taps to its handler: editTapped, switchTapped or deleteTapped. The three view
 * fields keep each button so that unbind can remove its listener after the activity's references
 * are cleared. Unbind may run only once.
 */
package com.velderia.huntfishms.activity.harvest;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class HarvestReportViewProfileActivity_ViewBinding implements Unbinder {
    private HarvestReportViewProfileActivity target;

    private View view2131296458;
    private View view2131296763;
    private View view2131296420;

    public HarvestReportViewProfileActivity_ViewBinding(HarvestReportViewProfileActivity target) {
        // With no explicit root given, the lookups search the window's decor view, which holds the
        // whole activity hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public HarvestReportViewProfileActivity_ViewBinding(final HarvestReportViewProfileActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong type, and the quoted
        // text names the field, and any bound method, in that error.
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'editTapped'");
        target.edit = Utils.castView(view, R.id.edit, "field 'edit'", Button.class);
        // The edit button is kept here so unbind can detach its listener later, after target's
        // fields are gone.
        view2131296458 = view;
        // The debouncing listener ignores taps that come too soon after an accepted one, so a
        // quick double tap does not run editTapped twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editTapped();
            }
        });
        view = Utils.findRequiredView(source, R.id.switchProfile, "field 'switchProfile' and method 'switchTapped'");
        target.switchProfile = Utils.castView(view, R.id.switchProfile, "field 'switchProfile'", Button.class);
        view2131296763 = view;
        // The switch button's handler commits preferences and finishes the screen, so debouncing
        // keeps a double tap from starting two cache refreshes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTapped();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'deleteTapped'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
        view2131296420 = view;
        // Debounced so a double tap doesn't open two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteTapped();
            }
        });
    }

    @Override
    public void unbind() {
        HarvestReportViewProfileActivity target = this.target;
        // Clearing twice throws. Target is nulled right after this check, so any repeat call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.email = null;
        target.edit = null;
        target.switchProfile = null;
        target.delete = null;

        // Removing each listener drops the anonymous listeners, which hold the activity, so the
        // buttons no longer keep it reachable.
        view2131296458.setOnClickListener(null);
        view2131296458 = null;
        view2131296763.setOnClickListener(null);
        view2131296763 = null;
        view2131296420.setOnClickListener(null);
        view2131296420 = null;
    }
}
