/*
 * Handles the reply to the avatar file upload. On code 0, the id of the single FileUploadInfo item
 * is sent to updateUserPic, and HeadAvatarCallback handles that second reply. On success or error
 * alike, the activity's local imageFile is deleted if it exists.
 */
package rallafen;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HeadUpdateitActivity;
import com.vallabex.zdeerhealthy.monitor.highoxygen.bean.UniversalId;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;

import app.net.ResultCallback;
import app.net.RetrofitClient;

import net.calsanix.api.OximeterApi;

import java.io.File;

public class HeadUploadCallback implements ResultCallback {

    public final HeadUpdateitActivity activity;

    public HeadUploadCallback(HeadUpdateitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String tag, Object response) {
        Result result = (Result) response;
        // A null result or a non-zero code skips linking the avatar but still falls through to the
        // file deletion below.
        if (result != null && result.code == 0) {
            FileUploadInfo headPic = (FileUploadInfo) result.getSingleItem();
            // link the uploaded file to the user as the new avatar
            UniversalId universalId = new UniversalId();
            universalId.id = headPic.getId();
            RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(OximeterApi.class).updateUserPic(universalId),
                    "/rest/mobile/user/updateUserPic", new HeadAvatarCallback(activity));
        }

        File imageFile = activity.imageFile;
        if ((imageFile != null) && imageFile.exists()) {
            activity.imageFile.delete();
        }
    }

    @Override
    public void onError(String tag, String error) {
        File imageFile = activity.imageFile;
        if ((imageFile != null) && imageFile.exists()) {
            activity.imageFile.delete();
        }
    }
}
