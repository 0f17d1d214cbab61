/*
 * Network callback for the plan list request that either hands downloaded records to the activity
 * or shows the empty view. A transport error, a non-zero response code, a null data field or an
 * empty list each hide the list and show errorView. Transport errors and non-zero codes also toast
 * their message. Only a non-empty list reaches saveDownloadedRecords.
 */
package app.allevik.listener;

import android.view.View;

import com.alderel.bean.ResultList;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

import java.util.List;

/**
 * 方案列表请求回调
 */
public class PlanListResponseCallback implements ResultCallback {

    private final PlanListActivity planActivity;

    public PlanListResponseCallback(PlanListActivity planActivity) {
        this.planActivity = planActivity;
    }

    @Override
    public void onError(String tag, String errorMsg) {
        planActivity.errorView.setVisibility(View.VISIBLE);
        planActivity.listView.setVisibility(View.GONE);
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        ResultList response = (ResultList) data;
        if (response.code == 0) {
            if (response.data == null) {
                // 数据为空
                planActivity.errorView.setVisibility(View.VISIBLE);
                // In this branch listView is checked for null before being hidden; errorView has
                // already been shown by then.
                if (planActivity.listView == null) {
                    return;
                }
                planActivity.listView.setVisibility(View.GONE);
                return;
            }
            // data is cast to a raw List, and its element type is left to saveDownloadedRecords.
            List records = (List) response.data;
            if (records.size() > 0) {
                planActivity.saveDownloadedRecords(records);
            } else {
                planActivity.errorView.setVisibility(View.VISIBLE);
                planActivity.listView.setVisibility(View.GONE);
            }
        } else {
            planActivity.errorView.setVisibility(View.VISIBLE);
            planActivity.listView.setVisibility(View.GONE);
            ToastUtil.show(response.msg);
        }
    }
}
