/*
 * Bundles the sender, photo info and chat message for a listener of the upload file service; it
 * only stores the three references given to its constructor.
 */
package d.z.a.f.chat;

import com.vallabex.zdeerhealthy.im.bean.Message;
import com.vallabex.zdeerhealthy.im.bean.PhotoInfo;
import com.vallabex.zdeerhealthy.main.FileDownload.UploadFileService;

public class PhotoUploadCallback implements UploadFileService.UploadListener {
    public final MessageSender sender;
    public final PhotoInfo photoInfo;
    public final Message message;

    public PhotoUploadCallback(MessageSender sender, PhotoInfo photoInfo, Message message) {
        this.sender = sender;
        this.photoInfo = photoInfo;
        this.message = message;
    }
}
