/*
 * Models one group of an expandable list: a group name and its child entries, where each child
 * carries only a name. The child list is stored by reference and stays null until set.
 */
package com.q1.sdk.user.entity;

import java.util.List;

//可伸缩模块实例
public class ExpandableMode {

    public String GroupName;
    public List<ChildDataBean> ChildData;

    public List<ChildDataBean> getChildData() {
        return ChildData;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setChildData(List<ChildDataBean> childData) {
        ChildData = childData;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    /**
     * Static nested class, so a child can be created without an enclosing ExpandableMode instance.
     */
    public static class ChildDataBean {
        public String ChildName;

        public String getChildName() {
            return ChildName;
        }

        public void setChildName(String childName) {
            ChildName = childName;
        }
    }
}
