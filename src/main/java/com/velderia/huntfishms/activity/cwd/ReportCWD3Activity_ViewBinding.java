/*
 * Binds ReportCWD3Activity's five condition radio buttons and its Next button in ButterKnife's
 * manner. Each view is looked up by id and must exist as a RadioButton, or the constructor fails.
 * Next clicks are routed to clickedNext through a debouncing listener, and unbind undoes
 * everything exactly once.
 */
package com.velderia.huntfishms.activity.cwd;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class ReportCWD3Activity_ViewBinding implements Unbinder {
  private ReportCWD3Activity target;

  /**
   * Kept only so that unbind can remove the listener.
   */
  private View nextView;

  @UiThread
  public ReportCWD3Activity_ViewBinding(ReportCWD3Activity target) {
    // Looks up views under the decor view, so binding must happen after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportCWD3Activity_ViewBinding(final ReportCWD3Activity target, View source) {
    this.target = target;

    View view;
    target.condition1 = Utils.findRequiredViewAsType(source, R.id.condition1, "field 'condition1'", RadioButton.class);
    target.condition2 = Utils.findRequiredViewAsType(source, R.id.condition2, "field 'condition2'", RadioButton.class);
    target.condition3 = Utils.findRequiredViewAsType(source, R.id.condition3, "field 'condition3'", RadioButton.class);
    target.condition4 = Utils.findRequiredViewAsType(source, R.id.condition4, "field 'condition4'", RadioButton.class);
    target.condition5 = Utils.findRequiredViewAsType(source, R.id.condition5, "field 'condition5'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'clickedNext'");
    nextView = view;
    // Repeat taps arriving before the first is handled are dropped, so ReportCWD4Activity is not
    // started twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedNext();
      }
    });
  }

  @Override
  public void unbind() {
    ReportCWD3Activity target = this.target;
    // Throws on a second unbind rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.condition1 = null;
    target.condition2 = null;
    target.condition3 = null;
    target.condition4 = null;
    target.condition5 = null;

    // Removing the listener stops clicks from reaching clickedNext after the radio button fields
    // have been set to null.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
