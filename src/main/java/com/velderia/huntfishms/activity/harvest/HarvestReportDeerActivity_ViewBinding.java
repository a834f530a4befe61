/*
 * Binds the deer harvest report screen's own views onto the activity's fields, on top of the
 * parent report binding. The parent constructor runs first, and the parent unbind runs last. The
 * age and weapon spinners and the antlers layout are only looked up and cast. The buck and doe
 * radio buttons also send every check-state change to target.sexChanged(). unbind clears the
 * fields, detaches both listeners, then lets the parent clean up; it works only once.
 */
package com.velderia.huntfishms.activity.harvest;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class HarvestReportDeerActivity_ViewBinding extends HarvestReportActivity_ViewBinding {
  private HarvestReportDeerActivity target;

  private View buckView;
  private View doeView;

  @UiThread
  public HarvestReportDeerActivity_ViewBinding(HarvestReportDeerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HarvestReportDeerActivity_ViewBinding(final HarvestReportDeerActivity target, View source) {
    // The parent binding is built before any deer-specific view is looked up.
    super(target, source);

    this.target = target;

    View view;
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", Spinner.class);
    target.weapon = Utils.findRequiredViewAsType(source, R.id.weapon, "field 'weapon'", Spinner.class);
    // The listener fires on every check-state change, including a button becoming unchecked, so
    // one tap can call sexChanged more than once.
    view = Utils.findRequiredView(source, R.id.buck, "field 'buck' and method 'sexChanged'");
    target.buck = Utils.castView(view, R.id.buck, "field 'buck'", RadioButton.class);
    // Kept so unbind can detach the listener after target.buck has been nulled.
    buckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.sexChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.doe, "field 'doe' and method 'sexChanged'");
    target.doe = Utils.castView(view, R.id.doe, "field 'doe'", RadioButton.class);
    doeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.sexChanged();
      }
    });
    target.antlers = Utils.findRequiredViewAsType(source, R.id.antlers, "field 'antlers'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HarvestReportDeerActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.age = null;
    target.weapon = null;
    target.buck = null;
    target.doe = null;
    target.antlers = null;

    ((CompoundButton) buckView).setOnCheckedChangeListener(null);
    buckView = null;
    ((CompoundButton) doeView).setOnCheckedChangeListener(null);
    doeView = null;

    // The parent is cleared only after this binding's own fields and listeners are gone.
    super.unbind();
  }
}
