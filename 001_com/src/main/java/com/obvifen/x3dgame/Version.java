/*
 * Holds the whole SDK's version number as a compile-time int constant.
 */
package com.obvifen.x3dgame;

public class Version {

    /**
     * 此处是整个sdk的版本号
     */
    public static final int version = 123516;
}
