/*
 * Holds a list of key/value string pairs, each in a nested Config, behind plain accessors; the
 * list stays null until setData stores the caller's list reference.
 */
package com.q1.sdk.apm.bean;

import java.util.List;

public class ConfigEntity {

    private List<Config> data;

    public List<Config> getData() {
        return data;
    }

    public void setData(List<Config> data) {
        this.data = data;
    }

    /**
     * One key/value pair; both strings stay null until their setters run.
     */
    public static class Config
    {
       private String Key;
       private String Value;

        public String getKey() {
            return Key;
        }

        public String getValue() {
            return Value;
        }

        public void setKey(String key) {
            Key = key;
        }

        public void setValue(String value) {
            Value = value;
        }
    }

}
