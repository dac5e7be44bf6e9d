/*
 * Turns raw configuration values into typed values according to a KeySpec annotation. convert
 * unpacks the spec's value type, element type and allowed values and passes them to
 * convertWithConstraints. That method coerces the value with ValueCoercer and, for number and
 * string types, rejects any value not in a non-empty allowed list. The map and list types produce
 * a Map, an IncludeList or an IncludeExcludeList instead. Each ValueType carries a class, which
 * the list types use to pick how their elements are coerced.
 */
package com.netease.nrtc.config.compat;

import com.netease.nrtc.base.JsonUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class ValueConverter {

    /**
     * A null value or a null spec gives null.
     */
    public static Object convert(Object object, KeySpec spec) {
        if (object != null) {
            if (spec != null) {
                return convertWithConstraints(object, spec.valueType(), spec.elementType(), spec.allowedValues());
            }
            return null;
        }
        return null;
    }

    public static Object convertWithConstraints(Object object, ValueType valueType, ValueType elemType,
                                                String[] allowedValues) {
        if (object != null) {
            Object newValue;
            switch (valueType) {
                case INT:
                    Integer intValue = ValueCoercer.toInteger(object);
                    if (intValue != null) {
                        newValue = intValue;
                    } else {
                        return null;
                    }
                    // Each allowed entry is parsed on every call, so each must be a valid integer
                    // string or Integer.parseInt throws.
                    for (String string : allowedValues) {
                        // Compares after coercion, so with allowed {"0", "1"} an input of "1.0"
                        // becomes 1 and matches.
                        if (Integer.parseInt(string) == intValue) {
                            return newValue;
                        }
                    }
                    // An empty allowed list accepts any converted value; a non-empty list with no
                    // match gives null.
                    if (allowedValues.length == 0) {
                        return newValue;
                    }
                    return null;
                case LONG:
                    Long longValue = ValueCoercer.toLong(object);
                    if (longValue != null) {
                        newValue = longValue;
                    } else {
                        return null;
                    }
                    for (String string : allowedValues) {
                        if (Long.parseLong(string) == longValue) {
                            return newValue;
                        }
                    }
                    if (allowedValues.length == 0) {
                        return newValue;
                    }
                    return null;
                case FLOAT:
                    Float floatValue = ValueCoercer.toFloat(object);
                    if (floatValue != null) {
                        newValue = floatValue;
                    } else {
                        return null;
                    }
                    for (String string : allowedValues) {
                        // Float comparison is exact, after both sides have been converted to
                        // float.
                        if (Float.parseFloat(string) == floatValue) {
                            return newValue;
                        }
                    }
                    if (allowedValues.length == 0) {
                        return newValue;
                    }
                    return null;
                case DOUBLE:
                    Double doubleValue = ValueCoercer.toDouble(object);
                    if (doubleValue != null) {
                        newValue = doubleValue;
                    } else {
                        return null;
                    }
                    for (String string : allowedValues) {
                        if (Double.parseDouble(string) == doubleValue) {
                            return newValue;
                        }
                    }
                    if (allowedValues.length == 0) {
                        return newValue;
                    }
                    return null;
                case BOOL:
                    // BOOL ignores allowedValues.
                    return ValueCoercer.toBoolean(object);
                case STRING:
                    // The match is exact and case-sensitive, so "OPUS" is rejected by an allowed
                    // list of {"opus"}.
                    String stringValue = ValueCoercer.toText(object);
                    if (stringValue != null) {
                        newValue = stringValue;
                    } else {
                        return null;
                    }
                    for (String string : allowedValues) {
                        if (string.equals(stringValue)) {
                            return newValue;
                        }
                    }
                    if (allowedValues.length == 0) {
                        return newValue;
                    }
                    return null;
                // COLLECTION and JSON share this branch; any input that is not a JSONObject,
                // including JSON text in a String, gives an empty map rather than null.
                case COLLECTION:
                case JSON:
                    if (object instanceof JSONObject) {
                        return JsonUtils.toMap((JSONObject) object);
                    }
                    return Collections.emptyMap();
                // The element class comes from elemType.type, so elementType must be INT, LONG,
                // DOUBLE or STRING, or BOOL for IMA, for a non-null result.
                case IMA:
                    return IncludeList.convert(elemType.type, object);
                case MA:
                    return IncludeExcludeList.convert(elemType.type, object);
            }
            return null;
        }
        return null;
    }

    /**
     * The class is read only through elemType in the IMA and MA branches.
     */
    public enum ValueType {
        INT(Integer.class),
        LONG(Long.class),
        FLOAT(Float.class),
        DOUBLE(Double.class),
        BOOL(Boolean.class),
        STRING(String.class),
        IMA(IncludeList.class),
        MA(IncludeExcludeList.class),
        JSON(Map.class),
        COLLECTION(JSONObject.class);

        final Class<?> type;

        private ValueType(Class<?> type) {
            this.type = type;
        }
    }

    /**
     * Runtime retention is what lets ConfigKeys find this annotation by reflection, and it can
     * only be placed on fields.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface KeySpec {
        /**
         * With these defaults, a bare KeySpec means a STRING value with no allowed-value limit.
         */
        ValueType valueType() default ValueType.STRING;

        ValueType elementType() default ValueType.STRING;

        String[] allowedValues() default {};
    }
}
