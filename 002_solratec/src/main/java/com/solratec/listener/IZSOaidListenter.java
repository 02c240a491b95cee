/*
 * Receives an OAID support flag with a result code, and an OAID string.
 */
package com.solratec.listener;

public interface IZSOaidListenter extends IZSBaseListener{
    void onSupportOaid(boolean isSupport, int resultcode);
    void onOnIdsAvalid(String oaid);
}
