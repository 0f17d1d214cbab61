package app.core.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.alderel.utils.diolog.CurrencyDialog;

/**
 * Keeps the dialog's content in step with the remarks typed into it, so the confirm button saves
 * the latest text.
 */
public class RemarksTextWatcher implements TextWatcher {
    public final CurrencyDialog dialog;

    public RemarksTextWatcher(CurrencyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.content = s.toString();
    }
}
