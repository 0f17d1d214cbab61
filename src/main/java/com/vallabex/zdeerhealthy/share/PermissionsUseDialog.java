/*
 * Provides a TopBaseDialog that shows the dialog_permissionsusa layout and exposes its tv_ser text
 * view to callers.
 */
package com.vallabex.zdeerhealthy.share;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

public class PermissionsUseDialog extends TopBaseDialog {
    public TextView serviceTextView;

    public PermissionsUseDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permissionsusa;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate so the layout exists; serviceTextView stays null until
        // the dialog is created.
        serviceTextView = (TextView) findViewById(R.id.tv_ser);
    }

}
