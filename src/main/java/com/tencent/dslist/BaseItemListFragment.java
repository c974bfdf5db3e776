/*
 * A list fragment that gets its whole setup from its argument Bundle: buildArgs writes the layout
 * id, item builder, loader class, extras, header configs and adapter class under fixed keys, and
 * parseArgs reads them back and checks them. createHeaderViews turns header configs into views and
 * helpers, and createAdapter builds the adapter by reflection. The first lazy load turns off both
 * pull gestures and requests a refresh. Each request creates a new DataLoader, and its callback
 * goes to onDataLoaded or onDataError. Those two update the adapter, the cursor, hasMore and the
 * pull gestures, and pass the result on to every header helper.
 */
package com.tencent.dslist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BaseItemListFragment
        extends BaseListFragment
        implements BaseListItem.ItemListener
{
    protected int layoutResId;
    protected ItemBuilder itemBuilder;
    protected Bundle extras = new Bundle();
    protected Object nextCursor;
    protected boolean hasMore;
    protected Class<? extends DataLoader> listProxyClass;
    protected List<FragmentHeaderCfg> headerCfgs = new ArrayList<>();
    protected Class<? extends BuilderListAdapter> adapterClass = BuilderListAdapter.class;
    private List<ListViewCallback> headerHelpers = new ArrayList<>();

    /**
     * Writes into the caller's bundle and returns that same object. The header list is copied into
     * a new ArrayList because putParcelableArrayList needs one. A null headerCfgs leaves the key
     * out, so parseArgs keeps its empty list. A null adapterClass makes parseArgs keep
     * BuilderListAdapter, since null fails its instanceof check.
     */
    public static Bundle buildArgs(@NonNull Bundle bundle, int layoutResId, ItemBuilder itemBuilder, Class<? extends DataLoader> listProxyClass, Bundle dataBundle, List<FragmentHeaderCfg> headerCfgs, Class<? extends BuilderListAdapter> adapterClass) {
        bundle.putInt("layout_res_id", layoutResId);
        bundle.putParcelable("item_builder", itemBuilder);
        bundle.putSerializable("get_item_list_proxy_clazz", listProxyClass);
        bundle.putBundle("extras", dataBundle);
        if (headerCfgs != null)
        {
            bundle.putParcelableArrayList("fragment_header_cfg_list", new ArrayList<>(headerCfgs));
        }
        bundle.putSerializable("adapter_clazz", adapterClass);
        return bundle;
    }

    public static Bundle buildArgs(@NonNull Bundle bundle, int layoutResId, ItemBuilder itemBuilder, Class<? extends DataLoader> listProxyClass, Bundle dataBundle, Class<? extends BuilderListAdapter> adapterClass)
    {
        return buildArgs(bundle, layoutResId, itemBuilder, listProxyClass, dataBundle, null, adapterClass);
    }

    public static Bundle buildArgs(int layoutResId, ItemBuilder itemBuilder, Class<? extends DataLoader> listProxyClass, Bundle dataBundle, Class<? extends BuilderListAdapter> adapterClass)
    {
        return buildArgs(new Bundle(), layoutResId, itemBuilder, listProxyClass, dataBundle, adapterClass);
    }

    /**
     * Passes a null adapter class, so the fragment falls back to BuilderListAdapter.
     */
    public static Bundle buildArgs(int layoutResId, ItemBuilder itemBuilder, Class<? extends DataLoader> listProxyClass, Bundle dataBundle)
    {
        return buildArgs(layoutResId, itemBuilder, listProxyClass, dataBundle, null);
    }

    /**
     * All three required entries are checked before any field is assigned, so a rejected bundle
     * leaves them at their defaults and returns false. The optional entries (extras, header
     * configs, adapter class) only replace the defaults when they are present and of the right
     * type.
     */
    @Override
    protected boolean parseArgs(Bundle args)
    {
        if (!super.parseArgs(args)) return false;
        try
        {
            int tmpLayoutResId = args.getInt("layout_res_id");
            // getInt gives 0 for a missing key, so an absent layout id is rejected the same way as
            // a negative one.
            if (tmpLayoutResId <= 0)
            {
                Log.e(logTag, String.format("[parseArgs] INVALID: args[%s]=%s", "layout_res_id", tmpLayoutResId));
                return false;
            }
            ItemBuilder tmpItemBuilder = args.getParcelable("item_builder");
            if (tmpItemBuilder == null)
            {
                Log.e(logTag, String.format("[parseArgs] INVALID: args[%s]=%s", "item_builder", tmpItemBuilder));
                return false;
            }
            Object tmpListDataBuilderClass = args.getSerializable("get_item_list_proxy_clazz");
            // The instanceof test also rejects a missing (null) entry.
            if (!(tmpListDataBuilderClass instanceof Class))
            {
                Log.e(logTag, String.format("[parseArgs] INVALID: args[%s]=%s", "get_item_list_proxy_clazz", tmpListDataBuilderClass));
                return false;
            }
            layoutResId = tmpLayoutResId;
            itemBuilder = tmpItemBuilder;
            listProxyClass = ((Class<? extends DataLoader>) tmpListDataBuilderClass);
            Bundle dataBundle = args.getBundle("extras");
            if (dataBundle != null)
            {
                extras = dataBundle;
            }
            List<FragmentHeaderCfg> headerCfgList = args.getParcelableArrayList("fragment_header_cfg_list");
            if (headerCfgList != null)
            {
                // Configs are appended to the field's list, which starts empty.
                headerCfgs.addAll(headerCfgList);
            }
            Object tmpAdapterClass = args.getSerializable("adapter_clazz");
            if (tmpAdapterClass instanceof Class)
            {
                adapterClass = ((Class<? extends BuilderListAdapter>) tmpAdapterClass);
            }
            return true;
        }
        catch (Exception e)
        {
            // Any exception while reading the bundle is logged and counts as a failed parse.
            Log.e(logTag, String.format("[parseArgs] EXCEPTION: e=%s", e));
            e.printStackTrace();
            return false;
        }
    }

    @Override
    @NonNull
    protected LinkedHashMap<String, View> createHeaderViews(ViewGroup container)
    {
        // Each config is asked for a helper and then a view. Only helpers that return a non-null
        // view go into headerHelpers, so only those get later loading and data callbacks. Views
        // are keyed by tag in config order. If two configs share a tag, the later view replaces
        // the earlier one in the map, but both helpers stay in the list.
        LinkedHashMap<String, View> viewLinkedHashMap = super.createHeaderViews(container);
        for (FragmentHeaderCfg headerCfg : headerCfgs)
        {
            ListViewCallback headerHelper = headerCfg.createFragment();
            if (headerHelper != null)
            {
                View headerView = headerHelper.createView(this, container, extras, headerCfg);
                if (headerView != null)
                {
                    viewLinkedHashMap.put(headerCfg.tag, headerView);
                    headerHelpers.add(headerHelper);
                }
            }
        }
        return viewLinkedHashMap;
    }

    @Override
    protected BaseAdapter createAdapter()
    {
        try
        {
            // adapterClass must declare a constructor taking (Context, ItemBuilder, Bundle,
            // ItemListener). setAccessible also allows a non-public one. Passing this as the
            // listener sends item actions to onItemAction. Any reflective failure prints the trace
            // and returns null.
            Constructor<? extends BuilderListAdapter> declaredConstructor = adapterClass.getDeclaredConstructor(Context.class, ItemBuilder.class, Bundle.class, BaseListItem.ItemListener.class);
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(getHostContext(), itemBuilder, extras, this);
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (Fragment.InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (java.lang.InstantiationException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    protected BuilderListAdapter getListAdapter()
    {
        // The cast relies on adapter having been built by createAdapter; it returns null if that
        // failed.
        return (BuilderListAdapter) adapter;
    }

    /**
     * Empty hook for subclasses to handle actions raised by list items.
     */
    @Override
    public void onItemAction(BaseListItem item, Object... args)
    {

    }

    @Override
    protected int getLayoutResId()
    {
        return layoutResId;
    }

    @Override
    protected void onLazyLoad()
    {
        super.onLazyLoad();
        // 数据初始化中，不可刷新/更多，加载回调之后再按结果允许刷新/更多
        dsListView.setRefreshEnabled2(false);
        dsListView.setLoadMoreEnabled(false);
        // Runs after both gestures are disabled and before the first request, so subclass setup is
        // finished before loading starts.
        onPrepare();
        // 初始化之后，立即进行刷新
        requestData(true);
    }

    protected void onPrepare()
    {
    }

    @Override
    protected void onRefresh()
    {
        // Called through the PageHost listener set up in BaseListFragment.onViewReady.
        super.onRefresh();
        requestData(true);
    }

    @Override
    protected void onLoadMore()
    {
        super.onLoadMore();
        requestData(false);
    }

    /**
     * 加载数据
     *
     * @param refresh true：刷新，false：加载更多
     */
    protected void requestData(final boolean refresh)
    {
        // A new loader per request; if it can't be created, nothing is loaded and the header
        // helpers are not told.
        final DataLoader dataProxy = createDataProxy();
        if (dataProxy != null)
        {
            // A refresh passes a null cursor so loading starts from the first page. Load-more
            // passes the cursor saved by the last successful page that had more.
            dataProxy.load(getHostContext(), extras, itemBuilder, refresh, refresh ? null : nextCursor, new CallbackHandler<PageResult>()
            {
                @Override
                public void handleSuccess(PageResult data)
                {
                    // Results that arrive after the activity is gone or finishing are dropped, so
                    // nothing touches the list after the screen is left.
                    if (isActivityGone()) return;
                    onDataLoaded(refresh, data);
                }

                @Override
                public void handleError(int errorCode, String message)
                {
                    if (isActivityGone()) return;
                    onDataError(refresh, errorCode, message);
                }
            });

            // Helpers are told after load is called. If a loader calls back synchronously, they
            // get setLoading after onDataLoaded.
            for (ListViewCallback headerHelper : headerHelpers)
            {
                headerHelper.setLoading(refresh);
            }
        }
    }

    protected boolean isActivityGone()
    {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    protected DataLoader createDataProxy()
    {
        try
        {
            // Needs an accessible no-argument constructor; any failure is printed and null is
            // returned.
            return listProxyClass.newInstance();
        }
        catch (Fragment.InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (java.lang.InstantiationException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    protected void onDataLoaded(boolean refresh, @NonNull PageResult data)
    {
        dsListView.reloadData();

        // The cursor is only replaced while hasMore is true. For example, page 1 with hasMore=true
        // and extra=A stores A. Page 2 with hasMore=false keeps A, but load-more is then disabled
        // through updateErrorState.
        hasMore = data.hasMore;
        if (hasMore)
        {
            nextCursor = data.extra;
        }
        // A refresh replaces the items and load-more appends to them.
        if (refresh)
        {
            getListAdapter().setItems(data.items);
        }
        else
        {
            getListAdapter().addItems(data.items);
        }
        // A success is passed as error code 0, so an empty result still reaches onError.
        updateErrorState(0, data.message);

        for (ListViewCallback headerHelper : headerHelpers)
        {
            headerHelper.onDataLoaded(refresh, data);
        }
    }

    protected void onDataError(boolean refresh, int errorCode, String message)
    {
        // The items already shown stay as they are, and headers get onLoadComplete instead of
        // onDataLoaded.
        dsListView.reloadData();
        updateErrorState(errorCode, message);

        for (ListViewCallback headerHelper : headerHelpers)
        {
            headerHelper.onLoadComplete(refresh, errorCode, message);
        }
    }

    protected void updateErrorState(int errorCode, String message)
    {
        // With an empty adapter both gestures are turned off and onError runs, whether the load
        // failed or returned nothing. Otherwise refresh is allowed and load-more follows hasMore,
        // which after an error is the value from the last successful page.
        if (getListAdapter().checkEmpty())
        {
            dsListView.setRefreshEnabled2(false);
            dsListView.setLoadMoreEnabled(false);
            onError(errorCode, message);
        }
        else
        {
            dsListView.setRefreshEnabled2(true);
            dsListView.setLoadMoreEnabled(hasMore);
        }
    }

    /**
     * Empty hook where subclasses show their empty or error state.
     */
    protected void onError(int errorCode, String message)
    {
    }
}
