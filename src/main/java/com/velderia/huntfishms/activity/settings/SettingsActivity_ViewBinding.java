/*
 * Connects SettingsActivity's account and push notification views to their click methods, and
 * holds each view so unbind can remove its listener. The one-argument constructor looks up views
 * from the window's decor view.
 */
package com.velderia.huntfishms.activity.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View view2131296304;

  private View view2131296661;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the account view; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.account, "method 'accountClicked'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pushNotifications, "method 'pushNotificationsClicked'");
    view2131296661 = view;
    // Debounced, so a rapid repeat click is ignored rather than opening the notification screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushNotificationsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
  }
}
