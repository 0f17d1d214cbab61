/*
 * Click handler for a plan list dialog's close button: it dismisses the dialog passed at
 * construction and does nothing else.
 */
package app.allevik.listener;

import android.app.Dialog;
import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity;

/**
 * 对话框关闭按钮点击监听器
 */
public class DialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;

    public DialogDismissListener(PlanListActivity planActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
