/*
 * Connects PickLocationActivity's toolbarView field to the R.id.toolbar view in ButterKnife's
 * manner and releases it again on unbind.
 */
package com.velderia.huntfishms.activity.cwd;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class PickLocationActivity_ViewBinding implements Unbinder {
  private PickLocationActivity target;

  @UiThread
  public PickLocationActivity_ViewBinding(PickLocationActivity target) {
    // With no root view given, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickLocationActivity_ViewBinding(PickLocationActivity target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PickLocationActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
  }
}
