/*
 * Supplies the user id that EntityManagerFactory uses to name per-user databases.
 */
package com.tencent.gamehelper.database;

/**
 * 提供userId信息
 */

public interface UserIdProvider {

    String getUserId();

}
