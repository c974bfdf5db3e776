/*
 * Contract with a single method returning a scene's label string.
 */
package com.tencent.gamehelper.netscene;

public interface SceneLabelProvider {
    /**
     * 得到scene的标签.
     */
    String getLabel();
}
