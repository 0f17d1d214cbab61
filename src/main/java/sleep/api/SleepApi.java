package sleep.api;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.PagingInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepDownloadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepUploadInfo;

import f.w;

import i.c_2;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Each call returns the server's Result wrapper, so callers must check its code as well as the
 * transport outcome.
 */
public interface SleepApi {
    /** 删除数据 **/
    @POST("/rest/mobile/measure/deleteData")
    c_2<Result<Object>> deleteData(@Query("id") int id);

    /** 上传手环数据 **/
    @POST("/rest/mobile/measure/uploadWatch")
    c_2<Result<Map<String, Integer>>> uploadWatch(@Body SleepUploadInfo info);

    /** 上传附件 **/
    @Multipart
    @POST("/rest/common/attach/upload")
    c_2<Result<FileUploadInfo>> uploadAttachment(@Query("fileType") String fileType, @Part w.b_2 part);

    /** 下载手环数据 **/
    @POST("/rest/mobile/measure/downloadWatch")
    c_2<Result<SleepDownloadInfo>> downloadWatch(@Body PagingInfo paging);
}
