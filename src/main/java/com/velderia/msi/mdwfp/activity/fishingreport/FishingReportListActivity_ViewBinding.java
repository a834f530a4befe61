/*
 * Assigns the activity's RecyclerView from its window's decor view, or from a given root view. It
 * fails if the tableView id is missing or is not a RecyclerView. unbind clears the field again.
 */
package com.velderia.msi.mdwfp.activity.fishingreport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class FishingReportListActivity_ViewBinding implements Unbinder {
  private FishingReportListActivity target;

  public FishingReportListActivity_ViewBinding(FishingReportListActivity target) {
    // The one-argument form searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FishingReportListActivity_ViewBinding(FishingReportListActivity target, View source) {
    this.target = target;

    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FishingReportListActivity target = this.target;
    // Calling unbind twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
  }
}
