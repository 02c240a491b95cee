// Stand-in for the U8 channel SDK type (com.u8.sdk.verify.UToken): only the name is used, by deprecated methods that do nothing.
package com.u8.sdk.verify;

public class UToken {
}
