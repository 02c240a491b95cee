/*
 * Holds one container listener as a use case obtained through CacheFactory;
 * SingleFragmentContainer registers itself here when it shows, so holders of this use case can
 * reach its onClose.
 */
package com.q1.sdk.pop;

import com.q1.sdk.common.usecase.interf.IUseCase;

public class EventServiceUserCase implements IUseCase {

    public static final String TAG = "EventServiceImpl";

    public ISingletContainerListener mSingletContainerListener;

    public ISingletContainerListener getSingletContainerListener() {
        return mSingletContainerListener;
    }

    public void setSingletContainerListener(ISingletContainerListener singletContainerListener) {
        mSingletContainerListener = singletContainerListener;
    }
}
