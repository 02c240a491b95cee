/*
 * Describes one red-packet task record: id, type, name, image, amount, description, status, sort
 * value and type fields, exposed through public fields, getters and setters. It implements
 * Serializable so it can travel inside a serialized RedPacketEntity's homePageTaskDetail list. Its
 * toString prints every field after first deferring to the patch proxy.
 */
package com.q1.sdk.user.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the computed one. Data
 * serialized earlier, including any RedPacketEntity that contained this type, then fails to read.
 */
public class RedPacketTaskDetailEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int recordId;
    public int type;
    public String name;
    public String image;
    /**
     * Held as a double, whereas RedPacketEntity keeps prizePool and virtualWalletAmount as float.
     * Assigning this value to those needs an explicit cast that narrows precision.
     */
    public double amount;
    public String desc;
    /**
     * status, sort, mode, type and typeId are plain ints. Nothing here checks their ranges or
     * gives particular values a meaning, and no code in these classes orders anything by sort.
     */
    public int status;
    public int sort;
    public int typeId;
    public String typeName;
    public int mode;

    public double getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        // Robust hotfix hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 317, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every field is printed. String fields are wrapped in single quotes, so a null one shows
        // as 'null'.
        return "RedPacketTaskDetailEntity{" +
                "recordId=" + recordId +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", amount=" + amount +
                ", desc='" + desc + '\'' +
                ", status=" + status +
                ", sort=" + sort +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", mode=" + mode +
                '}';
    }
}
