/*
 * Hides the phone tip of the login or the bind-mobile screen after any change to the watched text.
 */
package app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.vallabex.zdeerhealthy.main.activity.BindMobileActivity;
import com.vallabex.zdeerhealthy.main.activity.LoginActivity;

/**
 * Hides the phone number tip as soon as the number is edited.
 */
public class PhoneTextWatcher implements TextWatcher {
    public final TextView phoneTips;

    public PhoneTextWatcher(LoginActivity activity) {
        // The tip view is captured here, so the activity must have set phoneTips before building
        // the watcher; a view assigned to phoneTips later is not seen.
        this.phoneTips = activity.phoneTips;
    }

    public PhoneTextWatcher(BindMobileActivity activity) {
        this.phoneTips = activity.phoneTips;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        phoneTips.setVisibility(View.GONE);
    }
}
