/*
 * Hands out one shared instance per repository or use-case class, built by reflection on first
 * request and kept in one of two lazily created LRU caches keyed by the class's canonical name.
 * Both methods are static synchronized, so creating a cache and the check-then-put of a new
 * instance cannot interleave between threads. Each cache's capacity is set once, when it is first
 * used, from the matching CacheType and the context held by Q1ContextWrapper.
 */
package com.q1.sdk.common.data.cache;

import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Reflect;

/**
 * @Description 缓存工厂 Repository和UseCase缓存
 */
public class CacheFactory {
    /**
     * Checked by PatchProxy at the start of each method; when it reports the call as supported,
     * its result is returned in place of the normal cache lookup.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Cache<String, Object> mCacheRepository;
    public static Cache<String,Object> mCacheUseCase;

    /**
     * @Description 缓存Repository 存在以类名命名的key中
     * @Param [clazz]
     */
    public static synchronized <T extends AbsRepository> T obtainRepository(Class<T> clazz){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 230, new Class[]{Class.class}, AbsRepository.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // A missing context is only reported to the exception listener; execution carries on to
        // the cache setup below, which reads the context again.
        if (Q1ContextWrapper.getContext() == null){
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("CacheFactory must init first.");
        }
        if (mCacheRepository == null){
            // The capacity is computed only here, on the first call, and is not recomputed
            // afterwards.
            mCacheRepository = new LruCache<>(CacheType.REPOSITORY_FACTORY_CACHE.calculateCacheSize(Q1ContextWrapper.getContext()));
            Log.i("Q1SDK-CacheFactory","obtainRepository getMaxSize ="+mCacheRepository.getMaxSize());
        }
        T target = (T) mCacheRepository.get(clazz.getCanonicalName());
        // On a miss the instance is created and stored, so later calls with the same class get
        // this same object while the cache still holds it.
        if (target == null){
            target = Reflect.obtainClazz(clazz);
            mCacheRepository.put(clazz.getCanonicalName(),target);
        }
        return target;
    }

    /**
     * Same flow as obtainRepository but for IUseCase types, with a separate cache sized by
     * USE_CASE_FACTORY_CACHE, so repository and use-case entries never compete for space.
     */
    public static synchronized <T extends IUseCase> T obtainUseCase(Class<T> clazz){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 229, new Class[]{Class.class}, IUseCase.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        if (Q1ContextWrapper.getContext() == null){
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("CacheFactory must init first.");
        }
        if (mCacheUseCase == null){
            mCacheUseCase = new LruCache<>(CacheType.USE_CASE_FACTORY_CACHE.calculateCacheSize(Q1ContextWrapper.getContext()));
            Log.i("Q1SDK-CacheFactory","obtainUseCase getMaxSize="+mCacheUseCase.getMaxSize());
        }
        T target = (T)mCacheUseCase.get(clazz.getCanonicalName());
        if (target == null){
            target = Reflect.obtainClazz(clazz);
            mCacheUseCase.put(clazz.getCanonicalName(),target);
        }
        return target;
    }
}
