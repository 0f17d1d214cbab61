/*
 * Closes the photo selection screen when the attached view is clicked, without setting a result of
 * its own.
 */
package app.message.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.im.activity.PhotoSelectActivityNew;

public class FinishPhotoSelectListener implements View.OnClickListener {
    public final PhotoSelectActivityNew activity;

    public void onClick(View view) {
        this.activity.finish();
    }

    public FinishPhotoSelectListener(PhotoSelectActivityNew activity) {
        this.activity = activity;
    }

}
