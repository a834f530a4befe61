/*
 * Binds ReportCWD2Activity's five sign checkboxes and its Next button in ButterKnife's manner.
 * Each view is found by id, with a hard failure if it is missing or not a CheckBox, and Next
 * clicks go to clickedNext. unbind clears the fields and the listener and may run only once.
 */
package com.velderia.huntfishms.activity.cwd;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class ReportCWD2Activity_ViewBinding implements Unbinder {
  private ReportCWD2Activity target;

  /**
   * Held only so unbind can remove the click listener later.
   */
  private View nextView;

  @UiThread
  public ReportCWD2Activity_ViewBinding(ReportCWD2Activity target) {
    // Uses the decor view as the search root, which needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportCWD2Activity_ViewBinding(final ReportCWD2Activity target, View source) {
    this.target = target;

    View view;
    target.salivation = Utils.findRequiredViewAsType(source, R.id.salivation, "field 'salivation'", CheckBox.class);
    target.underweight = Utils.findRequiredViewAsType(source, R.id.underweight, "field 'underweight'", CheckBox.class);
    target.droopingHead = Utils.findRequiredViewAsType(source, R.id.droopingHead, "field 'droopingHead'", CheckBox.class);
    target.wanderingCircles = Utils.findRequiredViewAsType(source, R.id.wanderingCircles, "field 'wanderingCircles'", CheckBox.class);
    target.dontKnow = Utils.findRequiredViewAsType(source, R.id.dontKnow, "field 'dontKnow'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'clickedNext'");
    nextView = view;
    // Quick repeat taps are dropped by the debouncing listener, so one double tap starts
    // ReportCWD3Activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedNext();
      }
    });
  }

  @Override
  public void unbind() {
    ReportCWD2Activity target = this.target;
    // A second call throws, which also keeps nextView from being used after it was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.salivation = null;
    target.underweight = null;
    target.droopingHead = null;
    target.wanderingCircles = null;
    target.dontKnow = null;

    // Detaching the listener keeps stray taps from reaching clickedNext once the checkbox fields
    // are null.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
