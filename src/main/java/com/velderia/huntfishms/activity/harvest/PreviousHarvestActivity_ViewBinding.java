/*
 * Puts the RecyclerView with id tableView into PreviousHarvestActivity's field and clears it again
 * on unbind. The one-argument constructor looks the view up in the activity's window decor view.
 */
package com.velderia.huntfishms.activity.harvest;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class PreviousHarvestActivity_ViewBinding implements Unbinder
{
	private PreviousHarvestActivity target;

	@UiThread
	public PreviousHarvestActivity_ViewBinding(PreviousHarvestActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PreviousHarvestActivity_ViewBinding(PreviousHarvestActivity target, View source)
	{
		this.target = target;

		target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", RecyclerView.class);
	}

	@Override
	public void unbind()
	{
		PreviousHarvestActivity target = this.target;
		// A second unbind throws, because the first one clears the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tableView = null;
	}
}
