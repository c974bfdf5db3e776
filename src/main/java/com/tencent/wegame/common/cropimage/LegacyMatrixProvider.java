/*
 * Matrix provider for platform versions below JELLY_BEAN_MR2.
 */
package com.tencent.wegame.common.cropimage;

import android.graphics.Matrix;

public class LegacyMatrixProvider extends CropMatrixProvider implements MatrixProvider {

    private Matrix matrix;

    public LegacyMatrixProvider(CropImageView cropView) {
        super(cropView);
        updateMatrix(cropView);
    }

    private void updateMatrix(CropImageView cropView) {
        CropImageView.CropType cropType = cropView.getCropType();
        if (cropType != CropImageView.CropType.NONE) {
            matrix = new Matrix();
        }
    }

    @Override
    public Matrix getMatrix() {
        // When the crop type is not NONE, this returns the identity matrix created at
        // construction; otherwise it returns the view's image matrix.
        return matrix == null ? cropView.getImageMatrix() : matrix;
    }

}
