/*
 * Turns a list of items into RecyclerView rows. Holder classes sit in a SparseArray keyed by view
 * type. onCreateViewHolder picks one (falling back to type 0, then to a bare BaseViewHolder),
 * gives it the adapter, lets it build its vertical container and layouts, lets the ItemBinder
 * inflate into it, and wraps the container in a RecyclerView holder. onBindViewHolder stores
 * position and item on the holder, then hands binding either to the ItemBinder or to the holder's
 * own bind chain, never both. A click on the container goes to the adapter's ItemClickListener
 * first, and to the holder only when the listener does not consume it.
 */
package com.tencent.base.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter whose rows are BaseViewHolder classes registered per view type (an item
 * that is an IItem gives its own type, else type 0), or plain holders filled by an ItemBinder.
 * Holders are built through their no-argument constructor. Several names stand for the same
 * step; each default passes on to the next, so a subclass overrides whichever name it uses.
 */
public class BaseAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** An item that tells its own view type. */
    public interface IItem {
        /**
         * The value is looked up among the registered holder classes; a type with no class gets
         * the type-0 holder.
         */
        int getItemType();
    }

    /** Returning true consumes the click, so the holder's onItemClick does not run. */
    public interface ItemClickListener<T> {
        boolean onItemClick(int position, T item);
    }

    public interface OnItemClickListener<T> {
        boolean onItemClick(int position, T item);
    }

    /** Lays out and fills rows for an adapter without holder classes. */
    public abstract static class ItemBinder<T> {
        /**
         * Called by the adapter right after the holder's initViews, so the holder's container
         * already exists and addLayout can be used here.
         */
        public void inflateItemLayout(BaseViewHolder<T> holder) {
            inflateItem(holder);
        }

        public void inflateItem(BaseViewHolder<T> holder) {
            inflateLayout(holder);
        }

        public void inflateLayout(BaseViewHolder<T> holder) {
        }

        /**
         * The adapter calls this in place of the holder's own bind chain whenever a binder is set,
         * so the holder's onBind does not run then.
         */
        public void bindItem(BaseViewHolder<T> holder, T item) {
            bind(holder, item);
        }

        public void bind(BaseViewHolder<T> holder, T item) {
            bindViewHolder(holder, item);
        }

        public void bindViewHolder(BaseViewHolder<T> holder, T item) {
        }
    }

    /**
     * One row. Its views live in a vertical container; setLayout and addLayout append a layout there.
     */
    public static class BaseViewHolder<T> {
        /** Values an adapter hands to its holders. */
        public final Map<String, Object> extra = new HashMap<>();
        /**
         * Created in initViews and used as the RecyclerView item view; null before that.
         */
        protected ViewGroup container;
        /**
         * Set by attach before initViews runs; getContext reads the context through it.
         */
        private BaseAdapter2 adapter;
        /**
         * The first layout added by addLayout; later layouts do not replace it.
         */
        private View itemView;
        /**
         * Set by onBindViewHolder before each bind, so getPosition and getData hold the values of
         * the current binding.
         */
        private int position;
        private T data;

        void attach(BaseAdapter2 adapter) {
            this.adapter = adapter;
        }

        /**
         * The layout params are set here because addLayout later writes the row width into them.
         */
        protected void initViews() {
            LinearLayout layout = new LinearLayout(adapter.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container = layout;
            onCreate();
        }

        /**
         * onCreate, onCreateView and onInit run in that order from initViews; override whichever
         * is convenient.
         */
        protected void onCreate() {
            onCreateView();
        }

        protected void onCreateView() {
            onInit();
        }

        protected void onInit() {
        }

        /**
         * Runs after the ItemBinder's inflation and before the adapter's onViewHolderCreated hook.
         */
        protected void initRecyclerView() {
        }

        /** Puts the layout in the row through addLayout, which a holder may point at a part of its row. */
        public void setContentView(int layoutId) {
            addLayout(layoutId);
        }

        public void setLayout(int layoutId) {
            setContentView(layoutId);
        }

        /** Appends the layout below what the row already shows. */
        public void addLayout(int layoutId) {
            // Inflating against the container with attachToRoot false gives the view layout params
            // of the container's kind, which addView then keeps.
            View view = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
            container.addView(view);
            if (itemView == null) {
                itemView = view;
                // For example, a first layout with a fixed 200px width makes the whole row 200px
                // wide, while MATCH_PARENT keeps it full width. The params are non-null because
                // initViews set them.
                container.getLayoutParams().width = view.getLayoutParams().width; // the row is as wide as its first layout
            }
        }

        /**
         * This method, findView and getView all search the whole container, so views from every
         * added layout are found; a missing id gives null.
         */
        public <V extends View> V findViewById(int id) {
            return container.findViewById(id);
        }

        public View findView(int id) {
            return container.findViewById(id);
        }

        public View getView(int id) {
            return container.findViewById(id);
        }

        /** The root of the row's first layout, or the container when none was set. */
        public View getItemView() {
            return itemView != null ? itemView : container;
        }

        public Context getContext() {
            return adapter.getContext();
        }

        public BaseAdapter2 getAdapter() {
            return adapter;
        }

        public T getData() {
            return data;
        }

        public int getPosition() {
            return position;
        }

        /**
         * bind, onBindData, bindData, bindItem and onBind run in turn; the adapter uses this chain
         * only when no ItemBinder is set.
         */
        protected void bind(int position, T data) {
            onBindData(position, data);
        }

        protected void onBindData(int position, T data) {
            bindData(position, data);
        }

        protected void bindData(int position, T data) {
            bindItem(position, data);
        }

        protected void bindItem(int position, T data) {
            onBind(position, data);
        }

        protected void onBind(int position, T data) {
        }

        /**
         * Runs on a click unless the adapter's ItemClickListener returned true.
         */
        protected void onItemClick(int position, T data) {
        }

        /** The row's view was attached to the window. */
        protected void onAttached() {
        }
    }

    /**
     * Pairs the row's container, which RecyclerView treats as the item view, with the
     * BaseViewHolder that fills it.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        final BaseViewHolder holder;

        Holder(View view, BaseViewHolder holder) {
            super(view);
            this.holder = holder;
        }
    }

    protected Context context;
    protected FragmentManager fragmentManager;
    /**
     * The caller's list itself is kept, not copied, so changes made to it elsewhere show once the
     * adapter is notified.
     */
    protected List<T> dataList;
    /** The same list as dataList. */
    protected List<T> mData;
    /**
     * Maps each view type to its holder class; type 0 doubles as the fallback for unregistered
     * types.
     */
    private final SparseArray<Class<? extends BaseViewHolder>> holderTypes = new SparseArray<>();
    private ItemBinder<T> itemBinder;
    private ItemClickListener<T> itemClickListener;

    public BaseAdapter2(Context context, List<T> data) {
        this(context, null, data);
    }

    public BaseAdapter2(Context context, FragmentManager fragmentManager, List<T> data) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        // A null list becomes an empty ArrayList, so getItemCount never fails on it.
        this.dataList = data != null ? data : new ArrayList<T>();
        this.mData = dataList;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return dataList;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item instanceof IItem ? ((IItem) item).getItemType() : 0;
    }

    /**
     * A second registration for the same type replaces the first.
     */
    public void registerViewType(int viewType, Class<? extends BaseViewHolder> holderClass) {
        holderTypes.put(viewType, holderClass);
    }

    public void registerViewHolder(int viewType, Class<? extends BaseViewHolder> holderClass) {
        registerViewType(viewType, holderClass);
    }

    public void registerHolder(int viewType, Class<? extends BaseViewHolder> holderClass) {
        registerViewType(viewType, holderClass);
    }

    public void addItemType(int viewType, Class<? extends BaseViewHolder> holderClass) {
        registerViewType(viewType, holderClass);
    }

    /** Registers the holder for view type 0. */
    public void setViewHolderClass(Class<? extends BaseViewHolder> holderClass) {
        registerViewType(0, holderClass);
    }

    public void setHolderClass(Class<? extends BaseViewHolder> holderClass) {
        setViewHolderClass(holderClass);
    }

    public void registerViewHolder(Class<? extends BaseViewHolder> holderClass) {
        setViewHolderClass(holderClass);
    }

    public void registerDefaultViewHolder(Class<? extends BaseViewHolder> holderClass) {
        setViewHolderClass(holderClass);
    }

    /** Registers the holder under the next free view type, counting from 0. */
    public void addViewHolderType(Class<? extends BaseViewHolder> holderClass) {
        // With types 0 and 2 taken, the loop stops at 1; with 0 and 1 taken, it stops at 2.
        int viewType = 0;
        while (holderTypes.indexOfKey(viewType) >= 0) {
            viewType++;
        }
        registerViewType(viewType, holderClass);
    }

    public void setItemBinder(ItemBinder<T> binder) {
        itemBinder = binder;
    }

    public void setBinder(ItemBinder<T> binder) {
        setItemBinder(binder);
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setItemClickListener(ItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    public void append(T item, boolean notify) {
        dataList.add(item);
        if (notify) {
            // After the add, size - 1 is the index of the new item.
            notifyItemInserted(dataList.size() - 1);
        }
    }

    public void removeItem(T item, boolean notify) {
        // indexOf matches by equals, and only the first matching item is removed; an absent item
        // changes nothing and sends no notification.
        int index = dataList.indexOf(item);
        if (index >= 0) {
            dataList.remove(index);
            if (notify) {
                notifyItemRemoved(index);
            }
        }
    }

    public void removeData(T item) {
        removeItem(item, true);
    }

    /** Called for each new holder once its views exist. */
    protected void onViewHolderCreated(BaseViewHolder<?> holder) {
        onHolderCreated(holder);
    }

    protected void onHolderCreated(BaseViewHolder holder) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For example, a view type of 3 with no class falls back to the type-0 class; if that is
        // missing too, a bare BaseViewHolder with an empty container is used.
        Class<? extends BaseViewHolder> holderClass = holderTypes.get(viewType, holderTypes.get(0));
        final BaseViewHolder<T> holder = holderClass == null ? new BaseViewHolder<T>() : newHolder(holderClass);
        // attach must come before initViews, which reads the context through the adapter.
        holder.attach(this);
        holder.initViews();
        if (itemBinder != null) {
            itemBinder.inflateItemLayout(holder);
        }
        holder.initRecyclerView();
        onViewHolderCreated(holder);
        // The container, holding every layout the holder and binder added, becomes the row view.
        final Holder wrapper = new Holder(holder.container, holder);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the row may have been rebound or be
                // pending removal; NO_POSITION or an index past the end ends the click.
                int position = wrapper.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= getItemCount()) {
                    return;
                }
                T item = getItem(position);
                // A true result from the listener stops the holder's own onItemClick.
                if (itemClickListener != null && itemClickListener.onItemClick(position, item)) {
                    return;
                }
                holder.onItemClick(position, item);
            }
        });
        return wrapper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder here was made by onCreateViewHolder, so the cast to Holder holds.
        BaseViewHolder<T> holder = ((Holder) viewHolder).holder;
        T item = getItem(position);
        holder.position = position;
        holder.data = item;
        if (itemBinder != null) {
            itemBinder.bindItem(holder, item);
        } else {
            holder.bind(position, item);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // The holder's onAttached runs after the base handling, each time the row enters the
        // window.
        super.onViewAttachedToWindow(viewHolder);
        ((Holder) viewHolder).holder.onAttached();
    }

    @SuppressWarnings("unchecked")
    private BaseViewHolder<T> newHolder(Class<? extends BaseViewHolder> holderClass) {
        try {
            Constructor<? extends BaseViewHolder> constructor = holderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create holder " + holderClass, e);
        }
    }
}
