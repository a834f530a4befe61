/*
 * Sets FeedingTimesActivity's tableView field to the view with id tableView and clears it on
 * unbind. The one-argument constructor searches from the window's decor view.
 */
package com.velderia.huntfishms.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class FeedingTimesActivity_ViewBinding implements Unbinder {
  private FeedingTimesActivity target;

  public FeedingTimesActivity_ViewBinding(FeedingTimesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedingTimesActivity_ViewBinding(FeedingTimesActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedingTimesActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
  }
}
