package com.obvifen.base_lib;

/**
 * Told when the player confirms a permission dialog.
 */
public interface X3DListener {

    void x3dCallback();
}
