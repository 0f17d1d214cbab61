// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry):
// the Material-style header, here a plain spinning ProgressBar.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A plain indeterminate ProgressBar, unlike the library's spinner disc that follows the pull.
 */
public class MaterialHeader extends ProgressBar implements RefreshHeader {
    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    @Override
    public View getView() {
        return this;
    }
}
