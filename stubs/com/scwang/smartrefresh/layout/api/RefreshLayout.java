// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry):
// the refresh layout interface its listeners receive.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/**
 * The library's interface holds the whole layout API (finish, enable and auto calls); this one has
 * only getLayout.
 */
public interface RefreshLayout {
    ViewGroup getLayout();
}
