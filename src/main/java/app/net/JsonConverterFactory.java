package app.net;

import d.j.b.c0.a_2;
import d.j.b.k_2;
import d.j.b.y;

import f.b0;
import f.d0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds JSON converters for Retrofit from the given serializer for both request and response
 * bodies.
 */
public class JsonConverterFactory extends Converter.Factory {
    public final k_2 gson;

    public JsonConverterFactory(k_2 gson) {
        // Fails at construction rather than on the first request.
        Objects.requireNonNull(gson, "gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<d0, ?> responseBodyConverter(Type type,
                                                  Annotation[] annotations,
                                                  Retrofit retrofit) {
        a_2 typeToken =
                new a_2<>(type);

        y adapter = gson.c(typeToken);

        JsonResponseBodyConverter converter = null;
        try {
            // If construction throws, null is returned, which Retrofit takes to mean this factory
            // cannot handle the type.
            converter = new JsonResponseBodyConverter<>(gson, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return converter;
    }

    @Override
    public Converter<?, b0> requestBodyConverter(Type type,
                                                 Annotation[] parameterAnnotations,
                                                 Annotation[] methodAnnotations,
                                                 Retrofit retrofit) {
        a_2 typeToken =
                new a_2<>(type);

        y adapter = gson.c(typeToken);

        JsonRequestBodyConverter converter = null;
        try {
            converter = new JsonRequestBodyConverter<>(gson, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return converter;
    }

}
