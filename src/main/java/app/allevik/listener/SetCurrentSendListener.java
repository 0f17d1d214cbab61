/*
 * Send button of the set-current screen. It hands the command buffer's command, built with
 * argument 0, to the manager, then finishes the activity.
 */
package app.allevik.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.SetCurrentActivity;

/**
 * SetCurrentActivity 发送指令并关闭监听器
 */
public class SetCurrentSendListener implements View.OnClickListener {

    private final SetCurrentActivity setCurrentActivity;

    public SetCurrentSendListener(SetCurrentActivity activity) {
        this.setCurrentActivity = activity;
    }

    @Override
    public void onClick(View v) {
        setCurrentActivity.manager.sendPacket(setCurrentActivity.commandBuffer.buildCommand(0));
        setCurrentActivity.finish();
    }
}
