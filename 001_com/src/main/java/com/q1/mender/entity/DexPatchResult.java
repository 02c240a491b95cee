/*
 * Adds nothing to BaseResult; it is a separate type for dex patch results.
 */
package com.q1.mender.entity;

public class DexPatchResult extends BaseResult {
}
