/*
 * Checks the redirect hook on EmCheckReportInfo. A static ChangeQuickRedirect field decides
 * whether toMap runs its own body or returns what the redirect's accessDispatch gives. The test
 * swaps three redirects into that field in turn: one that claims toMap, one whose isSupport
 * throws, and one whose accessDispatch throws. For the two failing redirects it expects the
 * method's own map back. tearDown clears the field, so no redirect leaks into later tests.
 */
package com.q1.meituan.robust;

import static org.junit.Assert.assertEquals;

import com.q1.sdk.common.utils.emulator.bean.EmCheckReportInfo;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;

/** A patchable method runs its own body until a patch's redirect claims it by class:method:static:number. */
public class PatchProxyTest {

    @After
    public void tearDown() {
        // The field is static and shared by every EmCheckReportInfo, so leaving a redirect here
        // would reroute toMap in any test that runs afterwards.
        EmCheckReportInfo.changeQuickRedirect = null;
    }

    @Test
    public void redirectReplacesTheClaimedMethodOnly() {
        final EmCheckReportInfo info = new EmCheckReportInfo();
        info.build_brand = "brand";
        assertEquals("brand", info.toMap().get("build_brand"));

        EmCheckReportInfo.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public Object accessDispatch(String methodName, Object[] args) {
                // The map holds true only when the last argument is the receiving object, so the
                // assert below checks that toMap passes itself last.
                return new HashMap<>(Collections.singletonMap("patched", args[args.length - 1] == info));
            }

            @Override
            public boolean isSupport(String methodName, Object[] args) {
                // Only the exact key built from the class name, "toMap", "false" and the number is
                // claimed, so other methods of the class keep their own bodies.
                return (EmCheckReportInfo.class.getName() + ":toMap:false:2300").equals(methodName);
            }
        };
        assertEquals(true, info.toMap().get("patched"));

        EmCheckReportInfo.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public Object accessDispatch(String methodName, Object[] args) {
                return null;
            }

            @Override
            public boolean isSupport(String methodName, Object[] args) {
                throw new IllegalStateException("broken patch");
            }
        };
        // An exception thrown from isSupport must not escape toMap; the original body still yields
        // the brand.
        assertEquals("brand", info.toMap().get("build_brand"));

        EmCheckReportInfo.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public Object accessDispatch(String methodName, Object[] args) {
                throw new IllegalStateException("patch body fails");
            }

            @Override
            public boolean isSupport(String methodName, Object[] args) {
                return true;
            }
        };
        // Here the patch claims the method but its body throws, and toMap is expected to fall back
        // to its own result.
        assertEquals("brand", info.toMap().get("build_brand"));
    }
}
