/*
 * Assigns the activity's web view from its window's decor view, or from a given root view. It
 * fails if the webView id is missing or is not a WebView. unbind clears the field again.
 */
package com.velderia.msi.mdwfp.activity.fishingreport;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class FishingReportDetailActivity_ViewBinding implements Unbinder {
  private FishingReportDetailActivity target;

  public FishingReportDetailActivity_ViewBinding(FishingReportDetailActivity target) {
    // The one-argument form searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FishingReportDetailActivity_ViewBinding(FishingReportDetailActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    FishingReportDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
