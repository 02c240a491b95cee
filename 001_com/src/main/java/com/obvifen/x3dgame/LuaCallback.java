/*
 * Holds a script-side callback id: toLua sends a string to that id, and finalization reports the
 * id under the "LuaCallback" name, skipping a null or empty id.
 */
package com.obvifen.x3dgame;

public class LuaCallback {
    public String cbid = "";

    public LuaCallback(String cbid)
    {
        this.cbid = cbid;
    }

    @Override
    protected void finalize()  //当此对象被gc的时候调用
    {
        if(this.cbid == null || this.cbid.length() == 0)
            return;

        //调用本地接口通知Lua当前回调无效
        PlatformInterfaceManager.Instance().CallScriptFunc("LuaCallback", this.cbid);
    }

    /**
     * Lua中添加的Json数据push到回调的Lua中
     * @param cbStr 传给Lua回调的数据
     */
    public void toLua(String cbStr) {
        //调用本地接口，通知Lua端回调以处理
        PlatformInterfaceManager.Instance().CallScriptFunc(this.cbid, cbStr);
    }
}
