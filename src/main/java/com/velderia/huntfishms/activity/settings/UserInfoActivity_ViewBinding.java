/*
 * Fills UserInfoActivity's five text fields and logout button from the layout, and routes logout
 * clicks to logoutClicked. unbind clears all of them along with the listener. The one-argument
 * constructor searches the window's decor view.
 */
package com.velderia.huntfishms.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View view2131296558;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its view is missing or has the wrong type, and names the field in the
    // message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mdwfpNumber = Utils.findRequiredViewAsType(source, R.id.mdwfpNumber, "field 'mdwfpNumber'", TextView.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    // The logout view is found once and used both for the field, cast to Button, and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'logoutClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", Button.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Copied to a local first so the fields can be cleared after this.target is nulled. A second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mdwfpNumber = null;
    target.dob = null;
    target.phoneNumber = null;
    target.email = null;
    target.logout = null;

    view2131296558.setOnClickListener(null);
    view2131296558 = null;
  }
}
