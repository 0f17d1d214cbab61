/*
 * Click handler for a preview image: opens the image clip screen through its intent builder with
 * the image path and request code 666, which ClipConfirmListener answers as its result code.
 */
package app.message.adapter;

import android.view.View;

import com.vallabex.zdeerhealthy.im.activity.ImgClipActivity_;

public class EditPhotoClickListener implements View.OnClickListener {
    public final PhotoPreviewAdapter adapter;
    public final String path;

    public void onClick(View view) {

        int i = ImgClipActivity_.MODE_NONE;
        ImgClipActivity_.IntentBuilder_  intentBuilder_=  ImgClipActivity_.intent(this.adapter.context);
        intentBuilder_.imgPath(this.path).startForResult(666);
    }

    public EditPhotoClickListener(PhotoPreviewAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

}
