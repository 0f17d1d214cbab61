/*
 * UploadCallback implementation that holds just the upload url passed to its constructor.
 */
package app.download;

import com.vallabex.zdeerhealthy.main.FileDownload.UploadFileService;

import app.upload.UploadCallback;

public class UploadRequest implements UploadCallback {

    public final String url;

    public UploadRequest(UploadFileService service, String url) {
        this.url = url;
    }
}
