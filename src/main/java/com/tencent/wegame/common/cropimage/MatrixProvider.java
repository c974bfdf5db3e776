/*
 * Common contract for objects that hand out a crop view's Matrix.
 */
package com.tencent.wegame.common.cropimage;

import android.graphics.Matrix;

public interface MatrixProvider {
    Matrix getMatrix();
}
