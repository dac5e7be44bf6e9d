/*
 * Plugs a single Gson instance into Retrofit for both request and response bodies. Each call
 * resolves the Gson adapter for the declared type and wraps it in RequestBodyConverter or
 * ResponseBodyConverter. createDefault builds that Gson with MapDeserializer registered for
 * Map<String, Object> and with ListDeserializer registered for List.class.
 */
package com.sylarel.enplus.frame.retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 自定义的gson转换器
 */

public class CustomGsonConverterFactory extends Converter.Factory {

    /**
     * Only the two registrations shown are added; every other type uses Gson's own adapters and
     * any factories Gson already has.
     */
    public static CustomGsonConverterFactory createDefault(){
        Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(),
                new MapDeserializer())
                .registerTypeAdapter(List.class, new ListDeserializer())
                .create();
        return create(gson);
    }

    public static CustomGsonConverterFactory create(Gson gson){
        return new CustomGsonConverterFactory(gson);
    }

    private final Gson gson;

    /**
     * A null Gson is rejected here, so the converter methods below can use the field without
     * checking it.
     */
    private CustomGsonConverterFactory(Gson gson){
        if(gson == null){
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up on each call, so the factory itself keeps no state beyond the
        // Gson instance.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    private static class ListDeserializer implements JsonDeserializer<List<?>>{

        @Override
        public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeList(json, typeOfT, context);
        }

        /**
         * A JSON array is read item by item through the context, using the first type argument of
         * the declared type, e.g. Integer for List<Integer>, so [1,2] gives two Integer values.
         * The type must therefore be a ParameterizedType, or the cast throws ClassCastException.
         */
        public List<?> deserializeList(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            List<Object> result;
            if(json.isJsonArray()){
                JsonArray rawList = json.getAsJsonArray();
                Type itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
                result = new ArrayList<>();
                for(int i = 0; i < rawList.size(); i++){
                    result.add(context.deserialize(rawList.get(i), itemType));
                }
            }else {
                // Any value that is not an array, including an object or a string, gives an
                // immutable empty list, so callers cannot add to the result.
                result = Collections.emptyList();
            }
            return result;
        }
    }
}
