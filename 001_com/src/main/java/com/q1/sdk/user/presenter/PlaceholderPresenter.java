/*
 * Gives a BasePresenter subclass with the redirect hook but an initModel that always returns null.
 */
package com.q1.sdk.user.presenter;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;

/**
 * 空Presenter，不创建Model.
 */
public class PlaceholderPresenter extends BasePresenter {
   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public IBaseModel initModel() {
      return null;
   }
}
