package com.obvifen.base_lib;

/**
 * Holds the input-method restriction that the game script sets.
 */
public class qdKeyBoardHelper {
    private static final qdKeyBoardHelper INSTANCE = new qdKeyBoardHelper();

    public String inputmethod_list;

    public static qdKeyBoardHelper getInstance() {
        return INSTANCE;
    }
}
