/*
 * Carries a result with a server code, a local code, a message and a dispatch flag, and makes it
 * Parcelable so it can be put into an Intent or Bundle. writeToParcel and the Parcel constructor
 * must agree on field order, and CREATOR is the entry Android uses to rebuild instances.
 */
package com.q1.sdk.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class FreeBo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String message;
    public int code;
    public int localCode;
    /**
     * Left false by the no-arg and three-argument constructors; only the setter or the Parcel
     * constructor changes it.
     */
    public boolean hasDispatch;

    public FreeBo() {
    }

    /**
     * Parameter order is (localCode, code, message), unlike the field order; both codes are ints,
     * so swapping them compiles silently.
     */
    public FreeBo(int localCode, int code, String message) {
        this.message = message;
        this.code = code;
        this.localCode = localCode;
    }

    /**
     * Reads must follow the write order in writeToParcel exactly (message, code, hasDispatch, localCode);
     * reordering either side corrupts every later field.
     */
    public FreeBo(Parcel in) {
        this.message = in.readString();
        this.code = in.readInt();
        this.hasDispatch = in.readByte() != 0;
        this.localCode = in.readInt();
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getLocalCode() {
        return this.localCode;
    }

    public void setLocalCode(int localCode) {
        this.localCode = localCode;
    }

    public boolean isHasDispatch() {
        return this.hasDispatch;
    }

    public void setHasDispatch(boolean hasDispatch) {
        this.hasDispatch = hasDispatch;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a patch handles the write, nothing below runs, so the patch must write the same four
        // values in the same order for the Parcel constructor to read them back.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 68, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.message);
        dest.writeInt(this.code);
        // The boolean travels as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.hasDispatch ? 1 : 0));
        dest.writeInt(this.localCode);
    }

    public static final Parcelable.Creator<FreeBo> CREATOR = new Parcelable.Creator<FreeBo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public FreeBo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 69, new Class[]{Parcel.class}, FreeBo.class);
            return result.isSupported ? (FreeBo) result.result : new FreeBo(source);
        }

        @Override
        public FreeBo[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new FreeBo[size];
        }
    };
}
