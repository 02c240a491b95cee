/*
 * Handler contract: take a data string and callback, return a string.
 */
package com.obvifen.x3dgame;

public interface PlatformInterface
{
    public String PlatformFunc(String data, LuaCallback callback);
}
