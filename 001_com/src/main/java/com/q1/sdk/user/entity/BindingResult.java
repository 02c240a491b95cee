/*
 * Subclass of Result that adds no members, giving binding calls a result type of their own.
 */
package com.q1.sdk.user.entity;

import com.q1.sdk.entity.Result;

public class BindingResult extends Result {
}
