// Stand-in for the U8 channel SDK type (com.u8.sdk.platform.U8ExitListener): only the name is used, by deprecated methods that do nothing.
package com.u8.sdk.platform;

public interface U8ExitListener {
}
