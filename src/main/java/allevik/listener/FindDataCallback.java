/*
 * Receives the result of a category request for the find fragment. On code 0 it replaces the pager
 * adapter's category list with the returned data and redraws the pager. Any other code is ignored,
 * and errors show the exception text as a toast.
 */
package allevik.listener;

import com.alderel.bean.ResultList;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.FindFragment;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FindDataCallback implements ResultCallback {

    public final FindFragment findFragment;

    public FindDataCallback(FindFragment findFragment) {
        this.findFragment = findFragment;
    }

    @Override
    public void onSuccess(String flag, Object object) {
        ResultList list = (ResultList) object;
        if (list.code == 0) {
            // The data is cast to a raw List, so its elements reach the adapter without any type
            // check.
            List categoryInfos = (List) list.data;
            if (findFragment.pagerAdapter.categories == null) {
                findFragment.pagerAdapter.categories = new ArrayList<>();
            }
            // Clearing before addAll makes each successful response replace the previous
            // categories instead of adding to them.
            findFragment.pagerAdapter.categories.clear();
            findFragment.pagerAdapter.categories.addAll(categoryInfos);
            findFragment.pagerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(String message, String exception) {
        ToastUtil.show(exception);
    }
}
