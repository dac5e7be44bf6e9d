/*
 * Supplies Gson adapters for collection types, so that a JSON field holding something other than
 * an array still reads as a collection instead of failing. For a requested type that is a
 * Collection, and is neither an array nor one of a fixed set of scalar and value classes, create
 * resolves the element type, fetches that type's adapter from the Gson instance, and gets a
 * constructor for the concrete collection class. The nested adapter then builds a new collection
 * for each value it reads. It fills that collection from a JSON array, and writes collections back
 * as arrays or JSON null.
 */
package com.sylarel.enplus.frame.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * json字符串转集合类型处理器
 */

public class CollectionTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Supplies the ObjectConstructor for the exact collection type asked for, so each read gets a
     * fresh collection of that type.
     */
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    /**
     * Returning null tells Gson this factory does not handle the type, so Gson moves on to its
     * next factory; each check below declines one kind of type in turn.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Type typ = type.getType();
        Class<? super T> rawType = type.getRawType();
        // The list is built anew on each call, and any type whose raw class is in it is declined
        // outright.
        List<Class<?>> list = new ArrayList<>();
        list.add(String.class);
        list.add(Integer.class);
        list.add(Boolean.class);
        list.add(Byte.class);
        list.add(Short.class);
        list.add(Long.class);
        list.add(Double.class);
        list.add(Float.class);
        list.add(Number.class);
        list.add(AtomicInteger.class);
        list.add(AtomicBoolean.class);
        list.add(AtomicLong.class);
        list.add(AtomicLongArray.class);
        list.add(AtomicIntegerArray.class);
        list.add(Character.class);
        list.add(StringBuilder.class);
        list.add(StringBuffer.class);
        list.add(BigDecimal.class);
        list.add(BigInteger.class);
        list.add(URL.class);
        list.add(URI.class);
        list.add(UUID.class);
        list.add(Currency.class);
        list.add(Locale.class);
        list.add(InetAddress.class);
        list.add(BitSet.class);
        list.add(Date.class);
        list.add(GregorianCalendar.class);
        list.add(Calendar.class);
        list.add(Time.class);
        list.add(java.sql.Date.class);
        list.add(Timestamp.class);
        list.add(Class.class);
        if(list.contains(rawType)){
            return null;
        }
        // Arrays are declined in both forms: a generic array such as T[] here, and a plain array
        // class such as String[] in the next check.
        if(type.getType() instanceof GenericArrayType){
            return null;
        }
        if ((type.getType() instanceof Class) && (((Class) type.getType()).isArray())){
            return null;
        }
        if(!Collection.class.isAssignableFrom(rawType)){
            return null;
        }
        // Resolves the element type from the declared type, e.g. String for List<String>, or
        // Object for a raw List.
        Type elementType = $Gson$Types.getCollectionElementType(typ, rawType);
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        ObjectConstructor check = constructorConstructor.get(type);
        return new CollectionTypeAdapterFactory.CollectionAdapter(gson, elementType, elementTypeAdapter, check);
    }

    private static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementAdapter;
        private final ObjectConstructor<? extends Collection<E>> instanceCreator;

        public CollectionAdapter(Gson context, Type elementType,
                                 TypeAdapter<E> elementAdapter, ObjectConstructor<? extends Collection<E>> instanceCreator) {
            this.elementAdapter = new DelegatingTypeAdapter<>(context, elementAdapter, elementType);
            this.instanceCreator = instanceCreator;
        }

        @Override
        public Collection<E> read(JsonReader in) throws IOException {
            // A collection is constructed before the token is looked at, so the result is never
            // null: a JSON null or a string such as "abc" reads as an empty collection.
            Collection<E> check = instanceCreator.construct();
            if(in.peek() == JsonToken.BEGIN_ARRAY){
                in.beginArray();
                while (in.hasNext()){
                    E instance = elementAdapter.read(in);
                    check.add(instance);
                }
                in.endArray();
            }else {
                // A non-array value is skipped, so the reader moves past it.
                in.skipValue();
            }
            return check;
        }

        @Override
        public void write(JsonWriter out, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null rather than as an empty array.
            if(collection == null){
                out.nullValue();
                return;
            }
            out.beginArray();
            for(E element : collection) {
                elementAdapter.write(out, element);
            }
            out.endArray();
        }
    }

}
