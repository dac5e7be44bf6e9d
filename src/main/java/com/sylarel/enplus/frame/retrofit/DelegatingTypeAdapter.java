package com.sylarel.enplus.frame.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads with the delegate unchanged. On write it may switch to the adapter for the value's runtime
 * type when that type differs from the declared type.
 */
final class DelegatingTypeAdapter<T> extends TypeAdapter<T> {
    private final Gson gson;
    private final TypeAdapter<T> delegate;
    private final Type declaredType;

    DelegatingTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    @Override public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override public void write(JsonWriter out, T value) throws IOException {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type (if it is a sub class of the declared type)
        // Fourth preference: reflective type adapter for the declared type
        TypeAdapter<T> chosen = delegate;
        // For a non-null value declared as Object, a type variable or any Class, the runtime class
        // is used. Parameterized declared types and null values keep the declared type. For
        // example, a declared Object holding a String resolves to String.class, so the String
        // adapter is fetched.
        Type runtimeType = resolveType(declaredType, value);
        // A reference comparison is enough here, because resolveType returns either declaredType
        // itself or the value's class.
        if (runtimeType != declaredType) {
            TypeAdapter<T> runtimeTypeAdapter = (TypeAdapter<T>)
                    gson.getAdapter(TypeToken.get(runtimeType));
            // A custom adapter for the runtime type always wins. A custom adapter for the declared
            // type beats a reflective adapter for the runtime type. When both adapters are
            // reflective, the runtime one is used.
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // The user registered a type adapter for the runtime type, so we will use that
                chosen = runtimeTypeAdapter;
            } else if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // The user registered a type adapter for Base class, so we prefer it over the
                // reflective type adapter for the runtime type
                chosen = delegate;
            } else {
                // Use the type adapter for runtime type
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }

    private Type resolveType(Type declaredType, Object val) {
        if (val != null && (declaredType == Object.class || declaredType instanceof TypeVariable<?>
                || declaredType instanceof Class<?>)) {
            return val.getClass();
        }
        return declaredType;
    }
}
