// Stand-in for the QQ X5 game SDK's game host activity: the game engine isn't here, so it only is the
// app's BaseActivity the SDK builds on.
package com.qqx5.supportjar.proxy;

import com.tencent.gamehelper.BaseActivity;

public class PX5GameActivity extends BaseActivity {
}
