/*
 * Maps each distribution channel to the text that identifies it. Comparisons depend on the values,
 * not the constant names, and Java string equality is case-sensitive.
 */
package com.solratec.constants;

public class ChannelConstants {

    /**
     * This value is digits only, unlike every other identifier here.
     */
    public static final String QIHOO = "360";   //360渠道标识
    public static final String VIVO = "vivo";   //VIVO渠道标识
    public static final String OPPO = "oppo";   //oppo渠道标识
    public static final String OPPO_ASTORE = "oppoastore";   //oppoastore渠道标识
    public static final String OPPO_ONLINE ="oppoonline";//OPPO_ONLINE渠道标识
    public static final String G8U = "game8u";  //8U渠道标识
    public static final String XIAOMI = "xiaomi";  //小米渠道标识
    public static final String HUYA = "huya";  //虎牙渠道标识
    public static final String BAIDU = "baidu";  //百度渠道标识
    public static final String UC = "uc";  //UC渠道标识
    /**
     * The value carries an extra hms suffix beyond the constant's name, so a check against the
     * bare name would not match.
     */
    public static final String HUAWEI ="huaweihms"; //华为渠道标识
    public static final String YINGYONGBAO = "yingyongbao";  //应用宝渠道标识
    public static final String MENGDOU = "mengdou";  //mengdou渠道标识
    public static final String COOLPAD = "coolpad";   //酷派渠道标识
    /**
     * The constant name is spelled differently from its value; comparisons use the value.
     */
    public static final String LEVOVO = "lenovo";   //联想渠道标识
    public static final String MEIZU = "meizu";   //魅族渠道标识
    /**
     * The value keeps this exact spelling, so incoming text must match it letter for letter.
     */
    public static final String OFFICIALANDRIOD = "officialandriod";   //官方安卓渠道标识
    public static final String UCONLINE = "uconline";  //UC线上渠道标识

    public static final String DKONLINE ="dkonline";//dkonline渠道标识
    public static final String RRTV = "rrtv";//人人视频

}
