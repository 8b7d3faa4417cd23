/*
 * Converts Retrofit request and response bodies with a Gson set up to tolerate loosely typed JSON.
 * create() builds that Gson once. It adds a factory that turns wrong-shaped object or list values
 * into null, and number adapters for int, long, float and double, primitive and boxed, that accept
 * quoted numbers. A response is read with that Gson, must have nothing left after the value, and
 * its body is always closed; a request is just serialized with the same Gson.
 */
package com.alrovio.xbjs.htz.app.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for Retrofit that puts up with the loose JSON the backend sends: an empty value
 * where an object or list belongs ("" or [] for an object, "" or {} for a list) and "" where a
 * number belongs are read as null, so the field keeps its default. Request bodies are plain Gson
 * JSON.
 */
public class LenientGsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private LenientGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Each number adapter is registered for both the primitive and the boxed class because Gson
     * looks adapters up by exact type; registering only Integer.class would leave int fields on
     * Gson's strict default.
     */
    public static LenientGsonConverterFactory create() {
        GsonBuilder builder = new GsonBuilder().registerTypeAdapterFactory(new EmptyValueAdapterFactory());
        Class<?>[][] numberTypes = {
                {int.class, Integer.class}, {long.class, Long.class},
                {float.class, Float.class}, {double.class, Double.class}};
        for (Class<?>[] pair : numberTypes) {
            // One adapter instance per pair; the boxed class tells it which Number subtype to
            // return.
            TypeAdapter<Number> adapter = new LenientNumberAdapter(pair[1]);
            builder.registerTypeAdapter(pair[0], adapter);
            builder.registerTypeAdapter(pair[1], adapter);
        }
        return new LenientGsonConverterFactory(builder.create());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved once, when Retrofit asks for this method's converter, not on
        // every response.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                JsonReader reader = gson.newJsonReader(value.charStream());
                try {
                    Object result = adapter.read(reader);
                    // Rejects trailing content: a body holding one value followed by more JSON or
                    // other text fails instead of silently dropping the rest.
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                    return result;
                } finally {
                    // Runs on success and on any exception, so the response body is released
                    // either way.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(final Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Serializes with the declared parameter type, so the adapter matches the method
                // signature rather than the value's runtime class.
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value, type));
            }
        };
    }

    /**
     * For model classes, maps and lists: skips a value of the wrong shape and yields null.
     */
    private static class EmptyValueAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            final boolean listLike = raw.isArray() || Collection.class.isAssignableFrom(raw);
            final boolean objectLike = Map.class.isAssignableFrom(raw) || isModel(raw);
            // Returning null tells Gson this factory does not handle the type, so strings,
            // numbers, booleans and other java.* classes fall through to their usual adapters.
            if (!listLike && !objectLike) {
                return null;
            }
            // getDelegateAdapter skips this factory, so the wrapped adapter is the one Gson would
            // otherwise use and read() never recurses into itself.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    // Example: for a List field, any string (not only "") or a {} is consumed and
                    // the field reads as null; for a model or Map field, a string or a [] is. A
                    // JSON null still reaches the delegate, which yields null.
                    if (token == JsonToken.STRING
                            || (objectLike && token == JsonToken.BEGIN_ARRAY)
                            || (listLike && token == JsonToken.BEGIN_OBJECT)) {
                        in.skipValue();
                        return null;
                    }
                    return delegate.read(in);
                }
            };
        }

        private static boolean isModel(Class<?> raw) {
            String name = raw.getName();
            // Any class that is not a primitive, enum or interface and lies outside the java.,
            // javax. and android. packages counts as a model, so app beans and other library
            // classes are wrapped too.
            return !raw.isPrimitive() && !raw.isEnum() && !raw.isInterface()
                    && !name.startsWith("java.") && !name.startsWith("javax.") && !name.startsWith("android.");
        }
    }

    /**
     * Numbers that may arrive quoted, as "" (read as null) or as another shape (skipped, null).
     */
    private static class LenientNumberAdapter extends TypeAdapter<Number> {

        private final Class<?> boxedType;

        LenientNumberAdapter(Class<?> boxedType) {
            this.boxedType = boxedType;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            // Writes the number as it is; JsonWriter writes a null Number as JSON null.
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            // Anything but a number or a string (JSON null, booleans, objects, arrays) is consumed
            // and read as null. Gson leaves a primitive field at its default when its adapter
            // returns null, so an int field stays 0.
            if (token != JsonToken.NUMBER && token != JsonToken.STRING) {
                in.skipValue();
                return null;
            }
            // nextString also accepts a NUMBER token and returns its literal text, so 12 and "12"
            // take the same path; trim lets " 12 " parse too.
            String text = in.nextString().trim();
            if (text.isEmpty()) {
                return null;
            }
            try {
                // BigDecimal parses the text exactly before narrowing. Example: "12.7" for an int
                // gives 12 with the fraction dropped, and "3000000000" for an int wraps to
                // -1294967296 rather than failing.
                BigDecimal number = new BigDecimal(text);
                if (boxedType == Integer.class) {
                    return number.intValue();
                } else if (boxedType == Long.class) {
                    return number.longValue();
                } else if (boxedType == Float.class) {
                    return number.floatValue();
                }
                return number.doubleValue();
            } catch (NumberFormatException e) {
                // Text that is not a number, such as "abc", becomes a JsonSyntaxException, so the
                // whole response fails to parse instead of the value being skipped.
                throw new JsonSyntaxException(e);
            }
        }
    }
}
