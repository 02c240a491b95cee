/*
 * Adds nothing to BaseResult; it is a separate type for so patch results.
 */
package com.q1.mender.entity;

public class SoPatchResult extends BaseResult {
}
