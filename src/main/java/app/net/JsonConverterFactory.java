/*
 * Plugs Gson into Retrofit. For each request or response type it fetches Gson's TypeAdapter for
 * that type. It then wraps that adapter in JsonRequestBodyConverter or JsonResponseBodyConverter.
 * Every converter it makes shares the one Gson instance given at construction.
 */
package app.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        // A missing Gson fails here with the message "gson == null", at construction rather than
        // at the first conversion.
        Objects.requireNonNull(gson, "gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                  Annotation[] annotations,
                                                  Retrofit retrofit) {
        TypeToken typeToken =
                TypeToken.get(type);

        // The TypeToken keeps the full generic type, so a type such as List<Foo> gets an adapter
        // that handles its Foo elements.
        TypeAdapter adapter = gson.getAdapter(typeToken);

        JsonResponseBodyConverter converter = null;
        try {
            converter = new JsonResponseBodyConverter<>(gson, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Retrofit reads a null converter as "this factory cannot handle the type" and asks the
        // next registered factory.
        return converter;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                 Annotation[] parameterAnnotations,
                                                 Annotation[] methodAnnotations,
                                                 Retrofit retrofit) {
        TypeToken typeToken =
                TypeToken.get(type);

        // Same lookup as for responses; here the adapter writes the request object as JSON.
        TypeAdapter adapter = gson.getAdapter(typeToken);

        JsonRequestBodyConverter converter = null;
        try {
            converter = new JsonRequestBodyConverter<>(gson, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return converter;
    }

}
