/*
 * Shows an image, passed as encoded bytes in the "image" extra, under a transparent action bar
 * whose up button closes the screen. The bytes are decoded with BitmapFactory into the layout's
 * single ImageView, so the caller must always supply the extra.
 */
package com.velderia.huntfishms.activity.home;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;

public class ViewImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overlay feature must be requested before super.onCreate and setContentView so the
        // content draws underneath the action bar.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        // Alpha 0 makes the bar background fully transparent, leaving only the up arrow over the
        // image.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        byte[] raw = getIntent().getByteArrayExtra("image");
        ((ImageView)findViewById(R.id.imageView)).setImageBitmap(BitmapFactory.decodeByteArray(raw, 0, raw.length));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero animation ids suppress the transition animation when the screen goes away.
        overridePendingTransition(0, 0);
    }
}
