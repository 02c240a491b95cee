/*
 * Wraps Java reflection so callers can create objects, call methods and read public fields by
 * name. The static variants resolve the class with Class.forName and find the public method by
 * exact parameter types. The instance variants first get an object from the class's static
 * no-argument getInstances, then call the method on that object's runtime class.
 * callObjectFunction instead picks an overload from the runtime argument values, using the getType
 * family to compare wrapper and primitive names. Methods declared with throws Exception pass
 * reflection failures up, while callObjectFunction, getFieldValueByFieldName and
 * invokeStaticMethod catch them, log or print them, and return null.
 */
package com.solratec.util;

import android.text.TextUtils;

import com.solratec.zslog.ZSLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ZSInvokeHelper {
    /**
     * Log tag passed to ZSLog by the methods that log failures instead of throwing them.
     */
    private final static String Tag = "ZSInvokeHelper";

    /**
     * 按参数的实际类型查找构造函数并创建实例
     */
    public static Object newInstance(String className, Object[] args) throws Exception {
        Class<?> targetClass = Class.forName(className);
        // Parameter types are taken from the runtime classes of the arguments, so every element
        // must be non-null. getConstructor then matches only a public constructor with exactly
        // those types, so an Integer argument selects an Integer parameter, not int.
        Class<?>[] argsClass = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            argsClass[i] = args[i].getClass();
        }
        Constructor<?> cons = targetClass.getConstructor(argsClass);
        return cons.newInstance(args);
    }

    /**
     * 执行无参数的方法，支持静态方法，不支持实例方法
     */
    public static Object invokeMethod(String className, String funcName) throws Exception {
        // Empty argument and type arrays select the public no-argument overload of funcName.
        Object[] oArray = new Object[0];
        Class<?>[] paramTypeArray = new Class[0] ;
        return invokeMethod(className,funcName, oArray, paramTypeArray);
    }
    /**执行无参数的实例方法
     */
    public static Object invokeInstanceMethod(String className, String funcName) throws Exception {
        Object[] oArray = new Object[0];
        Class<?>[] paramTypeArray = new Class[0] ;

        return invokeInstanceMethod(className,funcName, oArray, paramTypeArray);
    }

    public static Object invokeInstanceMethod(String className, String funcName, Object[] oArray, Class<?>[] paramTypeArray) throws Exception {
        //通过类的静态方法 getInstances 取得实例，再在该实例上执行 funcName，oArray是参数，paramTypeArray是参数类型
        Object instance =  invokeMethod(className, "getInstances");
        // getMethod runs on the runtime class of the object that getInstances returned, which may
        // be a subclass of className, and it also finds inherited public methods.
        Class<?> targetClass = instance.getClass();
        Method method = targetClass.getMethod(funcName,paramTypeArray);

        return   method.invoke(instance, oArray);
    }
    public static Object invokeMethod(String className, String funcName, Object[] oArray, Class<?>[] paramTypeArray) throws Exception {
        //执行一个类的函数，funcName是函数名，oArray是参数，paramTypeArray是参数类型
        Class<?> targetClass = Class.forName(className);
        Method method = targetClass.getMethod(funcName,paramTypeArray);
        // Method.invoke ignores the receiver for a static method, so passing the Class object
        // works when funcName is static. For an instance method, invoke throws
        // IllegalArgumentException because a Class object is not an instance of the target class.
        Object res = method.invoke(targetClass,oArray);
        return  res;
    }
    /**
     * 在给定对象上执行无参数的公共方法
     */
    public static Object invokeMethod(Object instance, String funcName) throws Exception {
        Object[] oArray = new Object[0];
        Class<?>[] paramTypeArray = new Class[0] ;
        return invokeMethod(instance,funcName, oArray, paramTypeArray);
    }

    /**
     * @param oArray  调用参数
     * @param paramTypeArray 调用参数的类型 ,如果是null 则说明调用无参数方法
     */
    public static Object invokeMethod(Object instance, String funcName, Object[] oArray, Class<?>[] paramTypeArray) throws Exception {
        //执行一个对象的函数，funcName是函数名，oArray是参数，paramTypeArray是参数类型
        Class<?> targetClass = instance.getClass();
        // getMethod finds only public methods, including inherited ones, whose declared parameter
        // types equal these exactly.
        Method method = targetClass.getMethod(funcName,paramTypeArray);
        Object res = method.invoke(instance,oArray);
        return  res;
    }

    public static Object callObjectFunction(Object object, String name,Object... results) {
        String actionType = "callObjectFunction";
        // Returns null after logging, which is the same value a failed lookup or a failed
        // invocation returns.
        if(null == object || TextUtils.isEmpty(name)){
            ZSLog.error(Tag,actionType,"object or function is null please check");
            return null;
        }

        Class<?> classZsApp = object.getClass();

        // 反射的方法
        Method[] declaredMethods = classZsApp.getDeclaredMethods();
        Method[] publicMethods = classZsApp.getMethods();
        // Declared methods (any access, this class only) and public methods (including inherited
        // ones) are joined into one array, so a public method declared here appears twice. The
        // duplicate does no harm because the first match wins.
        Method[] methods = new Method[declaredMethods.length + publicMethods.length];
        System.arraycopy(declaredMethods, 0, methods, 0, declaredMethods.length);
        System.arraycopy(publicMethods, 0, methods, declaredMethods.length, publicMethods.length);
        // If the caller passes an explicit null array instead of varargs, the count is zero and
        // invoke later receives that null as its argument list.
        int paramsCount = (null == results) ?  0 : results.length;
        ZSLog.info(Tag,actionType,"callObjectFunction invoke:" + name + " with " + paramsCount + " params");
        Method findMethod = null;
        // The first method whose name, arity and mapped type names all match wins.
        // Reflection returns methods in no defined order, so two overloads that map to the same names are
        // ambiguous.
        for(Method method : methods){
            if(!method.getName().equals(name)){
                continue;
            }
            Class<?> [] types = method.getParameterTypes();
            if(types.length != paramsCount){
                continue;
            }
            // With no arguments there is nothing to compare, so the first method that matches name
            // and arity is taken.
            if(paramsCount == 0) {
                findMethod = method;
                break;
            }
            boolean equal = true;
            for(int i=0; i<paramsCount; i++) {
                String type0 = getType(types[i]);
                // A null element in results matches any non-primitive parameter. Subtypes do not
                // match: a String argument fails against an Object parameter.
                if(null == results[i]) {
                    if(types[i].isPrimitive()) {
                        equal = false;
                        break;
                    }
                    continue;
                }
                // Both sides go through getType, so a boxed argument matches its primitive
                // parameter. An Integer value gives "int", and an int parameter also gives "int",
                // because "int" has no dot and matches no wrapper name.
                String type1 = getObjectType(results[i]);
                if(!type0.equals(type1)){
                    equal = false;
                    break;
                }
            }
            if(equal == true) {
                findMethod = method;
                break;
            }
        }
        if(findMethod == null) {
            ZSLog.info(Tag,actionType,"not found the method name:" + name + " with " + paramsCount + " params");
            return null;
        }
        try {
            // Failures are caught and logged here, so a null result does not tell a failed call
            // apart from a void method or one that returned null.
            return findMethod.invoke(object, results);
        }catch(Exception e){
            e.printStackTrace();
            ZSLog.error(Tag,actionType,"invoke the method name:" + name + " error: " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * object must be non-null; callObjectFunction handles null arguments before it calls this.
     */
    public static String getObjectType(Object object){
        String name = object.getClass().getName();
        return getType(name);
    }

    public static String getType(Class<?> clz){
        String name = clz.getName();
        return getType(name);
    }

    // 包装类映射为基本类型名，其他类型返回原始全名
    public static String getType(String name){
        // Only the part after the last dot is checked. "java.lang.Long" becomes "long", while
        // "java.lang.String" comes back as the full name. Any class whose simple name equals one
        // of these wrapper names maps the same way.
        int pos = name.lastIndexOf(".");
        String type = name.substring(pos+1);
        if(type.equals("Integer")) {
            type = "int";
        }
        else if(type.equals("Boolean")) {
            type = "boolean";
        }
        else if(type.equals("Double")) {
            type = "double";
        }
        else if(type.equals("Long")) {
            type = "long";
        }
        else if(type.equals("Float")) {
            type = "float";
        }
        else if(type.equals("Byte")) {
            type = "byte";
        }
        else if(type.equals("Short")) {
            type = "short";
        }
        else if(type.equals("Character")) {
            type = "char";
        }
        else {
            return name;
        }
        return type;
    }

    public static Object getFieldValueByFieldName(Object object, String fieldName) {
        String actionType = "getFieldValueByFieldName";
        Object fieldValue = null;
        if(null == object) {
            ZSLog.error(Tag,actionType,"object is null please check");
            return null;
        }
        if(TextUtils.isEmpty(fieldName)) {
            ZSLog.error(Tag,actionType,"fieldName is null please check");
            return null;
        }

        try {
            // getField searches the public fields of the class and its supertypes. A missing field
            // throws NoSuchFieldException, which the catch below logs before null is returned.
            Field field = object.getClass().getField(fieldName);
            if(null ==  field ) {
                ZSLog.error(Tag,actionType,"the field name :" + fieldName + "does not belong the object:" + object.getClass().getName());
            }else {
                fieldValue =field.get(object);
            }
        }catch (Exception e){
            ZSLog.error(Tag,actionType,"get the field value:" + fieldName + " error: " + e.getLocalizedMessage());
        }
        // A field that holds null also returns null, so the result alone can't tell that case from
        // a failure.
        return fieldValue;
    }

    /**
     * 更通用的反射方法
     * invoke a static method with some args
     *
     * e.g call method without return value:
     invokeStaticMethod(
     "com.unity3d.player.UnityPlayer",
     "UnitySendMessage",
     new Class[]{String.class, String.class, String.class},
     "pay platform login platfrom",
     "CallBackToPlugin",
     "0:1:login-hjdskfhjkshfsdjk");
     * **/
    public static Object invokeStaticMethod(String className, String funcName, Class<?>[] paramsType, Object... params)
    {
        Object res = null;
        try
        {
            Class<?> targetClass = Class.forName(className);

            Method method = targetClass.getMethod(funcName, paramsType);
            // paramsType must equal the declared types exactly. params is passed as the argument
            // list, and the Class receiver is ignored because the target is static.
            res = method.invoke(targetClass, params);
        }
        catch (Exception e)
        {
            // Any failure, including a missing class or method or an exception thrown by the
            // method itself, is printed, and null is returned.
            e.printStackTrace();
        }
        return res;

    }
}
