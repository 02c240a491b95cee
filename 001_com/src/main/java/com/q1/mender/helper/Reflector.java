/*
 * Reaches private fields and methods by name through reflection, searching the class and then each
 * superclass. Each field() or method() lookup returns a new Reflector bound to the member found
 * and to the object it belongs to, so lookups chain. A field() after another field() reads the
 * current value first and searches that value's class. Reflective failures are wrapped in the
 * checked ReflectedException.
 */
package com.q1.mender.helper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on private members: Reflector.with(obj).field("f").get() / .set(v),
 * .method("m", types).call(args); Reflector.on(className, init, loader) for static members.
 */
public class Reflector {
  /**
   * mType is the class where method() starts its search; mField and mMethod are set only on the
   * copies that field() and method() return.
   */
  private final Class<?> mType;
  private Object mCaller;
  private Field mField;
  private Method mMethod;

  private Reflector(Class<?> type, Object caller) {
    mType = type;
    mCaller = caller;
  }

  public static Reflector with(Object caller) {
    return new Reflector(caller.getClass(), caller);
  }

  public static Reflector on(String name, boolean initialize, ClassLoader loader) throws ReflectedException {
    try {
      return new Reflector(Class.forName(name, initialize, loader), null);
    } catch (Throwable e) {
      throw new ReflectedException("Oops!", e);
    }
  }

  /** the named field of the caller's class or a superclass; a later field() reads from its value */
  public Reflector field(String name) throws ReflectedException {
    // In with(app).field("a").field("b"), app.a is read here and b is looked up on that value's
    // runtime class, so the value must be non-null.
    Object caller = mField == null ? mCaller : get();
    Class<?> type = mField == null ? mType : caller.getClass();
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        // The new Reflector's type is the declaring class c, not the caller's runtime class, so a
        // later method() search starts from c.
        Reflector reflector = new Reflector(c, caller);
        reflector.mField = field;
        return reflector;
      } catch (NoSuchFieldException ignored) {
      }
    }
    throw new ReflectedException("Oops!", new NoSuchFieldException(name));
  }

  @SuppressWarnings("unchecked")
  public <R> R get() throws ReflectedException {
    try {
      // mCaller is null after Reflector.on, which reads static fields; calling get() before
      // field() has no field and ends in ReflectedException.
      return (R) mField.get(mCaller);
    } catch (Throwable e) {
      throw new ReflectedException("Oops!", e);
    }
  }

  public Reflector set(Object value) throws ReflectedException {
    try {
      mField.set(mCaller, value);
      return this;
    } catch (Throwable e) {
      throw new ReflectedException("Oops!", e);
    }
  }

  /**
   * The types must match the declared parameters exactly, because getDeclaredMethod neither widens
   * nor boxes, so int.class and Integer.class are different.
   */
  public Reflector method(String name, Class<?>... parameterTypes) throws ReflectedException {
    for (Class<?> c = mType; c != null; c = c.getSuperclass()) {
      try {
        Method method = c.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        Reflector reflector = new Reflector(c, mCaller);
        reflector.mMethod = method;
        return reflector;
      } catch (NoSuchMethodException ignored) {
      }
    }
    throw new ReflectedException("Oops!", new NoSuchMethodException(name));
  }

  @SuppressWarnings("unchecked")
  public <R> R call(Object... args) throws ReflectedException {
    try {
      // An exception thrown by the invoked method is wrapped as well, with its
      // InvocationTargetException as the cause.
      return (R) mMethod.invoke(mCaller, args);
    } catch (Throwable e) {
      throw new ReflectedException("Oops!", e);
    }
  }

  /**
   * Checked, so callers must handle every reflective failure.
   */
  public static class ReflectedException extends Exception {
    public ReflectedException(String message, Throwable cause) {
      super(message, cause);
    }
  }
}
