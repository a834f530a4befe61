/*
 * Assigns NotificationCategoriesActivity's tableView field from the layout and clears it in
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.velderia.huntfishms.activity.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class NotificationCategoriesActivity_ViewBinding implements Unbinder {
  private NotificationCategoriesActivity target;

  public NotificationCategoriesActivity_ViewBinding(NotificationCategoriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationCategoriesActivity_ViewBinding(NotificationCategoriesActivity target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local so its field can still be cleared after this.target is nulled.
    // A second unbind throws.
    NotificationCategoriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
  }
}
