// Stand-in for the QQX52 game plugin support jar X52ProxyBundle: the values handed to the game plugin.
package com.qqx52.supportjar.plugin;

import java.util.HashMap;

public class X52ProxyBundle extends HashMap<String, String> {
}
