/*
 * Shows the signed-in customer's licenses as a stack of cards, or sends the user to
 * NotLoggedOnActivity when no credentials are stored. onResume reads the stored credential pair
 * and fetches the identity through IdentityWorker. When the customer and license list are both
 * present, it stores the identity and installs MyCardStackAdapter, whose createView builds one
 * card per license from that field. askingForCredentials limits the login prompt to once: if the
 * user returns still without credentials, the activity finishes instead of prompting again. The
 * purchase button opens WebActivity with the purchase title and URL.
 */
package com.velderia.huntfishms.activity.licensing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mutualmobile.cardstack.CardStackAdapter;
import com.mutualmobile.cardstack.CardStackLayout;
import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.activity.WebActivity;
import com.velderia.huntfishms.rest.licensing.Identity;
import com.velderia.huntfishms.rest.licensing.IdentityWorker;
import com.velderia.huntfishms.rest.licensing.License;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class LicensingActivity extends BaseActivity {
    @BindView(R.id.cells)
    CardStackLayout cells;

    /**
     * Set just before the login screen is launched and never reset in this class, so each instance
     * prompts at most once.
     */
    private boolean askingForCredentials = false;

    /**
     * Assigned in onResume only after the customer and its license array are checked non-null, and
     * always before the adapter that reads it is installed.
     */
    private Identity identity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licensing);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        // If the theme has no action bar size, the height stays 0 and the cards get no top offset.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            // Converts the theme dimension to pixels for the current display. It becomes the card
            // stack's top margin, so the cards start below the overlaid action bar.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        ((ConstraintLayout.LayoutParams)cells.getLayoutParams()).setMargins(0, actionBarHeight, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the login screen re-checks the credentials and
        // reloads the cards.
        Pair<String, String> credentials = IdentityWorker.getInstance(this).getStoredCredentials();
        if (credentials == null) {
            // A second resume with still no credentials means the user left the login screen
            // without signing in, so this screen closes.
            if (askingForCredentials) {
                finish();
            } else {
                askingForCredentials = true;

                Intent intent = new Intent(this, NotLoggedOnActivity.class);
                startActivity(intent);
            }
        } else {
            try {
                IdentityWorker.getInstance(this).getIdentityByHunterAndDOB(credentials.first, credentials.second, identity -> {
                    // A reply missing the customer or license list installs nothing, so any
                    // earlier adapter stays as it was.
                    if (identity != null && identity.getCustomer() != null && identity.getCustomer().getLicenses() != null) {
                        this.identity = identity;
                        cells.setAdapter(new MyCardStackAdapter(this));
                    }
                }, error -> {
                    Toast.makeText(this, R.string.could_not_load_data, Toast.LENGTH_SHORT).show();
                }, true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Joins the parts and skips nulls: first "Ann", middle "B", last "Lee", suffix "Jr" give "Ann
     * B. Lee, Jr". With only a last name the result starts with a space, " Lee".
     */
    private String getName(String firstName, String lastName, String middle, String suffix) {
        StringBuilder ret = new StringBuilder();
        if (firstName != null)
            ret.append(firstName);

        if (middle != null)
            ret.append(" " + middle + ".");

        if (lastName != null)
            ret.append(" " + lastName);

        if (suffix != null)
            ret.append(", " + suffix);

        return ret.toString();
    }

    /**
     * Converts yyyyMMdd to MM/dd/yyyy, for example "19800315" to "03/15/1980". Null or unparseable
     * input gives "", so the label shows only its prefix.
     */
    private String formatDate(String dob) {
        if (dob == null)
            return "";

        SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy");
        try {
            return output.format(parser.parse(dob));
        } catch (ParseException e) {
        }

        return "";
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Reads the identity field on every call, so it must only be created after identity is set;
     * position indexes the license array directly.
     */
    private class MyCardStackAdapter extends CardStackAdapter {

        public MyCardStackAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View createView(int position, ViewGroup container) {
            LayoutInflater inflater = LayoutInflater.from(LicensingActivity.this);
            License license = identity.getCustomer().getLicenses()[position];
            // Inflated without a parent, so layout parameters declared on the layout's root
            // element are not applied.
            CardView view = (CardView)inflater.inflate(R.layout.licensing_cell, null);
            ((TextView)view.findViewById(R.id.titleViewContent)).setText(license.getProductName());
            ((TextView)view.findViewById(R.id.name)).setText(getName(identity.getCustomer().getFirstName(), identity.getCustomer().getLastName(), identity.getCustomer().getMiddleName(), identity.getCustomer().getSuffix()));
            ((TextView)view.findViewById(R.id.privilegeCode)).setText("CODE\n" + license.getPrivilegeCode());
            ((TextView)view.findViewById(R.id.numberLabel)).setText("MDWFP#: " + identity.getCustomer().getCustomerId());
            ((TextView)view.findViewById(R.id.dobLabel)).setText("DOB: " + formatDate(identity.getCustomer().getDateofBirth()));
            ((TextView)view.findViewById(R.id.dlLabel)).setText("DL: " + identity.getCustomer().getIdNumber());
            ((TextView)view.findViewById(R.id.addressLabel)).setText(identity.getCustomer().getAddress1());
            ((TextView)view.findViewById(R.id.cityStZipLabel)).setText(identity.getCustomer().getCity() + ", " + identity.getCustomer().getState() + " " + identity.getCustomer().getZip());
            // A license with no end date hides the expiry label instead of showing a bare "EXPY:
            // ".
            if (license.getPrivilegeEffectiveEndDate() != null) {
                ((TextView) view.findViewById(R.id.expyLabel)).setText("EXPY: " + formatDate(license.getPrivilegeEffectiveEndDate()));
            } else {
                view.findViewById(R.id.expyLabel).setVisibility(View.GONE);
            }

            // Only these four privilege codes show the duck background; every other code hides it.
            if (license.getPrivilegeCode() == 163 || license.getPrivilegeCode() == 167 || license.getPrivilegeCode() == 160 || license.getPrivilegeCode() == 166) {
                view.findViewById(R.id.duckBackground).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.duckBackground).setVisibility(View.GONE);
            }

            return view;
        }

        @Override
        public int getCount() {
            // The count equals the license array length, so positions 0 through length-1 map one
            // to one onto licenses.
            return identity.getCustomer().getLicenses().length;
        }
    }

    @OnClick(R.id.purchase)
    public void purchaseClicked() {
        // Opens the in-app web screen, which takes its title and address from the "title" and
        // "url" extras.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(R.string.purchase_a_license));
        intent.putExtra("url", getString(R.string.purchase_license_url
        ));
        startActivity(intent);
    }
}
