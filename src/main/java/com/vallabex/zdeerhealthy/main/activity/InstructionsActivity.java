/*
 * Plain screen whose isOptionEnabled answers false and which otherwise relies entirely on the base
 * activity's creation.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.os.Bundle;

import com.alderel.base.TopBaseActivity;

public class InstructionsActivity extends TopBaseActivity {
    @Override
    public boolean isOptionEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
