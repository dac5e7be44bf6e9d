/*
 * Builds Gson instances that register the same four adapters (a Map<String, Object> deserializer
 * plus String, Integer and Double adapters) and then add one factory built from the builder's own
 * instance creators. createGsonBuilder and createHomeGson repeat that setup but add different
 * factories. createHomeGson also serializes nulls, stops HTML escaping and excludes only transient
 * fields. createGson just builds from createGsonBuilder.
 */
package com.sylarel.enplus.frame.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class GsonFactory {

    public static Gson createGson() {
        // Each call makes a new builder, so returned Gson objects share no configuration state.
        return createGsonBuilder().create();
    }

    /**
     * 注册自定义类型适配器，并通过反射取得instanceCreators来替换集合类型的适配器工厂
     */
    public static GsonBuilder createGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new MapDeserializer())
                //重写基本数据的序列化操作
                .registerTypeAdapter(String.class, new StringTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleTypeAdapter());
        Class<?> clazz = gsonBuilder.getClass();

        // Factories registered this way are consulted before Gson's built-in ones, so the added
        // factory takes priority over default collection handling for the types it accepts.
        try {
            //通过反射获取参数化类型的构造器集合
            Field instanceCreators = clazz.getDeclaredField("instanceCreators");
            // instanceCreators is a private GsonBuilder field, so reflection has to open it before
            // reading.
            instanceCreators.setAccessible(true);
            //注意参数是com.google.gson.internal.ConstructorConstructor
            Map creators = (Map) instanceCreators.get(gsonBuilder);

            //重写CollectionTypeAdapterFactory的应用
            gsonBuilder.registerTypeAdapterFactory(new CollectionTypeAdapterFactory(new ConstructorConstructor(creators)));
        } catch (Exception e) {
            // On any reflection failure the builder is still returned, with the four adapters but
            // without the extra factory.
            e.toString();
        }

        return gsonBuilder;
    }

    public static Gson createHomeGson() {
        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new MapDeserializer())
                //重写基本数据的序列化操作
                .registerTypeAdapter(String.class, new StringTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleTypeAdapter());
        Class<?> clazz = gsonBuilder.getClass();

        try {
            //通过反射获取参数化类型的构造器集合
            Field instanceCreators = clazz.getDeclaredField("instanceCreators");
            instanceCreators.setAccessible(true);
            //注意参数是com.google.gson.internal.ConstructorConstructor
            Map creators = (Map) instanceCreators.get(gsonBuilder);

            //重写HomeNodeTypeAdapterFactory的应用
            gsonBuilder.registerTypeAdapterFactory(new HomeNodeTypeAdapterFactory(new ConstructorConstructor(creators)));
        } catch (Exception e) {
            e.toString();
        }

        //只排除transient修饰的字段
        gsonBuilder.serializeNulls().disableHtmlEscaping().excludeFieldsWithModifiers(Modifier.TRANSIENT);
        // excludeFieldsWithModifiers replaces Gson's default of transient plus static, so this
        // Gson also serializes and deserializes static fields.
        return gsonBuilder.create();
    }

}
