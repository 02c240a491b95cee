/*
 * Describes a mini program: an id fixed at construction, a mutable type that defaults to 0, an
 * optional query string, and constant key names.
 */
package com.q1.sdk.common.entity;

public class MiniInfo {
    /**
     * These are string key names for id, path, param and type; the class itself has no path field
     * and only declares the names.
     */
    public static final String PROGRAM_ID = "programId";
    public static final String PROGRAM_PATH = "programPath";
    public static final String PROGRAM_PARAM = "programParam";
    public static final String PROGRAM_TYPE = "programType";
    public static final String SCHEME_WX = "q1wx";
    public int miniProgramType = 0; // 小程序类型
    /**
     * Final with no setter, so the id cannot change after construction.
     */
    public final String miniProgramId;
    /**
     * Stays null until setQueryParam is called; toString does not quote it, so an unset value
     * prints as null.
     */
    public String queryParam;

    public MiniInfo(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getProgramId() {
        return miniProgramId;
    }

    public int getProgramType() {
        return miniProgramType;
    }

    public String getQueryParam() {
        return queryParam;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setQueryParam(String queryParam) {
        this.queryParam = queryParam;
    }

    @Override
    public String toString() {
        return "MiniInfo{" +
                "miniProgramId='" + miniProgramId + '\'' +
                ", queryParam=" + queryParam +
                ", miniProgramType=" + miniProgramType +
                '}';
    }
}
