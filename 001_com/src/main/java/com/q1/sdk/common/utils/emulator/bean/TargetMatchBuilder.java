/*
 * Gathers the labels of matched checks into one shared list. Each label method appends its fixed
 * string to that list and returns the same list, so every returned reference and the result of
 * build are one object. Labels appear in call order, and calling a method twice adds its label
 * twice, because an ArrayList has no duplicate check. Every method except build first asks
 * PatchProxy, and a supported result is returned as is while the list stays unchanged. None of the
 * methods tests a condition: the caller decides which labels apply.
 */
package com.q1.sdk.common.utils.emulator.bean;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TargetMatchBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable, and nothing here clears it, so one builder collects labels for its whole
     * life. Use a new instance for each evaluation.
     */
    public List<String> list = new ArrayList<>();

    /**
     * Appends brand_no_tab_but_screen_size_big. The screen size and brand are not checked here.
     */
    public List<String> matchCondition1() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2301,new Class[0],List.class);
        // A patched result skips the add below, so the shared list does not get this label.
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("brand_no_tab_but_screen_size_big");
        return list;
    }

    /**
     * Appends is_x86_os_version_is_new. Neither the architecture nor the OS version is read here.
     */
    public List<String> matchCondition2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2302,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("is_x86_os_version_is_new");
        return list;
    }

    /**
     * The label for an empty operator name is a different string from the one for OTHER, so a
     * single builder can hold both if the caller adds both.
     */
    public List<String> simOperatorNameEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2303,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("simOperatorNameEmpty");

        return list;
    }

    public List<String> simOperatorNameOther() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2304,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("simOperatorNameOther");
        return list;
    }

    /**
     * From here on, each method appends a label that matches its own method name, in the same way.
     */
    public List<String> qemu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2305,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("qemu");
        return list;
    }

    public List<String> drmId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2306,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        // The label text is the only output, so renaming any of these strings changes what
        // consumers of the list receive.
        list.add("drmId");
        return list;
    }

    public List<String> checkProperty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2307,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("checkProperty");
        return list;
    }

    public List<String> batteryCapacity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2308,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("batteryCapacity");
        return list;
    }

    public List<String> sensorNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2309,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("sensorNum");
        return list;
    }

    public List<String> userAppNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2310,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("userAppNum");
        return list;
    }

    /**
     * The label is emulatorSelfAppNum, while the matching report field is named emulatorAppNum.
     * Consumers must match on this exact string.
     */
    public List<String> emulatorSelfAppNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2311,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("emulatorSelfAppNum");
        return list;
    }

    public List<String> checkDial() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2312,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("checkDial");
        return list;
    }

    public List<String> supportCamera() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2313,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("supportCamera");
        return list;
    }

    public List<String> supportCameraFlash() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2314,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("supportCameraFlash");
        return list;
    }

    public List<String> supportBluetooth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2315,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("supportBluetooth");
        return list;
    }

    /**
     * The brand labels isCustomBrands and brandInBlackList are separate strings, so both can be
     * present at once.
     */
    public List<String> isCustomBrands() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2316,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("isCustomBrands");
        return list;
    }

    public List<String> brandInBlackList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0] , this , changeQuickRedirect,false,2317,new Class[0],List.class);
        if (result.isSupported){
            return (List)result.result;
        }
        list.add("brandInBlackList");
        return list;
    }

    /**
     * Returns the live list without a copy and without asking PatchProxy. Later label calls on
     * this builder still change what was returned here.
     */
    public List<String> build() {
        return list;
    }
}
