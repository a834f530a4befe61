/*
 * Binds ReportCWD5Activity's form views and its location, submit and done click handlers, then
 * releases them in unbind. A view with both a field and a handler is looked up once, cast for the
 * field and kept here so its listener can be removed. The done view gets a handler only.
 */
package com.velderia.huntfishms.activity.cwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class ReportCWD5Activity_ViewBinding implements Unbinder {
  private ReportCWD5Activity target;

  private View locationClick;
  private View submitClick;
  private View doneClick;

  @UiThread
  public ReportCWD5Activity_ViewBinding(ReportCWD5Activity target) {
    // Lookups start at the window's decor view, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportCWD5Activity_ViewBinding(final ReportCWD5Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is absent or the view has another
    // type.
    target.submittedLayout = Utils.findRequiredViewAsType(source, R.id.submittedLayout, "field 'submittedLayout'", ConstraintLayout.class);
    target.symptoms = Utils.findRequiredViewAsType(source, R.id.symptoms, "field 'symptoms'", EditText.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", EditText.class);
    view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'pickLocationClicked'");
    target.location = Utils.castView(view, R.id.location, "field 'location'", TextView.class);
    locationClick = view;
    // The debouncing listener ignores taps until its posted reset runs, so a double tap does not
    // open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickedSubmit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'clickedDone'");
    doneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportCWD5Activity target = this.target;
    // A second unbind throws; target is cleared first so this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submittedLayout = null;
    target.symptoms = null;
    target.comments = null;
    target.location = null;
    target.submit = null;

    // The listeners capture the activity, so removing them keeps the views from holding it.
    locationClick.setOnClickListener(null);
    locationClick = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
    doneClick.setOnClickListener(null);
    doneClick = null;
  }
}
