/*
 * Connects HarvestReportRegisterActivity to its layout. The constructor looks up seven text
 * fields, the resident switch and the register button under a root view, and stores each one in
 * the activity's fields. It routes debounced clicks on the button to registerTapped. unbind nulls
 * every field and detaches the listener, and a second call throws.
 */
package com.velderia.huntfishms.activity.harvest;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class HarvestReportRegisterActivity_ViewBinding implements Unbinder {
  private HarvestReportRegisterActivity target;

  /**
   * Keeps the register view so unbind can detach its listener after the activity field is cleared.
   */
  private View view2131296666;

  public HarvestReportRegisterActivity_ViewBinding(HarvestReportRegisterActivity target) {
    // The decor view is the lookup root, so setContentView must already have run or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HarvestReportRegisterActivity_ViewBinding(final HarvestReportRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.lastFourSSN = Utils.findRequiredViewAsType(source, R.id.lastFourSSN, "field 'lastFourSSN'", EditText.class);
    target.lastFourDLN = Utils.findRequiredViewAsType(source, R.id.lastFourDLN, "field 'lastFourDLN'", EditText.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profileName, "field 'profileName'", EditText.class);
    target.residentSwitch = Utils.findRequiredViewAsType(source, R.id.residentSwitch, "field 'residentSwitch'", Switch.class);
    // One lookup serves two purposes: the view is cast to Button for the activity's register field
    // and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'registerTapped'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    view2131296666 = view;
    // Debouncing absorbs rapid repeat taps so one press opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerTapped();
      }
    });
  }

  @Override
  public void unbind() {
    HarvestReportRegisterActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.lastFourSSN = null;
    target.lastFourDLN = null;
    target.dob = null;
    target.email = null;
    target.profileName = null;
    target.residentSwitch = null;
    target.register = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
  }
}
