/*
 * Empty IUseCase implementation with no members or behavior.
 */
package com.q1.sdk.user.login2;

import com.q1.sdk.common.usecase.interf.IUseCase;

public class NoOpUseCase implements IUseCase {
}
