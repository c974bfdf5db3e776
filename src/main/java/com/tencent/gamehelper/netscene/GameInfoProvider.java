/*
 * Contract for anything exposing a name, a description and an enabled flag.
 */
package com.tencent.gamehelper.netscene;

public interface GameInfoProvider {
    /**
     * 得到名称
     */
    String getName();

    /**
     * 得到描述
     */
    String getDescription();

    /**
     * 是否可用
     */
    boolean isEnabled();
}
