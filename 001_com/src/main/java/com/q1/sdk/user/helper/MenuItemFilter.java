/*
 * Filters user-center menu items by each item's show conditions and by whether a user id is
 * cached. filterVisibleItems reads the current Activity from ContextRepository and hands the
 * item's condition list to checkShowCondition. It keeps the item when the check passes and either
 * the item needs no login or LoginRepository reports a user id. checkShowCondition parses each
 * rule string and compares parameter values fetched by key through ParamsValueForKeyUseCase.
 */
package com.q1.sdk.user.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.constants.StatusCodes;
import com.q1.sdk.user.entity.UserCenterMenuEntity.MenuEntryBean.SubItemsBean;
import com.q1.sdk.user.repository.LoginRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:菜单项过滤器，根据菜单项的展示规则对菜单项进行过滤，得到符合规则的菜单项组合
 */

public class MenuItemFilter {

    /**
     * 过滤得到当前符合显示规则的菜单项
     *
     * @param items 菜单项list
     * @return 最终展示的菜单项list
     */
    public static List<SubItemsBean> filterVisibleItems(List<SubItemsBean> items) {
        // A new list is built and returned; the input list is not modified and item order is kept.
        List<SubItemsBean> temList = new ArrayList<>();
        boolean checkFlag;
        for (SubItemsBean itemsBean : items) {
            // The Activity is fetched twice, once for getShowCondition and once for the check
            // itself.
            checkFlag = checkShowCondition(
                    CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                    itemsBean.getShowCondition(CacheFactory.obtainRepository(ContextRepository.class).getActivity()));

            /**
             * 是否登录
             * 0 不需要登录，满足展示条件即可展示
             */
            if (itemsBean.getIsNeedLogin() == 0 && checkFlag) {
                // Items with isNeedLogin 0 are kept without a user id. If their check fails they
                // fall to the else branch, which also needs checkFlag, so they are dropped.
                temList.add(itemsBean);
            } else {
                /**
                 * 其余条目需用户已登录才展示
                 */
                if (CacheFactory.obtainRepository(LoginRepository.class).hasUserId() && checkFlag) {
                    // Any isNeedLogin value other than 0 is treated as needing login, so both a
                    // cached user id and a passing check are required.
                    temList.add(itemsBean);
                }
            }
        }
        return temList;
    }

    /**
     * 检查菜单项展示条件，过滤掉不符合规则的菜单项
     *
     * @param activity   当前页面
     * @param conditions 规则列表
     * @return true 允许展示，false 不允许展示
     */
    public static boolean checkShowCondition(Activity activity, List<String> conditions) {

        // Starts true, so a list with no usable rules allows the item.
        boolean isShow = true;

        // A null list means no rules, so the item is shown; an empty list reaches the same result
        // through the loop.
        if (conditions == null) {
            return isShow;
        }
        for (String condition : conditions) {
            /**
             * 规则解析
             * 规则格式：Key,CheckCode Or Key,CheckCode,Value
             * Key：属性名称
             * CheckCode：判断编号
             * Value：用于比较的值
             */
            String[] conditionArray = condition.split(",");
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "getShowCondition：" + condition);
            // Rules with fewer than two comma parts are ignored. String.split drops trailing empty
            // parts, so "key,5," has two parts and is handled as a two-part rule.
            if (conditionArray.length >= 2) {
                // A CheckCode that is not an integer makes parseInt throw NumberFormatException.
                // It is not caught here, so it leaves filterVisibleItems as well.
                int checkKey = Integer.parseInt(conditionArray[1]);
                String key = conditionArray[0];
                String value = "";
                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "getShowCondition key:" + key + ",value:" + value);

                /**
                 * key 为空时展示
                 */
                if (checkKey == StatusCodes.SHOW_IF_KEY_EMPTY) {
                    // This tests the parameter value looked up by key, as the value rules below do.
                    isShow = TextUtils.isEmpty(CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(key));
                }
                /**
                 * key 不为空时展示
                 */
                if (checkKey == StatusCodes.SHOW_IF_KEY_NOT_EMPTY) {
                    isShow = !TextUtils.isEmpty(CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(key));
                }

                // Only rules with a third part are value comparisons, and parts after the third
                // are ignored. The key-empty checks above run first, for two- and three-part rules
                // alike.
                if (conditionArray.length > 2) {
                    value = conditionArray[2];
                    if (activity == null) {
                        // A missing Activity makes any three-part rule reject the item at once and
                        // ends the loop; two-part rules do not test the Activity.
                        return false;
                    } else {
                        String valueKey = CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(key);
                        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "getShowCondition key:" + key + ",value:" + value + ",valueKey:" + valueKey);
                        /**
                         * 参数值以 value 开头时展示
                         */
                        if (checkKey == StatusCodes.SHOW_IF_VALUE_STARTS_WITH) {
                            isShow = valueKey.startsWith(value);
                        }
                        if (checkKey == StatusCodes.SHOW_IF_VALUE_NOT_STARTS_WITH) {
                            isShow = !valueKey.startsWith(value);
                        }
                        // Example: for a SHOW_IF_VALUE_LESS rule with Value "10", a parameter of
                        // "7" gives 7 < 10, so true. A parameter of "abc" or "" makes parseInt
                        // throw, and the catch sets false.
                        if (checkKey == StatusCodes.SHOW_IF_VALUE_LESS) {
                            try {
                                isShow = Integer.parseInt(valueKey) < Integer.parseInt(value);
                            } catch (Exception e) {
                                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "getShowCondition Exception:" + e.getMessage());
                                isShow = false;
                            }
                        }
                        // The greater, equal and not-equal checks follow the same
                        // parse-and-compare pattern, and any parse failure gives false.
                        if (checkKey == StatusCodes.SHOW_IF_VALUE_GREATER) {
                            try {
                                isShow = Integer.parseInt(valueKey) > Integer.parseInt(value);
                            } catch (Exception e) {
                                isShow = false;
                            }
                        }
                        if (checkKey == StatusCodes.SHOW_IF_VALUE_EQUAL) {
                            try {
                                isShow = Integer.parseInt(valueKey) == Integer.parseInt(value);
                                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "等于valueKey:" + valueKey + "value:" + value);
                            } catch (Exception e) {
                                isShow = false;
                            }
                        }
                        if (checkKey == StatusCodes.SHOW_IF_VALUE_NOT_EQUAL) {
                            try {
                                isShow = Integer.parseInt(valueKey) != Integer.parseInt(value);
                            } catch (Exception e) {
                                isShow = false;
                            }
                        }
                    }
                }
            }
        }

        return isShow;
    }
}
