package com.tencent.gamehelper.event;

/**
 * 标识所有Listener
 */
interface BaseListener {

}
