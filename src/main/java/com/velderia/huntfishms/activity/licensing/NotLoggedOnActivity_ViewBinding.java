/*
 * Wires the logon and purchase views of NotLoggedOnActivity to its click methods, and undoes that
 * wiring in unbind. The one-argument constructor searches the window's decor view, and unbind may
 * run only once.
 */
package com.velderia.huntfishms.activity.licensing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class NotLoggedOnActivity_ViewBinding implements Unbinder {
  private NotLoggedOnActivity target;

  private View view2131296557;

  private View view2131296660;

  public NotLoggedOnActivity_ViewBinding(NotLoggedOnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotLoggedOnActivity_ViewBinding(final NotLoggedOnActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no logon view; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.logon, "method 'logonClicked'");
    view2131296557 = view;
    // The debouncing listener suppresses a rapid repeat click, so a quick double tap does not call
    // logonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase, "method 'purchaseClicked'");
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchaseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Clearing the listeners drops the views' references to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
  }
}
