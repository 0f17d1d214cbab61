/*
 * Confirm dialog with cancel and confirm buttons, a content area and a text input. onCreate binds
 * the views into public fields and routes both button taps through onClick to the
 * OnDialogButtonListener. setContentText replaces the content area with one centered line of text.
 */
package com.alderel.utils.diolog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

public class CurrencyDialog extends BaseDialog implements View.OnClickListener {
    public TextView cancelButton;
    public TextView confirmButton;
    public OnDialogButtonListener listener;
    public EditText inputText;
    public RelativeLayout contentLayout;
    public String content = "";
    /**
     * The context given to this instance's constructor.
     */
    public Context context;
    public int mode;

    /**
     * Each callback receives the tapped button view. Neither tap dismisses the dialog here, so the
     * listener decides what happens next.
     */
    public interface OnDialogButtonListener {
        void onPositiveButtonClicked(View button);
        void onNegativeButtonClicked(View button);
    }

    public CurrencyDialog(Context context) {
        super(context, R.style.myDialog);
        this.context = context;
    }

    public CurrencyDialog(Context context, int mode) {
        super(context, R.style.myDialog);
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_currency;
    }

    /**
     * Must run after onCreate, since contentLayout is null until then. Earlier content is removed,
     * so repeated calls leave only the last text.
     */
    public CurrencyDialog setContentText(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15);
        textView.setTextColor(context.getResources().getColor(R.color.text_333333));
        contentLayout.removeAllViews();
        contentLayout.addView(textView);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener must be assigned before a tap. The cancel id goes to the negative callback
        // and the confirm id to the positive one. Any other id is ignored.
        if (v.getId() == R.id.tvCancel) {
            listener.onNegativeButtonClicked(v);

        } else if (v.getId() == R.id.determine) {
            listener.onPositiveButtonClicked(v);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_currency);
        cancelButton = (TextView) findViewById(R.id.tvCancel);
        confirmButton = (TextView) findViewById(R.id.determine);
        contentLayout = (RelativeLayout) findViewById(R.id.rlcontext);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        inputText = (EditText) findViewById(R.id.et_text);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

}
