/*
 * Wires ReportCWD4Activity's annotated fields and click handlers to its layout views, and undoes
 * that wiring on unbind. The constructor looks up each required view by id and stores it in the
 * target's field. It attaches a debouncing listener that calls the matching click method. Clicked
 * views are also kept here so unbind can detach their listeners.
 */
package com.velderia.huntfishms.activity.cwd;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ReportCWD4Activity_ViewBinding implements Unbinder {
  private ReportCWD4Activity target;

  private View photo1Click;
  private View photo2Click;
  private View photo3Click;
  private View nextClick;

  @UiThread
  public ReportCWD4Activity_ViewBinding(ReportCWD4Activity target) {
    // With no explicit root, lookups start at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportCWD4Activity_ViewBinding(final ReportCWD4Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, rather than leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.photo1, "field 'photo1' and method 'clickedPhoto1'");
    target.photo1 = Utils.castView(view, R.id.photo1, "field 'photo1'", ImageButton.class);
    photo1Click = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // runs, so rapid taps do not stack handler calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedPhoto1();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo2, "field 'photo2' and method 'clickedPhoto2'");
    target.photo2 = Utils.castView(view, R.id.photo2, "field 'photo2'", ImageButton.class);
    photo2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedPhoto2();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo3, "field 'photo3' and method 'clickedPhoto3'");
    target.photo3 = Utils.castView(view, R.id.photo3, "field 'photo3'", ImageButton.class);
    photo3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedPhoto3();
      }
    });
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", SegmentedGroup.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", SegmentedGroup.class);
    // The next button has a click handler but no field.
    view = Utils.findRequiredView(source, R.id.next, "method 'clickedNext'");
    nextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportCWD4Activity target = this.target;
    // A second unbind throws; clearing target first is what marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo1 = null;
    target.photo2 = null;
    target.photo3 = null;
    target.age = null;
    target.sex = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable.
    photo1Click.setOnClickListener(null);
    photo1Click = null;
    photo2Click.setOnClickListener(null);
    photo2Click = null;
    photo3Click.setOnClickListener(null);
    photo3Click = null;
    nextClick.setOnClickListener(null);
    nextClick = null;
  }
}
