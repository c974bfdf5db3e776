/*
 * Matrix provider for JELLY_BEAN_MR2 and later; it returns the view's current image matrix on each
 * call without caching it.
 */
package com.tencent.wegame.common.cropimage;

import android.graphics.Matrix;

public class ModernMatrixProvider extends CropMatrixProvider implements MatrixProvider {
    public ModernMatrixProvider(CropImageView cropView) {
        super(cropView);
    }

    @Override
    public Matrix getMatrix() {
        return cropView.getImageMatrix();
    }

}
