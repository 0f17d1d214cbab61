/*
 * Base for dialogs that span the display width and sit at the bottom of the screen. onCreate
 * inflates the layout given by the subclass's getLayoutId, then sets the window width to the
 * display width with bottom gravity. The one-argument constructor applies the myDialogAnimation
 * style.
 */
package com.alderel.utils.diolog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.pmx.pfhealthly.R;

public abstract class BaseAnimDialog extends Dialog {
    public BaseAnimDialog(Context context) {
        super(context, R.style.myDialogAnimation);
    }

    public BaseAnimDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());


        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
    }
}
