/*
 * Wires HomeActivity's view fields to views under a given root and routes taps on the settings
 * image to clickedSettings; unbind undoes both. The constructor looks up each required view by id
 * and casts it to the field's type. If a view is missing or has the wrong class, it fails with the
 * quoted field description. The settings view is kept in view2131296741 so unbind can detach its
 * listener. unbind may run only once, because a second call finds target already null and throws.
 */
package com.velderia.huntfishms.activity.home;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view2131296741;

  /**
   * Uses the activity window's decor view as the lookup root, so it covers the whole window
   * content; setContentView must already have run.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.weatherLabel = Utils.findRequiredViewAsType(source, R.id.weatherLabel, "field 'weatherLabel'", TextView.class);
    target.cityLabel = Utils.findRequiredViewAsType(source, R.id.cityLabel, "field 'cityLabel'", TextView.class);
    target.sunriseSunsetLabel = Utils.findRequiredViewAsType(source, R.id.sunriseSunsetLabel, "field 'sunriseSunsetLabel'", TextView.class);
    target.temperatureLabel = Utils.findRequiredViewAsType(source, R.id.temperatureLabel, "field 'temperatureLabel'", TextView.class);
    target.windSpeedLabel = Utils.findRequiredViewAsType(source, R.id.windSpeedLabel, "field 'windSpeedLabel'", TextView.class);
    target.temperatureImage = Utils.findRequiredViewAsType(source, R.id.temperatureImage, "field 'temperatureImage'", ImageView.class);
    target.windBearingImage = Utils.findRequiredViewAsType(source, R.id.windBearingImage, "field 'windBearingImage'", ImageView.class);
    target.windSpeedImage = Utils.findRequiredViewAsType(source, R.id.windSpeedImage, "field 'windSpeedImage'", ImageView.class);
    // The settings view both fills a field and carries a click handler. It is therefore found
    // untyped first, then cast, and the reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.settings, "field 'settings' and method 'clickedSettings'");
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", ImageView.class);
    view2131296741 = view;
    // The debouncing listener ignores rapid repeat taps, so clickedSettings runs once per burst
    // instead of once per touch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedSettings();
      }
    });
    target.windBearingLabel = Utils.findRequiredViewAsType(source, R.id.windBearingLabel, "field 'windBearingLabel'", TextView.class);
    target.buttonsBox = Utils.findRequiredViewAsType(source, R.id.buttonsBox, "field 'buttonsBox'", GridView.class);
    target.carousel = Utils.findRequiredViewAsType(source, R.id.home_carousel, "field 'carousel'", LinearLayout.class);
    target.pictureScroll = Utils.findRequiredViewAsType(source, R.id.pictureScroll, "field 'pictureScroll'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weatherLabel = null;
    target.cityLabel = null;
    target.sunriseSunsetLabel = null;
    target.temperatureLabel = null;
    target.windSpeedLabel = null;
    target.temperatureImage = null;
    target.windBearingImage = null;
    target.windSpeedImage = null;
    target.settings = null;
    target.windBearingLabel = null;
    target.buttonsBox = null;
    target.carousel = null;
    target.pictureScroll = null;

    // Removing the listener releases the anonymous class, which holds the activity through the
    // captured target.
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
  }
}
