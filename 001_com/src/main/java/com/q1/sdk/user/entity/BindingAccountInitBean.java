/*
 * Holds a label text and an int visibility for a next control. The int is stored as given and is
 * not checked against any set of allowed values.
 */
package com.q1.sdk.user.entity;

public class BindingAccountInitBean {
    public String nextText;
    public int nextTextVisibility;

    public String getNextText() {
        return nextText;
    }

    public int getNextTextVisibility() {
        return nextTextVisibility;
    }

    public void setNextText(String nextText) {
        this.nextText = nextText;
    }

    public void setNextTextVisibility(int nextTextVisibility) {
        this.nextTextVisibility = nextTextVisibility;
    }
}
