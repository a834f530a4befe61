/*
 * Wires ReportCWD1Activity's five EditText fields and its Next button to views in the layout, in
 * ButterKnife's manner. The constructor looks up each view by id, failing if one is missing or of
 * the wrong type, and routes Next clicks to clickedNext. unbind reverses all of this and may run
 * only once.
 */
package com.velderia.huntfishms.activity.cwd;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class ReportCWD1Activity_ViewBinding implements Unbinder {
  private ReportCWD1Activity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View nextView;

  @UiThread
  public ReportCWD1Activity_ViewBinding(ReportCWD1Activity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportCWD1Activity_ViewBinding(final ReportCWD1Activity target, View source) {
    this.target = target;

    View view;
    target.observationDate = Utils.findRequiredViewAsType(source, R.id.observationDate, "field 'observationDate'", EditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'clickedNext'");
    nextView = view;
    // The debouncing listener drops a repeat tap that arrives before the first is handled, so a
    // quick double tap does not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedNext();
      }
    });
  }

  @Override
  public void unbind() {
    ReportCWD1Activity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.observationDate = null;
    target.firstName = null;
    target.lastName = null;
    target.phoneNumber = null;
    target.email = null;

    // Removing the listener stops later taps from calling into an activity whose fields are now
    // null.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
