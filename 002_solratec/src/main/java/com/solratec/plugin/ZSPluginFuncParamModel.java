/*
 * Plain holder for a parameter's data type, value, callback id and numeric kind.
 */
package com.solratec.plugin;

public class ZSPluginFuncParamModel {

    public String dataType;
    public Object dataValue;
    public String callbackId;
    public int paramType;

}
