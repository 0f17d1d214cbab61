/*
 * Retrofit service interface for the mobile backend. Each method is an HTTP POST that returns an
 * RxJava Observable. For example, login, SMS, binding and third-party login all emit a Result with
 * the body parsed into the given bean. The message list instead emits a ResultList.
 */
package app.api;

import com.alderel.bean.LoginInfo;
import com.alderel.bean.LoginUserInfo;
import com.alderel.bean.Result;
import com.alderel.bean.ResultList;
import com.vallabex.zdeerhealthy.main.db.bean.VersionCheck;
import com.vallabex.zdeerhealthy.main.db.requestInfo.MessageListInfo;
import com.vallabex.zdeerhealthy.main.db.requestInfo.PerfectUserInfo;
import com.vallabex.zdeerhealthy.main.db.requestInfo.Sendsms;
import com.vallabex.zdeerhealthy.main.db.requestInfo.SmsLogin;
import com.vallabex.zdeerhealthy.main.db.requestInfo.ThirdLogin;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths start with "/", so Retrofit resolves them from the host root of the base URL. smsLogin,
 * bindMobile and thirdLogin all return Result<LoginInfo>, the type that the login callbacks cast
 * their data to.
 */
public interface ApiService {

    //取消注册
    @POST("/rest/mobile/user/unRegisterUser")
    Observable<Result<Object>> unRegisterUser();

    //登录
    @POST("/rest/mobile/auth/smsLogin")
    Observable<Result<LoginInfo>> smsLogin(@Body SmsLogin login);

    //发送短信
    @POST("/rest/mobile/auth/sendSms")
    Observable<Result<Object>> sendSms(@Body Sendsms sendsms);


    //更新用户资料
    @POST("/rest/mobile/user/updateUser")
    Observable<Result<LoginUserInfo>> updateUser(@Body PerfectUserInfo perfectUserInfo);


    //完善用户资料
    @POST("/rest/mobile/user/perfectUser")
    Observable<Result<LoginUserInfo>> perfectUser(@Body PerfectUserInfo userinfo);

    //设置所有消息为已读
    @POST("/rest/mobile/msg/setAllMsgHasRead")
    Observable<Result<Object>> setAllMsgHasRead();


    //获取消息列表
    @POST("/rest/mobile/msg")
    Observable<ResultList<MessageListInfo>> getMessageList();


    //检查更新
    @POST("/rest/accurate/checkVersion")
    Observable<Result<VersionCheck>> checkVersion();


    //绑定手机号
    @POST("/rest/mobile/auth/bindMobile")
    Observable<Result<LoginInfo>> bindMobile(@Body SmsLogin smsLogin);

    /** 第三方登录 */
    @POST("/rest/mobile/auth/thirdLogin")
    Observable<Result<LoginInfo>> thirdLogin(@Body ThirdLogin thirdLogin);
}
