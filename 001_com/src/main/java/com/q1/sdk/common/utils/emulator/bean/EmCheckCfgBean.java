/*
 * Plain data holder of three flags and three string lists, with no behavior of its own.
 */
package com.q1.sdk.common.utils.emulator.bean;

import java.util.List;

public class EmCheckCfgBean {

    public boolean useNewCheckFun;
    public boolean useX86;
    public boolean checkBrand;

    public List<String> x86Phones;
    public List<String> brands;
    public List<String> brandsWithOutTab;

}
