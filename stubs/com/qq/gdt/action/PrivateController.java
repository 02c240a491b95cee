// Stand-in for the GDT conversion SDK's privacy switch (com.qq.gdt.action.PrivateController).
package com.qq.gdt.action;

public abstract class PrivateController {
    public boolean isCanUsePhoneState() {
        return true;
    }
}
