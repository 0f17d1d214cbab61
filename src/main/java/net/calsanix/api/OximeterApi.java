/*
 * Retrofit declarations for three POST endpoints, each returning an RxJava Observable of Result.
 * One uploads a single oximeter reading and gets an integer map back, one fetches a page of
 * readings, and updateUserPic sends an uploaded file's id to set it as the user's avatar.
 */
package net.calsanix.api;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.im.bean.ListInfoAll;
import com.vallabex.zdeerhealthy.monitor.highoxygen.bean.HighInfo;
import com.vallabex.zdeerhealthy.monitor.highoxygen.bean.UniversalId;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.PagingInfo;

import java.util.Map;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OximeterApi {
    @POST("/rest/mobile/measure/uploadOximeter")
    Observable<Result<Map<String, Integer>>> uploadOximeter(@Body HighInfo info);

    @POST("/rest/mobile/measure/downloadOximeter")
    Observable<Result<ListInfoAll<HighInfo>>> downloadOximeter(@Body PagingInfo info);

    @POST("/rest/mobile/user/updateUserPic")
    Observable<Result<Object>> updateUserPic(@Body UniversalId id);

}
