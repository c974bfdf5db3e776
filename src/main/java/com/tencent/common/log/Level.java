/*
 * Log severities from ALL through OFF, which TLog.setLevel maps onto xlog's numeric levels.
 */
package com.tencent.common.log;

/**
 * @Description 日志级别
 */
public enum Level {

    ALL,

    VERBOSE,

    DEBUG,

    INFO,

    WARN,

    ERROR,

    FATAL,

    OFF
}
