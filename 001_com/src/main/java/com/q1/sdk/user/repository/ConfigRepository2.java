/*
 * Holds a counter and an enabled flag in plain fields rather than storage; isUseCaseEnabled is
 * true only when LoginWayChecker reports one-key login enabled and enabled was set true.
 */
package com.q1.sdk.user.repository;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.user.login2.LoginWayChecker;

public class ConfigRepository2 extends AbsRepository {

    public int count = 0;

    public boolean enabled;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isUseCaseEnabled() {
        return CacheFactory.obtainUseCase(LoginWayChecker.class).isOneKeyLoginEnabled() && enabled;
    }
}
