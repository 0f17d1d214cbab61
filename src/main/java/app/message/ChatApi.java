/*
 * Retrofit service for the chat backend, returning RxJava Observables: one call posts a single
 * message, the other fetches a page of messages described by a PagingInfo body.
 */
package app.message;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.im.bean.ListInfoAll;
import com.vallabex.zdeerhealthy.im.bean.Message;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.PagingInfo;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChatApi {

    @POST("/rest/mobile/msg/postMsg")
    Observable<Result<Object>> postMessage(@Body Message message);


    @POST("/rest/mobile/msg/msgList")
    Observable<Result<ListInfoAll<Message>>> getMessageList(@Body PagingInfo message);

}
