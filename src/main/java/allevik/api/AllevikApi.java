/*
 * Declares the Retrofit endpoints the treatment module calls: article categories and paged content
 * lists, starting a treatment, downloading plans, and uploading session records, muscle assessment
 * reports and doctor or device treatment plans. Each method returns an RxJava 1 Observable, so no
 * request goes out until something subscribes, and each emission is a Result or ResultList
 * wrapper. Query parameters go on the URL even for the POST calls, while @Body objects are
 * serialized by the converter configured on the Retrofit instance. Every path starts with a slash,
 * so it resolves against the host of the base URL and drops any path the base URL carries.
 */
package allevik.api;

import com.alderel.bean.Result;
import com.alderel.bean.ResultList;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.CategoriesInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.ContentlistInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorDeviceData;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikDownload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikReportUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.UpoloadTreatmentDoctor;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Implementations come from Retrofit's create call, and the Retrofit instance needs an RxJava 1
 * call adapter for these Observable return types to be accepted.
 */
public interface AllevikApi {

    /**
     * 获取分类信息接口
     */
    @GET("/rest/mobile/discover/categoriesAccu")
    Observable<ResultList<CategoriesInfo>> getCategories();

    /**
     * 获取文章列表
     */
    @GET("/rest/mobile/discover/contentlistAccu")
    Observable<ResultList<ContentlistInfo>> getContentList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("category") int category);

    /**
     * 开始治疗
     */
    @POST("/rest/mobile/plevic/startDoTreatmentDoctor")
    Observable<Result<DoctorPlanInfoNew>> startTreatment(@Query("treatmentId") int treatmentId, @Query("treatmentType") int treatmentType);

    /**
     * 同步医生方案
     */
    @POST("/rest/mobile/plevic/downloadTreatmentDoes")
    Observable<ResultList<AllevikDownload>> downloadTreatments(@Query("treatmentType") int treatmentType, @Query("disease") int disease);

    /**
     * 上传疗程
     */
    @POST("/rest/mobile/plevic/uploadTreatmentAbDo")
    Observable<Result<Object>> uploadTreatmentAb(@Body AllevikRecordUpload upload);

    /**
     * 上传评估
     */
    @POST("/rest/mobile/plevic/upoloadMuscleReport")
    Observable<Result<Object>> uploadMuscleReport(@Body AllevikReportUpload doctorPlanInfoNewList);

    /**
     * 上传医生治疗方案
     */
    @POST("/rest/mobile/plevic/upoloadTreatmentDoctorDo")
    Observable<Result<Object>> uploadTreatmentDoctor(@Body  UpoloadTreatmentDoctor doctor);

    /**
     * 上传设备中医生治疗方案
     */
    @POST("/rest/mobile/plevic/uploadMachineDoctorDo")
    Observable<Result<Object>> uploadMachineDoctor(@Body DoctorDeviceData doctorDeviceDataList);

    /**
     * Sends a POST with no query parameters and no body, and leaves the Result payload untyped as
     * Object.
     */
    @POST("/rest/mobile/plevic/viewUserInquiry")
    Observable<Result<Object>> viewUserInquiry();

}
