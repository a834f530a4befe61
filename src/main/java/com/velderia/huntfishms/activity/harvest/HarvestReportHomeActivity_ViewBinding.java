/*
 * Binds the harvest home screen's views to the activity's fields and connects each clickable view
 * to its handler. Six buttons are stored in fields and also get click listeners. The two profile
 * switch layouts and the profile name text are only stored. The changeProfile view gets a listener
 * but no field. Each clickable view is also kept in this object, so unbind can detach its listener
 * after the activity's fields are nulled. unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.velderia.huntfishms.activity.harvest;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class HarvestReportHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there as the guard against a second unbind.
   */
  private HarvestReportHomeActivity target;

  private View registerView;
  private View logInView;
  private View reportTurkeyView;
  private View reportDeerView;
  private View previousReportsView;
  private View logOutView;
  /**
   * The only reference held to the changeProfile view, since the activity has no field for it.
   */
  private View changeProfileView;

  @UiThread
  public HarvestReportHomeActivity_ViewBinding(HarvestReportHomeActivity target) {
    // The decor view is the root, so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HarvestReportHomeActivity_ViewBinding(final HarvestReportHomeActivity target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the exception thrown when the id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'registerClicked'");
    // castView throws if the found view is not a Button, so a layout mismatch fails here at bind
    // time.
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    // The debouncing listener drops clicks that arrive before the previous click is handled, so a
    // double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClicked();
      }
    });
    // Each button below repeats the same steps: find the view, cast it into the field, keep the
    // view, then attach a debounced click listener.
    view = Utils.findRequiredView(source, R.id.logIn, "field 'logIn' and method 'logInClicked'");
    target.logIn = Utils.castView(view, R.id.logIn, "field 'logIn'", Button.class);
    logInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reportTurkey, "field 'reportTurkey' and method 'reportTurkeyClicked'");
    target.reportTurkey = Utils.castView(view, R.id.reportTurkey, "field 'reportTurkey'", Button.class);
    reportTurkeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportTurkeyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reportDeer, "field 'reportDeer' and method 'reportDeerClicked'");
    target.reportDeer = Utils.castView(view, R.id.reportDeer, "field 'reportDeer'", Button.class);
    reportDeerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportDeerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.previousReports, "field 'previousReports' and method 'previousReportsClicked'");
    target.previousReports = Utils.castView(view, R.id.previousReports, "field 'previousReports'", Button.class);
    previousReportsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousReportsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.logOut, "field 'logOut' and method 'logoutClicked'");
    target.logOut = Utils.castView(view, R.id.logOut, "field 'logOut'", Button.class);
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutClicked();
      }
    });
    // These three have no click handler, so lookup and cast happen in one call and no view is kept
    // for unbind.
    target.profileSwitch = Utils.findRequiredViewAsType(source, R.id.profileSwitch, "field 'profileSwitch'", LinearLayout.class);
    target.profileSwitch2 = Utils.findRequiredViewAsType(source, R.id.profileSwitch2, "field 'profileSwitch2'", LinearLayout.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profileName, "field 'profileName'", TextView.class);
    // The description names only the method because this view is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.changeProfile, "method 'changeProfileClicked'");
    changeProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfileClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HarvestReportHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even an exception later in unbind still leaves the guard
    // set.
    this.target = null;

    target.register = null;
    target.logIn = null;
    target.reportTurkey = null;
    target.reportDeer = null;
    target.previousReports = null;
    target.logOut = null;
    target.profileSwitch = null;
    target.profileSwitch2 = null;
    target.profileName = null;

    // The listeners capture the activity, so detaching them stops these views from keeping it
    // reachable after unbind.
    registerView.setOnClickListener(null);
    registerView = null;
    logInView.setOnClickListener(null);
    logInView = null;
    reportTurkeyView.setOnClickListener(null);
    reportTurkeyView = null;
    reportDeerView.setOnClickListener(null);
    reportDeerView = null;
    previousReportsView.setOnClickListener(null);
    previousReportsView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
    changeProfileView.setOnClickListener(null);
    changeProfileView = null;
  }
}
