/*
 * Assigns the activity's web view and title view from its window's decor view, or from a given
 * root view. It fails if either id is missing or has the wrong type. unbind clears both fields.
 */
package com.velderia.msi.mdwfp.activity.fieldguide;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class InformationDetailActivity_ViewBinding implements Unbinder {
  private InformationDetailActivity target;

  public InformationDetailActivity_ViewBinding(InformationDetailActivity target) {
    // The one-argument form searches the whole window for both ids.
    this(target, target.getWindow().getDecorView());
  }

  public InformationDetailActivity_ViewBinding(InformationDetailActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    InformationDetailActivity target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleView = null;
  }
}
