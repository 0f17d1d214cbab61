/*
 * Calls ResultSubscriber and ResultListSubscriber directly with built results and exceptions, with
 * no network involved. Each test starts logged in with token t1 and a user. A code of 401, whether
 * in a Result, a ResultList or an HTTP error body, must clear both and open the login screen
 * without touching the callback. Every other outcome reaches onSuccess or onError with the
 * request's tag.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alderel.bean.LoginUserInfo;
import com.alderel.bean.Result;
import com.alderel.bean.ResultList;

import app.AppContextHolder;
import app.UserSession;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubscribersTest {

    /**
     * Each callback call appends one line, so the list shows both the order and the number of
     * calls.
     */
    private final List<String> calls = new ArrayList<>();
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(String tag, Object data) {
            calls.add("success " + tag + " " + ((Result) data).code);
        }

        @Override
        public void onError(String tag, String msg) {
            calls.add("error " + tag + " " + msg);
        }
    };
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app;
        UserSession.getInstance().saveToken("t1");
        UserSession.currentUser = new LoginUserInfo();
    }

    private static Result<Object> result(int code, Object data, String msg) {
        Result<Object> r = new Result<>();
        r.code = code;
        r.data = data;
        r.msg = msg;
        return r;
    }

    private void assertLoggedOutToLogin() {
        assertNull(UserSession.getInstance().getToken());
        assertNull(UserSession.currentUser);
        // The login screen is expected to be started by URI, so the intent's data string is
        // checked rather than a component class.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("scheme://main/vallabexLoginActivity", intent.getDataString());
        // No callback at all: a logout is not also reported as an error.
        assertEquals(0, calls.size());
    }

    @Test
    public void tokenExpiredResultLogsOutAndOpensLogin() {
        new ResultSubscriber<Object>("/a", callback).onNext(result(401, null, "expired"));

        assertLoggedOutToLogin();
    }

    @Test
    public void tokenExpiredHttpErrorLogsOutAndOpensLogin() {
        // Here the 401 arrives as an HTTP status with a JSON body rather than as a parsed Result,
        // and must lead to the same logout.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{\"code\":401}");

        new ResultSubscriber<Object>("/a", callback).onError(new HttpException(Response.error(401, body)));

        assertLoggedOutToLogin();
    }

    @Test
    public void tokenExpiredListResultLogsOutAndOpensLogin() {
        ResultList<Object> list = new ResultList<>();
        list.code = 401;

        new ResultListSubscriber<Object>("/l", callback).onNext(list);

        assertLoggedOutToLogin();
    }

    @Test
    public void failedResultWithDataHandsTheServerMessageToOnError() {
        // A failing code other than 401, with data present, hands the server's msg to onError and
        // leaves the session alone.
        new ResultSubscriber<Object>("/a", callback).onNext(result(5, "x", "bad input"));

        assertEquals("[error /a bad input]", calls.toString());
        assertEquals("t1", UserSession.getInstance().getToken());
    }

    @Test
    public void successResultIsHandedToOnSuccess() {
        // Code 0 counts as success even with a null msg.
        new ResultSubscriber<Object>("/a", callback).onNext(result(0, "x", null));

        assertEquals("[success /a 0]", calls.toString());
    }

    @Test
    public void transportErrorsReportNetworkError() {
        // A non-HTTP exception is expected to become the fixed network-error message, not the
        // exception's own text.
        new ResultSubscriber<Object>("/a", callback).onError(new java.io.IOException("down"));
        new ResultListSubscriber<Object>("/l", callback).onError(new java.io.IOException("down"));

        assertEquals("[error /a 网络异常, error /l 网络异常]", calls.toString());
    }
}
