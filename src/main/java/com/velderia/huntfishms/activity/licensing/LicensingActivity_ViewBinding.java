/*
 * Binds LicensingActivity's card stack field and routes taps on the purchase button to
 * purchaseClicked; unbind clears both and throws if called twice. A missing view or a wrong view
 * type fails at construction with the quoted description.
 */
package com.velderia.huntfishms.activity.licensing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mutualmobile.cardstack.CardStackLayout;
import com.velderia.huntfishms.R;

public class LicensingActivity_ViewBinding implements Unbinder {
  private LicensingActivity target;

  private View view2131296660;

  /**
   * The root is the window's decor view, so the content view must already be set.
   */
  public LicensingActivity_ViewBinding(LicensingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LicensingActivity_ViewBinding(final LicensingActivity target, View source) {
    this.target = target;

    View view;
    target.cells = Utils.findRequiredViewAsType(source, R.id.cells, "field 'cells'", CardStackLayout.class);
    // purchase has a handler but no field, so the view is kept untyped only so unbind can detach
    // it.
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
    LicensingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cells = null;

    // Detaching releases the listener, which captures the activity.
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
  }
}
