package com.q1.sdk.common.usecase.interf;

/**
 * Marker of the use cases that CacheFactory.obtainUseCase builds and keeps.
 */
public interface IUseCase {
}
