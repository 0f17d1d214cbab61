/*
 * Reuses ADCyviTixChart and only supplies R.layout.view_change_color_r_c as its layout through
 * getLayout.
 */
package com.alderel.fhrchart.view;

import android.content.Context;

import com.pmx.pfhealthly.R;

public class ModifyColorRecordView extends ADCyviTixChart {


    public ModifyColorRecordView(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.view_change_color_r_c;
    }

}
