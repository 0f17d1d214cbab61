/*
 * Subclasses give the style to the constructor and name their layout in getLayoutId; onCreate
 * installs that layout as the content.
 */
package com.alderel.utils.diolog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base for dialogs that take their style from the subclass and show the layout of getLayoutId().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate on its first show, so the layout's views exist only from then on.
        setContentView(getLayoutId());
    }
}
