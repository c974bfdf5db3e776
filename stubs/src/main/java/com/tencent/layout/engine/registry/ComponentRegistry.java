// Stand-in for the WeGame layout-engine library (com.tencent.layout.engine) ComponentRegistry: node classes by the tag a layout names them with.
package com.tencent.layout.engine.registry;

import com.tencent.layout.engine.node.ViewNode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();
    private final Map<String, Class<? extends ViewNode>> components = new ConcurrentHashMap<>();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String tag, Class<? extends ViewNode> nodeClass) {
        components.put(tag, nodeClass);
    }

    /** The node class registered for the tag, or null. */
    public Class<? extends ViewNode> get(String tag) {
        return components.get(tag);
    }
}
