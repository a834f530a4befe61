/*
 * Connects a FishingReportDetailActivity to its layout: the constructor finds the required WebView
 * by id under the given root view and stores it in the activity's webView field, and unbind later
 * clears both that field and the stored target.
 */
package com.velderia.huntfishms.activity.fishingreport;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class FishingReportDetailActivity_ViewBinding implements Unbinder {
  private FishingReportDetailActivity target;

  public FishingReportDetailActivity_ViewBinding(FishingReportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FishingReportDetailActivity_ViewBinding(FishingReportDetailActivity target,
      View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    FishingReportDetailActivity target = this.target;
    // A second unbind call finds target already null and throws, so bindings can only be cleared
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
