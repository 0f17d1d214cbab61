package app.net;

import d.j.b.k_2;
import d.j.b.y;

import f.b0;
import f.v;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

/**
 * Serializes a value to a UTF-8 JSON request body.
 */
public class JsonRequestBodyConverter<T> implements Converter<T, b0> {
    public static final v MEDIA_TYPE
            = v.b("application/json; charset=UTF-8");

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final k_2 gson;
    public final y<T> adapter;

    public JsonRequestBodyConverter(k_2 gson, y<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public b0 convert(T value) throws IOException {
        g.d_2 buffer = new g.d_2();
        // The writer must be closed so buffered characters are flushed into the buffer before it
        // is read.
        Writer writer = new OutputStreamWriter(new g.c_2(buffer), UTF_8);
        d.j.b.d0.c_2 jsonWriter = gson.f(writer);
        adapter.b(jsonWriter, value);
        jsonWriter.close();
        return b0.create(MEDIA_TYPE, buffer.m());
    }
}
