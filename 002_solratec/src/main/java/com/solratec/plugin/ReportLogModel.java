/*
 * Record of one reported plugin call. time defaults to its creation moment in milliseconds and is
 * the only field left writable.
 */
package com.solratec.plugin;

public class ReportLogModel {
    public final boolean status;
    public final String param;
    final String funcname;
    final String funcdesc;
    final String plugin;
    public long time = System.currentTimeMillis();

    public ReportLogModel(boolean sstatus, String sfuncname, String sfuncdesc, String sparam, String splugin) {
        param = sparam;
        status = sstatus;
        funcname = sfuncname;
        funcdesc = sfuncdesc;
        plugin = splugin;
    }
}
