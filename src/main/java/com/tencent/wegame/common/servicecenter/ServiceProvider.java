package com.tencent.wegame.common.servicecenter;

/**
 * An object registered under service names; its {@link ServiceMethod} and
 * {@link SyncServiceMethod} methods serve them.
 */
public interface ServiceProvider {
}
