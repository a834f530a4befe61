/*
 * Base for activities: it wraps each activity's context with ViewPump so that the font interceptor
 * set up at application start applies to their views.
 */
package com.velderia.huntfishms.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
