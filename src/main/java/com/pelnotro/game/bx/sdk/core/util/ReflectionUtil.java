package com.pelnotro.game.bx.sdk.core.util;

import androidx.annotation.RestrictTo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads fields and calls methods of ad SDK objects by name, so the SDK needs none of them at
 * compile time.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ReflectionUtil {

    /** A field declared by the object's own class. */
    public static Object getPrivateField(Object obj, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        return getPrivateField(obj, obj.getClass(), fieldName);
    }

    /** A field declared by the given class (e.g. the object's superclass). */
    public static Object getPrivateField(Object obj, Class<?> cls, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    /** A method without parameters, declared by the object's class or one of its superclasses. */
    public static Object invokePrivateMethod(Object obj, String methodName)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Method method = cls.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(obj);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(obj.getClass().getName() + "." + methodName);
    }

    public static Object invokeStaticMethod(String className, String methodName, Class[] types, Object[] args)
            throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = Class.forName(className).getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }
}
