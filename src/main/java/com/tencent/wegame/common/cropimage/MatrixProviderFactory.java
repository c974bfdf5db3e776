/*
 * Picks the matrix provider implementation for the running platform version.
 */
package com.tencent.wegame.common.cropimage;

import android.os.Build;
import android.support.annotation.NonNull;

public class MatrixProviderFactory {

    public MatrixProvider createProvider(@NonNull CropImageView cropView) {
        // API levels below JELLY_BEAN_MR2 get the legacy provider.
        boolean legacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
        return legacy ? new LegacyMatrixProvider(cropView) : new ModernMatrixProvider(cropView);
    }

}
