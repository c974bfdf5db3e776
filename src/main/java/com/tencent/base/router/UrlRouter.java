/*
 * Sends navigation requests to actions registered by route type. The built-in action for type
 * 10005 matches urls against handlers and then activity classes. The open overloads build a
 * RouteRequest and end in open(Context, RouteRequest, Map), which picks an action by the request's
 * routeType. The default action strips the url's query into parameters, tries the scheme handlers
 * first and then the activity routes, and calls the fallback handler if neither matches. All
 * registries are static maps, so a later registration under the same key replaces the earlier one.
 */
package com.tencent.base.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.gamehelper.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UrlRouter {
    @SuppressLint("UseSparseArrays") private static Map<Integer, RouteAction>  handlersByType      = new HashMap<>();
    private static Map<String, RouteHandler>     handlersByScheme  = new HashMap<>();
    private static Map<String, Class<? extends Activity>> activityRoutes    = new HashMap<>();
    private static RouteHandler                  fallbackHandler;

    /**
     * Runs for requests of type 10005 and falls back to fallbackHandler, with a null url-parameter
     * map, when no scheme handler or activity route matches the url.
     */
    private static RouteAction defaultAction = new RouteAction() {
        @Override
        public void execute(Context context, RouteRequest request, Map<String, Object> extra) {
            boolean result = routeByScheme(context, request.url, request, extra);
            if (!result && fallbackHandler != null) {
                fallbackHandler.handle(context, request, null, extra);
            }
        }
    };

    static {
        // Registered in a static block, so type 10005 is routed as soon as the class loads;
        // registering another action for 10005 replaces it.
        registerAction(10005, defaultAction);
    }

    @Deprecated
    public static void setFallbackHandler(RouteHandler handler) {
        fallbackHandler = handler;
    }

    public static void open(Context context, String url) {
        open(context, new RouteRequest(10005, url));
    }

    public static void open(Context context, String url, String params) {
        open(context, new RouteRequest(10005, url, params));
    }

    public static void open(Context context, int type, String url, String params) {
        open(context, new RouteRequest(type, url, params));
    }

    public static void open(Context context, RouteRequest request) {
        open(context, request, null);
    }

    public static void open(Context context, RouteRequest request, Map<String, Object> extra) {
        // Drops a null request, and a request with type 0 and no url, without any feedback.
        if (request == null ||
            (request.routeType == 0 && TextUtils.isEmpty(request.url))) {
            return;
        }

        if (extra == null) {
            // Actions and handlers always receive a non-null extra map.
            extra = new HashMap<>();
        }

        boolean dispatched = dispatchByType(context, request.routeType, request, extra);
        if (!dispatched) {
            // Shown only when no action is registered for the request's type; a registered action
            // that fails to match its url shows nothing here.
            Toast.makeText(context, R.string.opening, Toast.LENGTH_SHORT).show();
        }
    }

    public static void registerAction(int type, RouteAction action) {
        registerAction(new int[] {type}, action);
    }

    public static void registerAction(int[] types, RouteAction action) {
        if (types != null && types.length > 0) {
            for (int type : types) {
                handlersByType.put(type, action);
            }
        }
    }

    public static void registerHandler(String urlPattern, RouteHandler handler) {
        handlersByScheme.put(urlPattern, handler);
    }

    public static void registerActivityRoute(String urlPattern, Class<? extends Activity> activityClass) {
        activityRoutes.put(urlPattern, activityClass);
    }

    private static boolean dispatchByType(Context context, int type, RouteRequest request, Map<String, Object> extra) {
        boolean dispatched = false;
        // Scans the keys for the first one equal to the type, which gives the same result as a
        // direct lookup because map keys are unique.
        for (int actionType : handlersByType.keySet()) {
            if (type == actionType) {
                RouteAction action = handlersByType.get(actionType);
                action.execute(context, request, extra);
                dispatched = true;
                break;
            }
        }
        return dispatched;
    }

    private static boolean routeByScheme(Context context, String urlPattern, RouteRequest request, Map<String, Object> extra) {
        Map<String, String> param = new HashMap<>();
        Uri uri = Uri.parse(urlPattern);
        // Non-hierarchical urls, such as "mailto:a", are matched whole and yield no parameters.
        if (uri.isHierarchical()) {
            // Strip the query so the url can be matched against registered patterns
            Uri.Builder builder = new Uri.Builder();
            urlPattern = builder.scheme(uri.getScheme()).authority(uri.getAuthority())
                    .path(uri.getPath()).build().toString();
            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                // For a repeated query key, only one value is kept, the one getQueryParameter
                // returns.
                param.put(key, uri.getQueryParameter(key));
            }
        }

        // Scheme handlers are checked before activity routes, so a pattern registered in both
        // places goes to the handler.
        for (String scheme : handlersByScheme.keySet()) {
            if (scheme.equals(urlPattern)) {
                RouteHandler handler = handlersByScheme.get(urlPattern);
                if (request.params == null) {
                    request.params = new JSONObject();
                }

                for (String key : param.keySet()) {
                    try {
                        // Query values are written as strings and overwrite any params entry with
                        // the same key.
                        request.params.put(key, param.get(key));
                    } catch (Exception ignored) {}
                }

                handler.handle(context, request, param, extra);
                return true;
            }
        }

        for (String route : activityRoutes.keySet()) {
            if (route.equals(urlPattern)) {
                Class<? extends Activity> activityClazz = activityRoutes.get(route);
                Intent intent = new Intent(context, activityClazz);
                if (param != null && param.size() > 0) {
                    for (String key : param.keySet()) {
                        // Each query value becomes a String extra on the intent.
                        intent.putExtra(key, param.get(key));
                    }
                }
                context.startActivity(intent);
                return true;
            }
        }

        return false;
    }

    public interface RouteHandler {
        void handle(Context context, RouteRequest request,
                    Map<String, String> urlParam, Map<String, Object> extra);
    }

    public interface RouteAction {
        /**
         * An action overrides either execute or handle. With neither overridden, execute forwards
         * to the empty default handle and the request is silently ignored.
         */
        default void execute(Context context, RouteRequest request, Map<String, Object> extra) {
            handle(context, request, extra);
        }

        /** The same as execute, for actions that use this name. */
        default void handle(Context context, RouteRequest request, Map<String, Object> extra) {
        }
    }
}
