/*
 * Holds one Q1Configuration, which getConfiguration creates empty on first access and then keeps
 * returning until the public field is reassigned.
 */
package com.q1.sdk.common.usecase;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.entity.Q1Configuration;

public class ConfigurationRepository extends AbsRepository {

    public Q1Configuration mConfiguration;

    public Q1Configuration getConfiguration() {
        if (mConfiguration == null) {
            mConfiguration = new Q1Configuration();
        }
        return mConfiguration;
    }
}
