/*
 * Base presenter holding a model built by the subclass and a loading flag the view can observe,
 * plus a helper that shows a tip toast on the current activity.
 */
package com.q1.sdk.common.ui.base;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;

/**
 * <pre>
 *     desc   : MVP中的Presenter基类
 * </pre>
 */
public abstract class BasePresenter<T extends IBaseModel, V> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public T mModel;

    /**
     * 控制网络加载进度的postValue
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public BasePresenter() {
        // initModel runs from the base constructor, before subclass field initializers, so it must
        // not read the subclass's own fields.
        mModel = initModel();
    }

    public abstract T initModel();

    /**
     * 展示服务器/交互错误
     *
     * @param msg 错误弹框显示的msg
     */
    public void showServerFailToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1230, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // An empty or null message shows no toast; it is reported to the exception listener
        // instead.
        if (TextUtils.isEmpty(msg)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("showTipToast message is empty");
            return;
        }
        ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
        Q1ToastUtils.showTips(contextRepository.getActivity(), msg);
    }

    public Q1Tag getTag() {
        return Q1Tag.Q1_LOGIN;
    }
}
