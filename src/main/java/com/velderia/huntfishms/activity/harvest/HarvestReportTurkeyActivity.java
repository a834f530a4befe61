/*
 * Turkey harvest report screen. It supplies the turkey-specific parts of HarvestReportActivity
 * through overridden hooks: network calls for a new report and for an update, a JSON fill step,
 * and a minimum date. Beard and spur lengths are radio groups, and each checked button maps to a
 * fixed string value. When an existing harvest arrives in the intent, its stored lengths are
 * mapped back onto the buttons. The read-back thresholds line up with the sent values, so a saved
 * report reopens with the same buttons checked.
 */
package com.velderia.huntfishms.activity.harvest;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.rest.nris.HarvestInfo;
import com.velderia.huntfishms.rest.nris.NRISService;

import io.reactivex.Observable;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class HarvestReportTurkeyActivity extends HarvestReportActivity {

    /**
     * Beard choice: beardLength1 is sent as "3.0" and beardLength2 as "6.0".
     */
    @BindView(R.id.beardLength1) RadioButton beardLength1;
    @BindView(R.id.beardLength2) RadioButton beardLength2;

    /**
     * Spur choice: spurLength1, spurLength2 and spurLength3 are sent as "0.0", "0.5" and "1.0".
     */
    @BindView(R.id.spurLength1) RadioButton spurLength1;
    @BindView(R.id.spurLength2) RadioButton spurLength2;
    @BindView(R.id.spurLength3) RadioButton spurLength3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_harvest_report_turkey);
        // An alpha of 0 makes the action bar background fully transparent, so the layout shows
        // through the overlaid bar.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));

        // Binding needs the views created by setContentView, so the button fields stay null until
        // this runs.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        commonSetup(savedInstanceState);

        // These are the defaults for a new report, and they are overwritten below when an existing
        // harvest is passed in.
        beardLength1.setChecked(true);
        spurLength1.setChecked(true);

        harvest = (HarvestInfo)getIntent().getSerializableExtra("harvest");
        if (harvest != null) {
            // A harvest whose entry time is more than 24 hours old gets every measurement button
            // disabled, so its values can be seen but not changed.
            final Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.HOUR_OF_DAY, -24);
            if (yesterday.getTime().after(harvest.getDateEnteredAsDate())) {
                beardLength1.setEnabled(false);
                beardLength2.setEnabled(false);
                spurLength1.setEnabled(false);
                spurLength2.setEnabled(false);
                spurLength3.setEnabled(false);
            }

            // Set the various specific values from the harvest
            try {
                // A missing or unparsable string makes parseFloat throw, and the catch swallows
                // it, leaving the default spurLength1 checked.
                final float spurLength = Float.parseFloat(harvest.getLongestSpurLength());
                // Example: a stored "0.5" is not below 0.5 but is below 1.0, so spurLength2 is
                // checked, which is the same button that sends "0.5".
                if (spurLength < 0.500f)
                    spurLength1.setChecked(true);
                else if (spurLength < 1.000f)
                    spurLength2.setChecked(true);
                else
                    spurLength3.setChecked(true);
            }
            catch (Exception e) {
                // noop
            }

            try {
                // As with spurs, a bad value keeps beardLength1. Example: a stored "6.0" is not
                // below 6.0, so beardLength2 is checked, while "3.0" checks beardLength1.
                final float beardLength = Float.parseFloat(harvest.getBeardLength());
                if (beardLength < 6.0f)
                    beardLength1.setChecked(true);
                else
                    beardLength2.setChecked(true);
            }
            catch (Exception e) {
                // noop
            }
        }
    }

    /**
     * Maps the checked spur button to the value sent to the server. With none checked it falls
     * back to "0.0", the same value as spurLength1.
     */
    private String getSpurLength() {
        if (spurLength1.isChecked())
            return "0.0";
        else if (spurLength2.isChecked())
            return "0.5";
        else if (spurLength3.isChecked())
            return "1.0";
        return "0.0";
    }

    /**
     * Maps the checked beard button to its sent value. "0.0" is returned only when neither button
     * is checked, and no button produces that value.
     */
    private String getBeardLength() {
        if (beardLength1.isChecked())
            return "3.0";
        else if (beardLength2.isChecked())
            return "6.0";
        else
            return "0.0";
    }

    @Override
    protected Observable<Response<String>>
    submitHarvestObservable(NRISService nris,
                            String authHeader, String propertyEntityId,
                            String userEntityId, String date,
                            String county, String publicPrivate) {
        // Passes the common fields from the base flow plus the beard and spur strings, which are
        // read from the buttons at call time.
        return nris.turkeyHarvest(authHeader, propertyEntityId,
                                  userEntityId, date, county, publicPrivate, getBeardLength(), getSpurLength());
    }

    @Override
    protected Observable<Response<String>>
    updateHarvestObservable(NRISService nris,
                            String authHeader,
                            String id,
                            String propertyEntityId,
                            String userEntityId,
                            String date,
                            String dateEntered,
                            String county,
                            String publicPrivate,
                            String confirmationNumber) {
        // The update call carries the record id, the original entry date and the confirmation
        // number, along with freshly read measurements.
        return nris.updateTurkeyHarvest(authHeader, id, propertyEntityId, userEntityId, date, dateEntered, county, publicPrivate, getBeardLength(), getSpurLength(), confirmationNumber);
    }

    @Override
    protected Long getMinDate() {
        // This is evaluated on each call, so the minimum moves with the clock instead of being
        // fixed at screen creation.
        return System.currentTimeMillis();
    }

    @Override
    protected void fillSubmissionDataJSON(JSONObject jsonObject) throws JSONException {
        // Adds the same strings that the network calls send, under the keys beardLength and
        // spurLength.
        String beardLength = getBeardLength();
        String spurLength = getSpurLength();

        jsonObject.put("beardLength", beardLength);
        jsonObject.put("spurLength", spurLength);
    }
}
