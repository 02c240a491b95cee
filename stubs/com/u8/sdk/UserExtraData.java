// Stand-in for the U8 channel SDK type (com.u8.sdk.UserExtraData): only the name is used, by deprecated methods that do nothing.
package com.u8.sdk;

public class UserExtraData {
}
