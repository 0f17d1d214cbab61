package com.vallabex.zdeerhealthy.main.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;

/**
 * Feedback screen; the input, tips and layout fields are left to a subclass to bind and are null
 * until then.
 */
public class ProblemFeedbackActivity extends TopBaseActivity {

    @Override
    public boolean usesEventBus() {
        return false;
    }

    public EditText feedbackInput;
    public TextView tipsView;
    public RelativeLayout contentLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
