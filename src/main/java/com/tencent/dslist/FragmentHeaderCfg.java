/*
 * Describes a header fragment by a tag, the class to build it from and its argument Bundle, and
 * carries that description across a Parcel. createFragment builds an instance through the class's
 * no-argument constructor. writeToParcel and readFromParcel move the three fields in one fixed
 * order: tag, then class, then Bundle.
 */
package com.tencent.dslist;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class FragmentHeaderCfg implements Parcelable{
    @NonNull
    public final String tag;

    @NonNull
    public final Bundle args;

    @NonNull
    public final Class<? extends ListViewCallback> fragmentClass;

    public FragmentHeaderCfg(@NonNull String tag, @NonNull Class<? extends ListViewCallback> fragmentClass, @NonNull Bundle args) {
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    /**
     * Returns null when the class cannot be instantiated or its constructor is not accessible; the
     * args Bundle is not attached to the new instance here.
     */
    protected ListViewCallback createFragment() {
        ListViewCallback cb = null;
        try {
            cb = fragmentClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return cb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match readFromParcel, and the class travels as a Serializable
        // Class object.
        try {
            dest.writeString(tag);
            dest.writeSerializable(fragmentClass);
            dest.writeBundle(args);
        } catch (Exception e) {
            // Any write failure is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    public static final Parcelable.Creator<FragmentHeaderCfg> CREATOR
            = new Parcelable.Creator<FragmentHeaderCfg>() {
        public FragmentHeaderCfg createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public FragmentHeaderCfg[] newArray(int size) {
            return new FragmentHeaderCfg[size];
        }
    };

    /**
     * Returns null if any read fails, so CREATOR can hand back null.
     */
    private static FragmentHeaderCfg readFromParcel(Parcel in) {
        FragmentHeaderCfg data = null;
        try {
            final String tag = in.readString();
            final Class<? extends ListViewCallback> fragmentClass = (Class) in.readSerializable();
            // The Bundle contents are unparceled with this class's loader.
            final Bundle args = in.readBundle(FragmentHeaderCfg.class.getClassLoader());
            data = new FragmentHeaderCfg(tag, fragmentClass, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
