/*
 * Holds short string codes named EVENT_1 to EVENT_43. Several match the codes LoginTypeUi gives
 * its login types, such as "LAT", "LNU", "LL", "LP", "LA", "SA", "LT", "LO" and the fallback
 * "UNK". The DialogType constant names "LA" and "RN" also appear here as values.
 */
package com.q1.sdk.user.constants;

public class ReportCodes {
    /**
     * These are static final String literals, so the compiler inlines them into the code that uses
     * them. A changed value only reaches callers once they are recompiled.
     */
    public static final String EVENT_1 = "SA";
    public static final String EVENT_2 = "PL";
    public static final String EVENT_3 = "FF";
    public static final String EVENT_4 = "SS";
    public static final String EVENT_5 = "IS";
    public static final String EVENT_6 = "RG";
    public static final String EVENT_7 = "SF";
    public static final String EVENT_8 = "LOF";
    public static final String EVENT_9 = "UC";
    public static final String EVENT_10 = "UA";
    public static final String EVENT_11 = "SI";
    public static final String EVENT_12 = "TU";
    public static final String EVENT_13 = "UR";
    public static final String EVENT_14 = "LL";
    public static final String EVENT_15 = "LAT";
    public static final String EVENT_16 = "LNU";
    public static final String EVENT_17 = "UNK";
    public static final String EVENT_18 = "LA";
    public static final String EVENT_19 = "AA";
    public static final String EVENT_20 = "AC";
    public static final String EVENT_21 = "FH";
    public static final String EVENT_22 = "LPV";
    public static final String EVENT_23 = "NH";
    public static final String EVENT_24 = "GA";
    public static final String EVENT_25 = "LO";
    public static final String EVENT_26 = "LP";
    public static final String EVENT_27 = "GL";
    public static final String EVENT_28 = "LQ";
    public static final String EVENT_29 = "SV";
    public static final String EVENT_30 = "SL";
    public static final String EVENT_31 = "LT";
    public static final String EVENT_32 = "SC";
    /**
     * EVENT_33 and EVENT_34 hold the same value, so an equality check against a received code
     * cannot tell them apart.
     */
    public static final String EVENT_33 = "RN";
    public static final String EVENT_34 = "RN";
    public static final String EVENT_35 = "BPV";
    public static final String EVENT_36 = "ST";
    public static final String EVENT_37 = "UP";
    public static final String EVENT_38 = "FS";
    public static final String EVENT_39 = "FV";
    public static final String EVENT_40 = "BP";
    public static final String EVENT_41 = "SP";
    public static final String EVENT_42 = "PC";
    public static final String EVENT_43 = "FC";
}
