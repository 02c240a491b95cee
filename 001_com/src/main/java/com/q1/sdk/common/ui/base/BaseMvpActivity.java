/*
 * Activity base for MVP screens. onCreate reports an entry event, sets the layout, builds the
 * presenter and then runs the view and data setup hooks, in that order. onDestroy reports an exit
 * event. Both events are built from getPageId. A LifecycleRegistry mirrors the activity callbacks
 * for LifecycleOwner use.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public abstract class BaseMvpActivity<T extends BasePresenter> extends Activity implements LifecycleOwner {

    public T mPresenter;

    public LifecycleRegistry mLifecycleRegistry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, so getPageId must not depend on
        // views or on the presenter.
        uploadPageData("01");
        super.onCreate(savedInstanceState);
        mLifecycleRegistry = new LifecycleRegistry(this);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        setContentView(getLayoutResId());
        // The presenter is created after the layout is set and before initView, so initView and
        // initData can use mPresenter.
        mPresenter = initInject();
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        // The exit event "99" is reported after the registry has been moved to DESTROYED.
        uploadPageData("99");
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public abstract int getLayoutResId();

    public abstract T initInject();

    public abstract void initView();

    public abstract void initData();

    public abstract String getPageId();

    // Reports the page id followed by the action code as a UI action
    private void uploadPageData(String actionCode) {
        String pageId = getPageId();
        if(TextUtils.isEmpty(pageId)) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "当前activity pageId为空，上报无痕事件");
            return;
        }
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(pageId + actionCode);
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);
    }
}
