/*
 * Connects the edit-profile activity's email field and submit button to their views and sends
 * submit clicks to submitTapped. unbind clears the fields and the click listener, and throws if
 * called twice.
 */
package com.velderia.huntfishms.activity.harvest;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class HarvestReportEditProfileActivity_ViewBinding implements Unbinder {
  private HarvestReportEditProfileActivity target;

  private View submitView;

  @UiThread
  public HarvestReportEditProfileActivity_ViewBinding(HarvestReportEditProfileActivity target) {
    // The decor view is the root, so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HarvestReportEditProfileActivity_ViewBinding(final HarvestReportEditProfileActivity target,
      View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submitTapped'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    // Kept so unbind can remove the listener after target.submit is nulled.
    submitView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before the previous click has
    // been handled, which keeps a quick double tap from starting two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HarvestReportEditProfileActivity target = this.target;
    // The null target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
