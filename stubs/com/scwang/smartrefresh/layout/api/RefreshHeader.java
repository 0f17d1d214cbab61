// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry):
// the header shown while a refresh runs.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The library's header interface also declares the drag, state and colour callbacks; this one has
 * only getView.
 */
public interface RefreshHeader {
    View getView();
}
