/*
 * Holds a map of named Claim values and looks them up by name, returning a new Claim built from an
 * empty string instead of null when the name is absent.
 */
package com.q1.sdk.common.entity;

import java.util.Map;

public class JwtEntity {
    public final Map<String, Claim> tree;

    public JwtEntity(Map<String, Claim> tree) {
        this.tree = tree;
    }

    public Claim getForName(String name){
        if (!tree.containsKey(name)) {
            return new Claim("");
        }
        return tree.get(name);
    }
}
