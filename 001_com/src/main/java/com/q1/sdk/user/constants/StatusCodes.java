/*
 * Holds integer codes, and one double, under numbered names. Most are static final compile-time
 * constants. The SHOW_IF_ fields, CODE_29 and CODE_31 are plain static ints, though, and any code
 * can reassign them at runtime. Many values repeat under different names, for example 1, 2 and 3,
 * so a value alone does not tell which constant produced it.
 */
package com.q1.sdk.user.constants;

/**
 * Description : 各类 code 常量.
 */
public class StatusCodes {
    public static final int CODE_1 = 403;
    public static final int CODE_2 = 114;
    public static final int CODE_3 = 401;

    public static final int CODE_4 = 118;
    public static final int CODE_5 = 1024;
    public static final int CODE_6 = 116;
    public static final int CODE_7 = 1025;
    public static final int CODE_8 = 115;
    public static final int CODE_9 = 7;
    public static final int CODE_10 = 117;

    public static final int CODE_11 = 2;
    public static final int CODE_12 = 1;

    public static final int CODE_13 = 3;
    public static final int CODE_14 = 2;

    public static final int CODE_15 = 1001;
    public static final int CODE_16 = 3;
    public static final int CODE_17 = 1002;
    /**
     * The SHOW_IF_ fields sit between the CODE_ lines and together run from 1 to 8 with no gaps or
     * repeats. Because they are not final, they are not inlined and cannot be used as case labels
     * in a switch statement.
     */
    public static int SHOW_IF_KEY_EMPTY = 1;
    public static final int CODE_19 = 1003;
    public static int SHOW_IF_KEY_NOT_EMPTY = 2;
    public static final int CODE_21 = 4;
    public static int SHOW_IF_VALUE_STARTS_WITH = 3;
    public static final int CODE_23 = 5;
    public static int SHOW_IF_VALUE_NOT_STARTS_WITH = 4;
    public static final int CODE_25 = 6;
    public static int SHOW_IF_VALUE_LESS = 5;
    public static final int CODE_27 = -12345;
    public static int SHOW_IF_VALUE_GREATER = 6;
    /**
     * CODE_29 is mutable and starts at 1. CODE_31 has no initializer, so it holds the default 0
     * until some code assigns it.
     */
    public static int CODE_29 = 1;
    public static int SHOW_IF_VALUE_EQUAL = 7;
    public static int CODE_31;
    public static int SHOW_IF_VALUE_NOT_EQUAL = 8;

    public static final int CODE_33 = 1;
    public static final int CODE_34 = 2;
    public static final int CODE_35 = 3;

    public static final int CODE_36 = 1;
    public static final int CODE_37 = 2;

    public static final int CODE_38 = 0;
    public static final int CODE_39 = 1;
    public static final int CODE_40 = 0;
    public static final int CODE_41 = 1;
    public static final int CODE_42 = -1101;
    public static final int CODE_43 = 1;

    public static final int CODE_44 = 2000;
    public static final int CODE_45 = 2;
    public static final int CODE_46 = 1;
    public static final int CODE_47 = 3;
    public static final int CODE_48 = 2;
    public static final int CODE_49 = 4;
    public static final int CODE_50 = 1;
    public static final int CODE_51 = 5;
    public static final int CODE_52 = 0;
    public static final int CODE_53 = 6;
    public static final int CODE_54 = 2;
    public static final int CODE_55 = 7;
    public static final int CODE_56 = 0;
    public static final int CODE_57 = 8;
    public static final int CODE_58 = 1;
    public static final int CODE_59 = -1;
    public static final int CODE_60 = 3;
    public static final int CODE_61 = 9;

    public static final int CODE_62 = 1000;

    public static final int CODE_63 = 99;

    public static final int CODE_64 = 0;
    public static final int CODE_65 = 1;

    public static final int CODE_66 = 1;
    public static final int CODE_67 = 2;
    public static final int CODE_68 = 2;

    public static final int CODE_69 = -100;
    public static final int CODE_70 = 3;

    public static final int CODE_71 = -200;

    public static final int CODE_72 = 1011;

    public static final int CODE_73 = 60001;

    public static final int CODE_74 = 1022;

    /**
     * CODE_75 is the only double here. Comparing an int with it widens the int to double, so 80 ==
     * CODE_75 is true.
     */
    public static final double CODE_75 = 80.0d;

    public static final int CODE_76 = 1;

    /**
     * From here on, each blank-line group holds two constants. The first member of each group
     * counts 1 through 7 in order and ends with -1 at CODE_91.
     */
    public static final int CODE_77 = 1;
    public static final int CODE_78 = 2;

    public static final int CODE_79 = 2;
    public static final int CODE_80 = 1;

    public static final int CODE_81 = 3;
    public static final int CODE_82 = 2;

    public static final int CODE_83 = 4;
    public static final int CODE_84 = 3;

    public static final int CODE_85 = 5;
    public static final int CODE_86 = 11;

    public static final int CODE_87 = 6;
    public static final int CODE_88 = 0;

    public static final int CODE_89 = 7;
    public static final int CODE_90 = 111;

    public static final int CODE_91 = -1;
    public static final int CODE_92 = 113;

    public static final int CODE_93 = 500;

    public static final int CODE_94 = 112;
}
