/*
 * Reflection helpers that call a public method, or read or write a field, by name. They return
 * null or do nothing when the target is null, the name is empty, or the lookup or access fails.
 */
package com.sylarel.enplus.tools;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ReflectionUtil {

    public static Object invokeMethod(Object object, String methodName, Object[] params) {
        if (object != null && !TextUtils.isEmpty(methodName)) {
            Class ownerClass = object.getClass();

            try {
                // Parameter types come from each argument's runtime class. A method declared with
                // an interface, supertype or primitive (int against an Integer argument) is
                // therefore not found. A null element throws NullPointerException, which the
                // generic catch turns into a null return.
                Class[] argsClass = null;
                if (params != null) {
                    argsClass = new Class[params.length];
                    for (int i = 0, j = params.length; i < j; i++) {
                        argsClass[i] = params[i].getClass();
                    }
                }

                // getMethod sees only public methods, inherited ones included; a null argsClass
                // means no parameters.
                Method method = ownerClass.getMethod(methodName, argsClass);
                method.setAccessible(true);
                return method.invoke(object, params);
            } catch (NoSuchMethodException e) {
                // Only not-found is logged; access errors and exceptions thrown by the invoked
                // method are printed below. Both also return null, so they look the same as a
                // method that returns null.
                LogUtils.log("method " + methodName + " not found in " + object.getClass().getName());
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public static Object getField(Object object, String fieldName) {
        if (object != null && !TextUtils.isEmpty(fieldName)) {
            Class clz = object.getClass();

            // Walks from the runtime class up through its superclasses and stops before Object. A
            // private field declared in a parent is found, and the nearest class declaring the
            // name wins.
            do {
                if (clz == Object.class) {
                    return null;
                }

                try {
                    Field field = clz.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    // A failing get, and not only a failed lookup, also moves the search to the
                    // superclass.
                    return field.get(object);
                } catch (Exception e) {
                    clz = clz.getSuperclass();
                }
            } while (clz != null);

            return null;
        } else {
            return null;
        }
    }

    public static void setField(Object object, String fieldName, Object value) {
        if (object != null && !TextUtils.isEmpty(fieldName)) {
            Class clz = object.getClass();

            do {
                if (clz == Object.class) {
                    return;
                }

                try {
                    Field field = clz.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    // A failed set, such as a type mismatch, is swallowed and the search continues
                    // upward, so the caller gets no sign of failure.
                    field.set(object, value);
                    return;
                } catch (Exception e) {
                    clz = clz.getSuperclass();
                }
            } while (clz != null);

        } else {
            return;
        }
    }
}
