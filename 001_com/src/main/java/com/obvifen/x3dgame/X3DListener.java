package com.obvifen.x3dgame;

/**
 * Told when the player confirms a shell dialog.
 */
public interface X3DListener {

    void x3dCallback();
}
