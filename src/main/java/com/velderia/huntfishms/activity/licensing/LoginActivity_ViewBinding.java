/*
 * Binds LoginActivity's license number and date fields and routes taps on the logIn and findNumber
 * buttons to their handlers. Each button is stored in its own field so unbind can remove both
 * listeners. unbind throws if called a second time. A missing view or a wrong view type fails at
 * construction with the quoted description.
 */
package com.velderia.huntfishms.activity.licensing;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296554;

  private View view2131296481;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.licenseNumber = Utils.findRequiredViewAsType(source, R.id.licenseNumber, "field 'licenseNumber'", EditText.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", EditText.class);
    // The local view is reused for the second button, so each reference is saved to its field
    // before it is overwritten.
    view = Utils.findRequiredView(source, R.id.logIn, "method 'logInClicked'");
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logInClicked();
      }
    });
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
    LoginActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.licenseNumber = null;
    target.dob = null;

    // Both listeners are cleared so neither anonymous class keeps the activity reachable.
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
  }
}
