/*
 * Puts the RecyclerView with id tableView into ProfilesActivity's field and clears it on unbind.
 * The single-argument constructor searches the activity's window decor view.
 */
package com.velderia.huntfishms.activity.harvest;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class ProfilesActivity_ViewBinding implements Unbinder
{
	private ProfilesActivity target;

	@UiThread
	public ProfilesActivity_ViewBinding(ProfilesActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ProfilesActivity_ViewBinding(ProfilesActivity target, View source)
	{
		this.target = target;

		target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", RecyclerView.class);
	}

	@Override
	public void unbind()
	{
		ProfilesActivity target = this.target;
		// Calling unbind twice throws, because the target reference is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tableView = null;
	}
}
