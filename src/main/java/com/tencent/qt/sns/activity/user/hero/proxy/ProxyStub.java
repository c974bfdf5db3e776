/*
 * Empty class with no fields or methods.
 */
package com.tencent.qt.sns.activity.user.hero.proxy;

public class ProxyStub {
}
