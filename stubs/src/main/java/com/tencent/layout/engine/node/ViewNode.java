// Stand-in for the WeGame layout-engine library (com.tencent.layout.engine) ViewNode: a named node of a loaded layout around one view.
package com.tencent.layout.engine.node;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewNode {
    private final View view;
    private final String name;
    private final List<ViewNode> children = new ArrayList<>();

    public ViewNode(View view, String name) {
        this.view = view;
        this.name = name;
    }

    public View getView() {
        return view;
    }

    public String getName() {
        return name;
    }

    /** Adds a child node; its view goes into this node's view when that is a ViewGroup. */
    public void addChild(ViewNode child) {
        children.add(child);
        if (view instanceof ViewGroup && child.view.getParent() == null) {
            ((ViewGroup) view).addView(child.view);
        }
    }

    /** This node or the first descendant with that name, else null. */
    public ViewNode findNode(String nodeName) {
        if (nodeName.equals(name)) {
            return this;
        }
        for (ViewNode c : children) {
            ViewNode found = c.findNode(nodeName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** Gives the data to this node and all below it. */
    public void bindData(Map data) {
        onBindData(data);
        for (ViewNode c : children) {
            c.bindData(data);
        }
    }

    /** What a node shows of the data; a plain node shows nothing. */
    protected void onBindData(Map data) {
    }
}
