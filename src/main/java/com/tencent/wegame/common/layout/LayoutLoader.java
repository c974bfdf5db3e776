/*
 * Turns a layout XML document into a ViewNode tree by walking it with a pull parser. load opens
 * the source and moves to the root tag, and then parseNode recurses. For each tag, createNode
 * makes the node and its view, and applyAttributes sets the view's layout params, chosen by the
 * parent view's type, along with its other attributes. size and gravity turn attribute strings
 * into pixels, size constants and Gravity flags. Any exception while parsing, such as a bad number
 * or color, makes load return null for the whole document.
 */
package com.tencent.wegame.common.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.layout.engine.node.ViewItem;
import com.tencent.layout.engine.node.ViewNode;
import com.tencent.layout.engine.node.ViewWrapper;
import com.tencent.layout.engine.registry.ComponentRegistry;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;

/**
 * Builds a tree of layout-engine nodes from a layout XML file, read from a file path or else
 * from the assets. Tags: LinearLayout, FrameLayout, RelativeLayout (stacked like a FrameLayout),
 * ScrollView, TextView (a ViewItem), ImageView (a ViewWrapper), View, or a component registered
 * in ComponentRegistry, built through its (Context, String name) constructor. Attributes: name,
 * width, height ("match", "wrap" or a size), weight, orientation, gravity, layout_gravity,
 * padding, margin, background, text, textSize, textColor. Sizes are dp unless they end in "px".
 */
public final class LayoutLoader {
    private static final String TAG = "LayoutLoader";

    private LayoutLoader() {
    }

