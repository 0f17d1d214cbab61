/*
 * Parses a response body into the target type with Gson. It first reads the whole body into a
 * string, so the text can be parsed a second way. If Gson fails, it builds a ResultList from the
 * JSON's code and data fields and returns that cast to the target type. If that fails too, the
 * result is null. The body is closed on every path.
 */
package app.net;

import com.alderel.bean.ResultList;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.json.JSONObject;

import retrofit2.Converter;

public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value)  {
        T t = null;
        String json = "";
        try {
            Reader reader = value.charStream();
            // The body stream can be read only once, so it is kept as text for the fallback to
            // re-parse.
            json = readAll(reader);
            reader = new StringReader(json);
            JsonReader jsonReader = gson.newJsonReader(reader);
            t = adapter.read(jsonReader);
        } catch (Exception e) {
            e.printStackTrace();
            // fall back to a bare result list carrying only code and data
            try {
                JSONObject jo = new JSONObject(json);
                // A missing field leaves code at 0 and data as an empty string. For example,
                // {"code":500} gives a list with code 500 and empty data.
                int code = 0;
                if (jo.has("code")){
                    code = jo.getInt("code");
                }
                String data = "";
                if (jo.has("data")){
                    data = jo.getString("data");
                }
                ResultList list = new ResultList();
                list.code = code;
                list.data = data;
                t= (T) list;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } finally {
            // Closing in finally releases the connection whether parsing succeeded, fell back or
            // failed.
            value.close();
        }
        return t;


    }

    public static String readAll(Reader rd) {
        String str = "";
        BufferedReader reader = new BufferedReader(rd);
        StringBuilder contentBuilder = new StringBuilder();
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line gets a CRLF appended, so {"code":0} comes back with a trailing CRLF;
                // JSON parsing skips that whitespace.
                contentBuilder.append(line).append("\r\n");
            }
            str = contentBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }
}
