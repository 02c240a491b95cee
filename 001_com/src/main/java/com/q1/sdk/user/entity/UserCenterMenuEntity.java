/*
 * Models a user-center menu as a tree. The menu holds MenuEntryBean entries, each entry may hold
 * SubItemsBean children, and entries and children both hold TextListBean text items. Every level
 * is a plain holder with public fields and getter and setter pairs, so nothing validates or links
 * the levels, and callers walk the lists themselves. Only TextListBean and SubItemsBean override
 * toString, each first offering the call to the patch proxy; the menu and its entries print in
 * Object's default form.
 */
package com.q1.sdk.user.entity;

import android.app.Activity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * There is no toString override, so printing an instance shows only the class name and hash code,
 * not its entries.
 */
public class UserCenterMenuEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * id is a String, as is itemId in entries and sub items, so compare them with equals rather
     * than ==.
     */
    public String id;
    public String name;
    /**
     * May be null if never set. getMenuEntry returns this list itself, so edits through it change
     * the menu.
     */
    public List<MenuEntryBean> menuEntry;
    /**
     * Starts at 1 for any instance built by the constructor, so a menu that never gets
     * setPercentage reports 1.0 rather than 0. It accepts any double, with no range check.
     */
    public double percentage = 1;


    public String getId() {
        return id;
    }

    public List<MenuEntryBean> getMenuEntry() {
        return menuEntry;
    }

    public String getName() {
        return name;
    }


    public double getPercentage() {
        return percentage;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setMenuEntry(List<MenuEntryBean> menuEntry) {
        this.menuEntry = menuEntry;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    /**
     * One menu entry: flags, icon, title, url and item id, plus optional textList, subItems and
     * showCondition lists. Unlike its two nested classes, it has no toString of its own.
     */
    public static class MenuEntryBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * hasSubMenu is an int, not a boolean, and nothing here ties it to subItems. An entry can
         * report sub menus while holding a null or empty list, or the reverse, so code reading
         * children needs to check the list itself.
         */
        public int hasSubMenu;
        public String icon;
        /**
         * isNeedLogin and isNeedRefresh are int flags as well, and the shown code gives no meaning
         * to particular values.
         */
        public int isNeedLogin;
        public int isNeedRefresh;
        public String itemId;
        public int itemType;
        public String title;
        public String url;
        public List<TextListBean> textList;
        public List<SubItemsBean> subItems;
        /**
         * The conditions are plain strings, and nothing here evaluates them.
         */
        public List<String> showCondition;

        public int getHasSubMenu() {
            return hasSubMenu;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsNeedLogin() {
            return isNeedLogin;
        }

        public int getIsNeedRefresh() {
            return isNeedRefresh;
        }

        public String getItemId() {
            return itemId;
        }

        public int getItemType() {
            return itemType;
        }

        public List<String> getShowCondition() {
            return showCondition;
        }

        /**
         * Returns children typed as SubItemsBean, whose own subItems is List<?>, so element typing
         * stops one level down.
         */
        public List<SubItemsBean> getSubItems() {
            return subItems;
        }

        public List<TextListBean> getTextList() {
            return textList;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
        public void setHasSubMenu(int hasSubMenu) {
            this.hasSubMenu = hasSubMenu;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIsNeedLogin(int isNeedLogin) {
            this.isNeedLogin = isNeedLogin;
        }

        public void setIsNeedRefresh(int isNeedRefresh) {
            this.isNeedRefresh = isNeedRefresh;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setShowCondition(List<String> showCondition) {
            this.showCondition = showCondition;
        }

        public void setSubItems(List<SubItemsBean> subItems) {
            this.subItems = subItems;
        }

        public void setTextList(List<TextListBean> textList) {
            this.textList = textList;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Text item shared by entries and sub items. Its fields are declared after toString, which
         * Java allows, so their position in the class does not matter.
         */
        public static class TextListBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String toString() {
                // Robust hotfix hook
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 321,
                        new Class[0], String.class);
                // When the proxy reports the call as handled, its result is returned. Otherwise
                // name, paras, text and url print in single quotes and the two model ints print
                // without them.
                if (result.isSupported) {
                    return (String) result.result;
                }
                return "TextListBean{" +
                        "name='" + name + '\'' +
                        ", modelType=" + modelType +
                        ", modelValue=" + modelValue +
                        ", paras='" + paras + '\'' +
                        ", text='" + text + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }

            public String name;
            /**
             * modelType and modelValue are ints with no meaning given here. paras is a single
             * String, not a list or map, so any structure inside it is for the reader to parse.
             */
            public int modelType;
            public int modelValue;
            public String paras;
            public String text;
            public String url;

            public int getModelType() {
                return modelType;
            }

            public int getModelValue() {
                return modelValue;
            }

            public String getName() {
                return name;
            }

            public String getParas() {
                return paras;
            }

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }
            public void setModelType(int modelType) {
                this.modelType = modelType;
            }

            public void setModelValue(int modelValue) {
                this.modelValue = modelValue;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParas(String paras) {
                this.paras = paras;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }

        /**
         * Child of a menu entry with the same field names as MenuEntryBean. Unlike its parent, it
         * overrides toString and types its own subItems as List<?>.
         */
        public static class SubItemsBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String toString() {
                // Robust hotfix hook
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 320,
                        new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // textList prints through TextListBean's toString and subItems through each
                // element's own toString. All String fields are quoted and the int flags are not.
                return "SubItemsBean{" +
                        "textList=" + textList +
                        ", url='" + url + '\'' +
                        ", itemId='" + itemId + '\'' +
                        ", title='" + title + '\'' +
                        ", itemType=" + itemType +
                        ", icon='" + icon + '\'' +
                        ", hasSubMenu=" + hasSubMenu +
                        ", isNeedRefresh=" + isNeedRefresh +
                        ", isNeedLogin=" + isNeedLogin +
                        ", showCondition=" + showCondition +
                        ", subItems=" + subItems +
                        '}';
            }

            public String url;
            public String itemId;
            public String title;
            public int itemType;
            public String icon;
            public int hasSubMenu;
            public int isNeedRefresh;
            public int isNeedLogin;
            public List<TextListBean> textList;
            public List<String> showCondition;
            /**
             * The element type is unknown at compile time, so getSubItems callers receive List<?>
             * and must check and cast each element before use. setSubItems accepts a list of any
             * element type.
             */
            public List<?> subItems;

            public int getHasSubMenu() {
                return hasSubMenu;
            }

            public String getIcon() {
                return icon;
            }

            public int getIsNeedLogin() {
                return isNeedLogin;
            }

            public int getIsNeedRefresh() {
                return isNeedRefresh;
            }

            public String getItemId() {
                return itemId;
            }

            public int getItemType() {
                return itemType;
            }

            public List<String> getShowCondition(Activity activity) {
                return showCondition;
            }

            public List<?> getSubItems() {
                return subItems;
            }

            public List<TextListBean> getTextList() {
                return textList;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
            public void setHasSubMenu(int hasSubMenu) {
                this.hasSubMenu = hasSubMenu;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setIsNeedLogin(int isNeedLogin) {
                this.isNeedLogin = isNeedLogin;
            }

            public void setIsNeedRefresh(int isNeedRefresh) {
                this.isNeedRefresh = isNeedRefresh;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public void setShowCondition(List<String> showCondition) {
                this.showCondition = showCondition;
            }

            public void setSubItems(List<?> subItems) {
                this.subItems = subItems;
            }

            public void setTextList(List<TextListBean> textList) {
                this.textList = textList;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }

    }

}