    /** The root node, or null when the file cannot be read or parsed. */
    public static ViewNode load(Context context, String path) {
        InputStream in = null;
        try {
            File file = new File(path);
            in = file.isAbsolute() && file.exists() ? new FileInputStream(file) : context.getAssets().open(path);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            // Skips everything before the root's start tag. A document with no element returns
            // null.
            while (parser.next() != XmlPullParser.START_TAG) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    return null;
                }
            }
            // The root has no parent view, so it gets plain MarginLayoutParams.
            return parseNode(context, parser, null);
        } catch (Exception e) {
            TLog.w(TAG, "cannot load layout " + path, e);
            return null;
        } finally {
            // Closed on every path, including the early null return and parse errors. Failures
            // from close are dropped.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                    // nothing to do
                }
            }
        }
    }

    /**
     * Entered with the parser on this element's START_TAG. Each child's recursive call consumes
     * events up to the child's own END_TAG, so the END_TAG that ends this loop belongs to this
     * element. Text between tags is skipped.
     */
    private static ViewNode parseNode(Context context, XmlPullParser parser, View parentView) throws Exception {
        String tag = parser.getName();
        String name = parser.getAttributeValue(null, "name");
        ViewNode node = createNode(context, tag, name);
        View view = node.getView();
        applyAttributes(context, parser, view, parentView);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                // Children are parsed with this node's view as their parent, so their layout
                // params match its type.
                node.addChild(parseNode(context, parser, view));
            }
        }
        return node;
    }

    private static ViewNode createNode(Context context, String tag, String name) throws Exception {
        // A registered component takes priority over the built-in tags, so registering a name such
        // as "TextView" replaces its handling.
        Class<? extends ViewNode> component = ComponentRegistry.getInstance().get(tag);
        if (component != null) {
            // The class needs a public (Context, String) constructor. Without one, getConstructor
            // throws and load returns null.
            Constructor<? extends ViewNode> constructor = component.getConstructor(Context.class, String.class);
            return constructor.newInstance(context, name);
        }
        switch (tag) {
            case "LinearLayout":
                return new ViewNode(new LinearLayout(context), name);
            case "FrameLayout":
            case "RelativeLayout":
                // RelativeLayout gets no rule handling here: its children stack in a FrameLayout
                // and take FrameLayout params.
                return new ViewNode(new FrameLayout(context), name);
            case "ScrollView":
                return new ViewNode(new ScrollView(context), name);
            case "TextView":
                return new ViewItem(new TextView(context), name);
            case "ImageView":
                return new ViewWrapper(new ImageView(context), name);
            default:
                // Unknown tags don't fail. They become a bare View, and any children are still
                // parsed and added to its node.
                return new ViewNode(new View(context), name);
        }
    }

    private static void applyAttributes(Context context, XmlPullParser parser, View view, View parentView) {
        // A missing width or height means wrap content.
        int width = size(context, parser.getAttributeValue(null, "width"), ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = size(context, parser.getAttributeValue(null, "height"), ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams params;
        String layoutGravity = parser.getAttributeValue(null, "layout_gravity");
        if (parentView instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            String weight = parser.getAttributeValue(null, "weight");
            if (weight != null) {
                lp.weight = Float.parseFloat(weight);
            }
            if (layoutGravity != null) {
                lp.gravity = gravity(layoutGravity);
            }
            params = lp;
        } else if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            if (layoutGravity != null) {
                lp.gravity = gravity(layoutGravity);
            }
            params = lp;
        } else {
            // Under any other parent, weight and layout_gravity are ignored.
            params = new ViewGroup.MarginLayoutParams(width, height);
        }
        String margin = parser.getAttributeValue(null, "margin");
        if (margin != null) {
            // One margin value goes on all four sides; for example, "8" puts 8 dp on each edge.
            int m = size(context, margin, 0);
            params.setMargins(m, m, m, m);
        }
        view.setLayoutParams(params);

        String padding = parser.getAttributeValue(null, "padding");
        if (padding != null) {
            int p = size(context, padding, 0);
            view.setPadding(p, p, p, p);
        }
        String background = parser.getAttributeValue(null, "background");
        if (background != null) {
            // Only strings that Color.parseColor accepts, such as "#RRGGBB", work here. Anything
            // else throws and fails the whole load.
            view.setBackgroundColor(Color.parseColor(background));
        }
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setOrientation("vertical".equals(parser.getAttributeValue(null, "orientation"))
                    ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            String g = parser.getAttributeValue(null, "gravity");
            if (g != null) {
                ((LinearLayout) view).setGravity(gravity(g));
            }
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = parser.getAttributeValue(null, "text");
            if (text != null) {
                textView.setText(text);
            }
            String textSize = parser.getAttributeValue(null, "textSize");
            if (textSize != null) {
                // size already returns pixels, so the size is set in PX to avoid scaling twice.
                // For example, "14" at density 2 becomes 28 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size(context, textSize, 0));
            }
            String textColor = parser.getAttributeValue(null, "textColor");
            if (textColor != null) {
                textView.setTextColor(Color.parseColor(textColor));
            }
            // gravity is applied only to LinearLayout and TextView; other views ignore it.
            String g = parser.getAttributeValue(null, "gravity");
            if (g != null) {
                textView.setGravity(gravity(g));
            }
        }
    }

    private static int size(Context context, String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // These are prefix checks, so "match_parent" and "wrap_content" both qualify.
        if (value.startsWith("match")) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (value.startsWith("wrap")) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (value.endsWith("px")) {
            // "12.4px" gives 12: the suffix is cut off and the number rounded, with no density
            // scaling.
            return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
        }
        // Plain numbers and "dp" values are scaled by density: "10.5dp" at density 1.5 is 15.75,
        // which rounds to 16. A non-numeric value throws NumberFormatException.
        String number = value.endsWith("dp") ? value.substring(0, value.length() - 2) : value;
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(number),
                context.getResources().getDisplayMetrics()));
    }

    /** "center", "left", "right", "top", "bottom", "center_vertical", "center_horizontal", joined by "|". */
    private static int gravity(String value) {
        int result = 0;
        // The bar is escaped because split takes a regex. Parts are trimmed, unknown parts are
        // ignored, and the flags are ORed. So "center | top" gives CENTER|TOP, and "" gives 0.
        for (String part : value.split("\\|")) {
            switch (part.trim()) {
                case "center":
                    result |= Gravity.CENTER;
                    break;
                case "left":
                    result |= Gravity.LEFT;
                    break;
                case "right":
                    result |= Gravity.RIGHT;
                    break;
                case "top":
                    result |= Gravity.TOP;
                    break;
                case "bottom":
                    result |= Gravity.BOTTOM;
                    break;
                case "center_vertical":
                    result |= Gravity.CENTER_VERTICAL;
                    break;
                case "center_horizontal":
                    result |= Gravity.CENTER_HORIZONTAL;
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
