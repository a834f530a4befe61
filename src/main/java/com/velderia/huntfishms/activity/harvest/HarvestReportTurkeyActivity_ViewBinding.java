/*
 * Wires the turkey screen's five radio buttons onto the activity's fields, and clears them again
 * on unbind. The parent binding runs first, so inherited fields are filled before these. On
 * unbind, this class clears its own fields before handing on to the parent.
 */
package com.velderia.huntfishms.activity.harvest;

import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.Utils;

import com.velderia.huntfishms.R;

public class HarvestReportTurkeyActivity_ViewBinding extends HarvestReportActivity_ViewBinding {
    private HarvestReportTurkeyActivity target;

    public HarvestReportTurkeyActivity_ViewBinding(HarvestReportTurkeyActivity target) {
        // With no explicit root given, views are looked up from the window's decor view, which
        // holds the whole activity hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public HarvestReportTurkeyActivity_ViewBinding(HarvestReportTurkeyActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view is not a RadioButton, and the quoted
        // text names the field in that error.
        target.beardLength1 = Utils.findRequiredViewAsType(source, R.id.beardLength1, "field 'beardLength1'", RadioButton.class);
        target.beardLength2 = Utils.findRequiredViewAsType(source, R.id.beardLength2, "field 'beardLength2'", RadioButton.class);
        target.spurLength1 = Utils.findRequiredViewAsType(source, R.id.spurLength1, "field 'spurLength1'", RadioButton.class);
        target.spurLength2 = Utils.findRequiredViewAsType(source, R.id.spurLength2, "field 'spurLength2'", RadioButton.class);
        target.spurLength3 = Utils.findRequiredViewAsType(source, R.id.spurLength3, "field 'spurLength3'", RadioButton.class);
    }

    @Override
    public void unbind() {
        HarvestReportTurkeyActivity target = this.target;
        // A second unbind throws instead of doing nothing. Target is nulled right after this
        // check, so any repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.beardLength1 = null;
        target.beardLength2 = null;
        target.spurLength1 = null;
        target.spurLength2 = null;
        target.spurLength3 = null;

        super.unbind();
    }
}
