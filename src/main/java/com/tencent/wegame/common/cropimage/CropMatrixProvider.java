/*
 * Base for matrix providers; it keeps the CropImageView they read from, set once in the
 * constructor.
 */
package com.tencent.wegame.common.cropimage;

import android.support.annotation.NonNull;

public abstract class CropMatrixProvider {

    @NonNull
    protected final CropImageView cropView;

    public CropMatrixProvider(@NonNull CropImageView cropView) {
        this.cropView = cropView;
    }

}
