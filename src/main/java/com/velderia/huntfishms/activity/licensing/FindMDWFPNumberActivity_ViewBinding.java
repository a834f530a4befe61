/*
 * Binds the lookup form's four text fields and routes taps on the findNumber button to
 * findNumberClicked; unbind clears both. A missing view or a wrong view type fails in the
 * constructor with the quoted description. The button is stored in view2131296481 so unbind can
 * remove its listener. unbind throws if called a second time.
 */
package com.velderia.huntfishms.activity.licensing;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class FindMDWFPNumberActivity_ViewBinding implements Unbinder {
  private FindMDWFPNumberActivity target;

  private View view2131296481;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public FindMDWFPNumberActivity_ViewBinding(FindMDWFPNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindMDWFPNumberActivity_ViewBinding(final FindMDWFPNumberActivity target, View source) {
    this.target = target;

    View view;
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.lastFourSSN = Utils.findRequiredViewAsType(source, R.id.lastFourSSN, "field 'lastFourSSN'", EditText.class);
    target.dln = Utils.findRequiredViewAsType(source, R.id.dln, "field 'dln'", EditText.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", EditText.class);
    // The button has a handler but no field, so it is found untyped and never cast.
    view = Utils.findRequiredView(source, R.id.findNumber, "method 'findNumberClicked'");
    view2131296481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findNumberClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FindMDWFPNumberActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastName = null;
    target.lastFourSSN = null;
    target.dln = null;
    target.dob = null;

    // Removing the listener drops the anonymous class together with the activity it captured.
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
  }
}
