package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alderel.base.BaseAtys;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Gives the Retrofit API interfaces over the app's JSON converters and runs their calls through
 * ResultSubscriber / ResultListSubscriber: the request runs on the io scheduler and the callback
 * gets its result on the main thread.
 */
public class RetrofitClient {

    /** Supplies the headers sent with every request. */
    public interface HeaderProvider {
        Map<String, String> getHeaders();
    }

    /** Preferences and key where UrlConfig.switchEnvironment stores the chosen server. */
    public static final String URL_CONFIG = "url_config";
    public static final String URL_KEY = "url_key_host_test_service_01";

    public static final Scheduler MAIN_THREAD =
            Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private static RetrofitClient instance;

    /** Running requests by tag, so a screen can cancel its own when it closes. */
    public final Map<String, Subscription> services = Collections.synchronizedMap(new HashMap<>());

    public Retrofit retrofit;
    public String baseUrl;


    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /**
     * Builds the client again. The server stored in url_config wins over the given url, so a
     * debug environment switch holds across restarts.
     */
    public void reset(Context context, final HeaderProvider headerProvider, String url) {
        String savedUrl = context.getSharedPreferences(URL_CONFIG, Context.MODE_PRIVATE).getString(URL_KEY, null);
        baseUrl = TextUtils.isEmpty(savedUrl) ? url : savedUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        for (Map.Entry<String, String> header : headerProvider.getHeaders().entrySet()) {
                            builder.header(header.getKey(), header.getValue());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new JsonConverterFactory(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    public <T> T getService(Class<T> api) {
        return retrofit.create(api);
    }

    /** Delivers a Result through ResultSubscriber. */
    public static <T> void subscribeResult(Observable<T> call, String tag, ResultCallback callback) {
        subscribe(call, tag, new ResultSubscriber<T>(tag, callback));
    }

    /** Delivers a ResultList through ResultListSubscriber. */
    public static <T> void subscribeResultList(Observable<T> call, String tag, ResultCallback callback) {
        subscribe(call, tag, new ResultListSubscriber<T>(tag, callback));
    }

    /** As subscribeResult, with the loading dialog of the screen in front showing the message until the request ends. */
    public static <T> void subscribeWithLoading(String message, Observable<T> call, String tag, ResultCallback callback) {
        if (!BaseAtys.appManager.activities.isEmpty()) {
            final BaseAtys activity = (BaseAtys) BaseAtys.appManager.activities.get(BaseAtys.appManager.activities.size() - 1);
            activity.showLoading(message);
            call = call.doOnUnsubscribe(activity::dismissLoading);
        }
        subscribeResult(call, tag, callback);
    }

    private static <T> void subscribe(Observable<T> call, String tag, Subscriber<? super T> subscriber) {
        getInstance().services.put(tag, call.observeOn(MAIN_THREAD).subscribe(subscriber));
    }
}
