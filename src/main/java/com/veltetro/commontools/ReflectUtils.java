/*
 * Reads a field or calls a method by name on an object, lifting access checks and returning null
 * on any handled failure.
 */
package com.veltetro.commontools;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static Object getFieldValue(Object object, String fieldName) {
        Object value = null;
        if (object == null || TextUtils.isEmpty(fieldName)) {
            return value;
        }
        try {
            // Searches only the runtime class itself, so inherited fields are not found.
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(object);

        } catch (NoSuchFieldException e) {
            Logger.error(e.toString());

        } catch (IllegalAccessException e) {
            Logger.error(e.toString());
        }
        return value;
    }

    public static Object invokeMethod(Object o, String methodName, Class[] classArrays, Object[] values) {
        Object result = null;
        try {
            // Parameter types must match the declaration exactly; any failure, including an
            // exception thrown by the method, also yields null.
            Method method = o.getClass().getDeclaredMethod(methodName, classArrays);
            method.setAccessible(true);
            result = method.invoke(o,values );
        } catch (Exception e) {
            //执行该方法抛出异常
        }
        return result;
    }


}
