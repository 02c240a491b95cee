/*
 * Creates an instance of a given class by reflection, either through its no-argument constructor
 * or through a public constructor matched by parameter types. Both methods are static
 * synchronized, so they lock on the Reflect class and two threads cannot create objects through
 * them at the same time. Each caught exception is printed and leaves the result null. A null
 * result is logged under Q1_UTILS and then thrown as a NullPointerException that names the class,
 * so neither method returns null.
 */
package com.q1.sdk.common.utils;

import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.InvocationTargetException;

public class Reflect {
    public static synchronized <T> T obtainClazz(Class<T> clazz){
        T result = null;
        try {
            // Needs an accessible no-argument constructor; otherwise an exception leaves result
            // null.
            result = clazz.newInstance();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (result == null){
            String log = "DataSourceFactory.obtain(Class clazz) , " + clazz.getName() + " cannot find. ";
            Q1LogUtils.e(Q1Tag.Q1_UTILS,log);
            throw new NullPointerException(log);
        }
        return result;
    }


    @SuppressWarnings("JavaReflectionMemberAccess")
    public static synchronized <T> T obtainClazz(Class<T> clazz,  Object[] args,  Class<?>... parameterTypes){
        T result = null;
        try {
            Log.d("Reflect1604","clazz:"+clazz.getName());
            Log.d("Reflect1604","parameterTypes[0]:"+parameterTypes[0].getName());
            // getConstructor finds only a public constructor whose declared types match
            // parameterTypes exactly and in order, and args must line up with them. For example,
            // types {String.class} with args {"x"} calls new T("x"). NoSuchMethodException and
            // InvocationTargetException also log the canonical class name.
            result = clazz.getConstructor(parameterTypes).newInstance(args);
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS,"反射 " + clazz.getCanonicalName() + " 失败，请检查该对象方法是否存在，异常信息：" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS,"反射 " + clazz.getCanonicalName() + " 失败，获取构造参数失败，异常信息：" + e.getMessage());
            e.printStackTrace();
        }
        if (result == null){
            String log = "DataSourceFactory.obtain(Class clazz) , " + clazz.getName() + " cannot find. ";
            Q1LogUtils.e(Q1Tag.Q1_UTILS,log);
            throw new NullPointerException(log);
        }
        return result;
    }

}
