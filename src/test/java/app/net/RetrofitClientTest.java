/*
 * Runs RetrofitClient against a real HttpServer on a free loopback port. The server logs each
 * request's URI and token header and always answers a code-0 Result with msg ok. deleteRecord
 * sends one delete through subscribeResult and collects the callback. The tests differ in where
 * the base URL comes from: reset's last argument, or a url_config entry, which must win.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alderel.bean.Result;
import com.sun.net.httpserver.HttpServer;

import app.AppContextHolder;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import sleep.api.SleepApi;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetrofitClientTest {

    private HttpServer server;
    /**
     * Written from the server's handler threads while the test thread reads it, hence the
     * synchronized wrapper.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> results = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app;
        // Port 0 lets the system choose a free port, which serverUrl reads back; a backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI() + " token=" + exchange.getRequestHeaders().getFirst("token"));
            byte[] body = "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String serverUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void deleteRecord() throws InterruptedException {
        RetrofitClient client = RetrofitClient.getInstance();
        RetrofitClient.subscribeResult(client.getService(SleepApi.class).deleteData(5), "/rest/mobile/measure/deleteData",
                new ResultCallback() {
                    @Override
                    public void onSuccess(String tag, Object data) {
                        results.add(tag + " " + ((Result) data).msg);
                    }

                    @Override
                    public void onError(String tag, String msg) {
                        results.add(tag + " error " + msg);
                    }
                });
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
        // callbacks posted there run. It stops as soon as a callback has written a result; if none
        // comes, the assertions fail instead of the test hanging.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void givenUrlIsUsedWhenNoServerIsStored() throws Exception {
        // Nothing is stored in url_config here, so the URL given to reset is used, and the
        // supplier's map adds token=abc to the request headers.
        RetrofitClient.getInstance().reset(app, () -> Collections.singletonMap("token", "abc"), serverUrl());

        deleteRecord();

        // deleteData(5) is expected to go out as an id query parameter, and the tag passed to
        // subscribeResult comes back unchanged in the callback.
        assertEquals("[/rest/mobile/measure/deleteData?id=5 token=abc]", requests.toString());
        assertEquals("[/rest/mobile/measure/deleteData ok]", results.toString());
    }

    @Test
    public void serverStoredInUrlConfigWinsOverGivenUrl() throws Exception {
        app.getSharedPreferences("url_config", Context.MODE_PRIVATE).edit()
                .putString("url_key_host_test_service_01", serverUrl()).commit();
        // The given URL is never contacted; with an empty header map no token header is sent,
        // which the server logs as null.
        RetrofitClient.getInstance().reset(app, Collections::emptyMap, "http://unused.invalid");

        deleteRecord();

        assertEquals("[/rest/mobile/measure/deleteData?id=5 token=null]", requests.toString());
        assertEquals("[/rest/mobile/measure/deleteData ok]", results.toString());
    }
}
