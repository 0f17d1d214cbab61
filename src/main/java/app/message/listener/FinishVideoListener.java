/*
 * Closes the video screen when the attached view is clicked; nothing else happens on the tap.
 */
package app.message.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.im.activity.VideoActivity;

public class FinishVideoListener implements View.OnClickListener {
    public final VideoActivity activity;

    public void onClick(View view) {
        this.activity.finish();
    }

    public FinishVideoListener(VideoActivity activity) {
        this.activity = activity;
    }

}
