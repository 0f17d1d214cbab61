/*
 * Declares Retrofit endpoints for sleep band data, each sent as a POST and returned as an RxJava
 * Observable of a Result. Delete takes an id query parameter, upload and download send a request
 * body object, and attachments go as one multipart part plus a fileType query.
 */
package sleep.api;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.PagingInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepDownloadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepUploadInfo;

import okhttp3.MultipartBody;

import rx.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The paths begin with a slash, so Retrofit resolves them against the host root of the base URL
 * and drops any path segment the base URL has.
 */
public interface SleepApi {
    /** 删除数据 **/
    @POST("/rest/mobile/measure/deleteData")
    Observable<Result<Object>> deleteData(@Query("id") int id);

    /** 上传手环数据 **/
    @POST("/rest/mobile/measure/uploadWatch")
    Observable<Result<Map<String, Integer>>> uploadWatch(@Body SleepUploadInfo info);

    /** 上传附件 **/
    @Multipart
    @POST("/rest/common/attach/upload")
    Observable<Result<FileUploadInfo>> uploadAttachment(@Query("fileType") String fileType, @Part MultipartBody.Part part);

    /** 下载手环数据 **/
    @POST("/rest/mobile/measure/downloadWatch")
    Observable<Result<SleepDownloadInfo>> downloadWatch(@Body PagingInfo paging);
}
