/*
 * Opens the share screen from oxygen playback and carries the activity's current OxygenData in the
 * intent under the key "mdata". The extra is added to the builder's intent before start, so the
 * receiving screen must read that same key.
 */
package app.oxygen;

import android.view.View;

import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity;
import com.vallabex.zdeerhealthy.oxygen.RallaFenActivity_;

/**
 * 分享单击按钮动作
 */
public class OxygenPlaybackShareListener implements View.OnClickListener {
    public final OxygenPlaybackActivity activity;

    public OxygenPlaybackShareListener(OxygenPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到分享界面，并将数据再带过去
        RallaFenActivity_.IntentBuilder_ builder = new RallaFenActivity_.IntentBuilder_(activity);
        OxygenData data = activity.oxygenData;
        builder.get().putExtra("mdata", data);
        builder.start();
    }
}
