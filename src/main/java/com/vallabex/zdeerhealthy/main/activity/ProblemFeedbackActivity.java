/*
 * Feedback screen with the event bus turned off that sets its own layout right after base creation
 * and keeps the feedback input, tips text and content container in public fields.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.pmx.pfhealthly.R;

/**
 * Feedback screen: the input, tips and layout fields are bound in onCreate.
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
        setContentView(R.layout.activity_problem_feedback);
        // Looked up only after setContentView, because before it no layout is attached and these
        // lookups would return null.
        feedbackInput = findViewById(R.id.et_feedback);
        tipsView = findViewById(R.id.tv_tips);
        contentLayout = findViewById(R.id.rl_content);
    }
}
