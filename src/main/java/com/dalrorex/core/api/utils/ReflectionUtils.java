/*
 * Finds classes by name and methods by name plus argument count, searching up the superclass
 * chain, and calls them with access checks lifted.
 */
package com.dalrorex.core.api.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具：按类名创建对象，按方法名与参数个数调用方法（适配器可能不在包内）
 */
public class ReflectionUtils {

    /**
     * Returns null when the class is absent or cannot be created.
     */
    public static Object newObj(String className) {
        try {
            // Needs a no-argument constructor; any failure, including an exception thrown by that
            // constructor, collapses to null.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeStaticMethod(String className, String methodName, Object... args)
            throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // invoke gets a null target, which works only when the found method is static. Only
        // args.length picks the method, so arguments of the wrong type surface as
        // IllegalArgumentException from invoke.
        return findMethod(Class.forName(className), methodName, args.length).invoke(null, args);
    }

    public static Object invokePrivateMethod(Object obj, String methodName, Object... args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return findMethod(obj.getClass(), methodName, args.length).invoke(obj, args);
    }

    private static Method findMethod(Class<?> clazz, String methodName, int argCount) throws NoSuchMethodException {
        // Climbs from the class through its superclasses, so a private method declared in a parent
        // is found; interfaces are not searched. Among same-named methods with the same count, the
        // first one getDeclaredMethods returns wins, and that order is not specified.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == argCount) {
                    // Lets private and protected methods be invoked.
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + methodName);
    }
}
