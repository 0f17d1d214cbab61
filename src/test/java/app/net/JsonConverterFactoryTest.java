/*
 * Tests JsonConverterFactory over a plain Gson in both directions. One test writes a Result
 * through the request converter and reads the bytes back through readBack, the shared path from
 * JSON text to a converted object. The other feeds a body whose data does not fit the declared
 * type and checks the fallback.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alderel.bean.Result;
import com.alderel.bean.ResultList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonConverterFactoryTest {

    private final JsonConverterFactory factory = new JsonConverterFactory(new Gson());

    @SuppressWarnings("unchecked")
    private <T> T readBack(Type type, String json) throws Exception {
        // Empty annotations and a null Retrofit are passed, so the factory must choose its
        // converter from the type alone.
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, new Annotation[0], null);
        return (T) converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void requestBodyIsUtf8JsonThatReadsBackAsTheSameValue() throws Exception {
        Type type = new TypeToken<Result<String>>() { }.getType();
        Result<String> sent = new Result<>();
        sent.code = 7;
        // A non-ASCII msg makes the round trip fail visibly if the body were not written and read
        // as UTF-8.
        sent.msg = "血氧";
        sent.data = "x";

        @SuppressWarnings("unchecked")
        Converter<Result<String>, RequestBody> toBody = (Converter<Result<String>, RequestBody>)
                factory.requestBodyConverter(type, new Annotation[0], new Annotation[0], null);
        RequestBody body = toBody.convert(sent);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String json = buffer.readUtf8();

        // The factory is expected to add the charset to the JSON media type itself.
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        Result<String> received = readBack(type, json);
        assertEquals(7, received.code);
        assertEquals("血氧", received.msg);
        assertEquals("x", received.data);
    }

    @Test
    public void unparsableBodyFallsBackToResultListWithCodeAndData() throws Exception {
        Type type = new TypeToken<Result<Integer>>() { }.getType();

        // "not a number" cannot be read as the Integer that data is declared as, so instead of
        // throwing, the converter must return a ResultList that keeps code 3 and the raw string.
        Object received = readBack(type, "{\"code\":3,\"data\":\"not a number\"}");

        assertTrue(received instanceof ResultList);
        assertEquals(3, ((ResultList) received).code);
        assertEquals("not a number", (Object) ((ResultList) received).data);
    }
}
