// Stand-in for the TapTap review SDK (com.taptap.sdk.review.TapTapReview): the review page is not rebuilt.
package com.taptap.sdk.review;

public class TapTapReview {
    public static void openReview() {
    }
}
