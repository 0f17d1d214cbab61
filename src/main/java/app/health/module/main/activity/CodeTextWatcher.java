/*
 * Holds the login activity and hides its code tip after each change of the watched text.
 */
package app.health.module.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vallabex.zdeerhealthy.main.activity.LoginActivity;

/**
 * Hides the verification code tip as soon as the code is edited.
 */
public class CodeTextWatcher implements TextWatcher {
    public final LoginActivity activity;

    public CodeTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // codeTips is looked up at each edit, not at construction, so it only has to be set before
        // the first change.
        activity.codeTips.setVisibility(View.GONE);
    }
}
