/*
 * Abstract subclass of SmartLoadFragment that declares no members of its own.
 */
package com.tencent.qt.sns.base;

import com.tencent.dslist.SmartLoadFragment;

public abstract class TitleBarFragment extends SmartLoadFragment {
}
