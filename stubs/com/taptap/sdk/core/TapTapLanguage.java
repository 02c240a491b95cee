// Stand-in for the TapTap SDK's language choice (com.taptap.sdk.core.TapTapLanguage).
package com.taptap.sdk.core;

public enum TapTapLanguage {
    AUTO, ZH_HANS, ZH_HANT, EN
}
