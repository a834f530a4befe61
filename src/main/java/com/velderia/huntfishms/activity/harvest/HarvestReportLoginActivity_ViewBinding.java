/*
 * Connects HarvestReportLoginActivity to its layout. The constructor looks up the four text fields
 * and the log-in button under a root view, stores them in the activity and routes debounced clicks
 * to logInTapped. unbind clears those references and detaches the listener, and it may be called
 * only once.
 */
package com.velderia.huntfishms.activity.harvest;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class HarvestReportLoginActivity_ViewBinding implements Unbinder {
  private HarvestReportLoginActivity target;

  /**
   * Keeps the log-in view so unbind can remove its click listener.
   */
  private View view2131296554;

  public HarvestReportLoginActivity_ViewBinding(HarvestReportLoginActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HarvestReportLoginActivity_ViewBinding(final HarvestReportLoginActivity target,
      View source) {
    this.target = target;

    View view;
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.lastFourSSN = Utils.findRequiredViewAsType(source, R.id.lastFourSSN, "field 'lastFourSSN'", EditText.class);
    target.lastFourDLN = Utils.findRequiredViewAsType(source, R.id.lastFourDLN, "field 'lastFourDLN'", EditText.class);
    view = Utils.findRequiredView(source, R.id.logIn, "method 'logInTapped'");
    view2131296554 = view;
    // The debouncing listener absorbs rapid repeat taps, so a double tap does not start two log-on
    // chains.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logInTapped();
      }
    });
  }

  @Override
  public void unbind() {
    HarvestReportLoginActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dob = null;
    target.lastName = null;
    target.lastFourSSN = null;
    target.lastFourDLN = null;

    view2131296554.setOnClickListener(null);
    view2131296554 = null;
  }
}
