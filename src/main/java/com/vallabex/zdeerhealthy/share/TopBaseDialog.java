/*
 * Subclasses supply only a layout id: onCreate inflates it first, then widens the window to the
 * full screen width and pins it to the top. All of this sits over the myDialog style that the
 * constructor always applies.
 */
package com.vallabex.zdeerhealthy.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pmx.pfhealthly.R;

/**
 * Base for dialogs that span the top of the screen, e.g. to tell why a permission is asked while
 * the system asks for it.
 */
public abstract class TopBaseDialog extends Dialog {

    public TopBaseDialog(Context context) {
        super(context, R.style.myDialog);
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Changes to these attributes take effect only once they are passed back through
        // setAttributes below.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.TOP;
        getWindow().setAttributes(p);
    }
}
