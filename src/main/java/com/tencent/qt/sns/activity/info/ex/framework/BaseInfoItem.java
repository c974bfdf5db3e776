/*
 * Base model for one entry of an info list. It holds the extras map, layout metadata, sort order
 * and type set by initialize, supplies the view-type and slide-layout ids from that metadata, and
 * leaves click handling, report fields and view binding to subclasses. Items travel through a
 * Parcel as extras JSON, then metadata, sort order and type, and are rebuilt by instantiating the
 * class the metadata names. openUrl launches the "intent" URL from extras, and dispatchEvent
 * forwards events to a weakly held listener.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseInfoItem implements Parcelable {

//======================================================================================================================

    /**
     * 事件监听器
     */
    public interface ItemEventListener {
        /**
         * 事件回调
         * @param eventId 事件id
         * @param params 事件参数
         * @param sender 事件源
         */
        void onEvent(String eventId, Map<String, Object> params, BaseInfoItem sender);
    }

//======================================================================================================================

    public static final Creator<BaseInfoItem> CREATOR = new Creator<BaseInfoItem>() {
        // Delegates to readItem, so it returns null instead of an item whenever the parcel can't
        // be rebuilt; code that unparcels these must allow null entries.
        @Override
        public BaseInfoItem createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public BaseInfoItem[] newArray(int size) {
            return createArray(size);
        }

        public BaseInfoItem create(Parcel in) {
            return readItem(in);
        }

        public BaseInfoItem[] createArray(int size) {
            return new BaseInfoItem[size];
        }
    };

    /**
     * 初始化Item
     * @param extras 扩展参数
     * @param metaData 元数据描述
     * @param sortOrder 排序id
     * @param type Type
     */
    public void initialize(Map<String, Object> extras, InfoItemMetaData metaData, int sortOrder, String type) {
        // Must run before getViewType, getTemplateId, writeToParcel or openUrl, since they read
        // metaData and extras; readItem calls it right after creating the instance.
        this.extras = extras;
        this.metaData = metaData;
        this.sortOrder = sortOrder;
        this.type = type;
    }

    /**
     *
     * @return type
     */
    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.format("%s{type=%s, reportTitle=%s, reportUrl=%s}", getClass().getSimpleName(),
                getType(), getReportTitle(), getReportUrl());
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * 获取排序id
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     *
     * @return viewType
     */
    public int getViewType() {
        // The metadata's layout resource id doubles as the adapter view type; metaData is null
        // until initialize runs, so calling this earlier throws NullPointerException.
        return metaData.getLayoutResId();
    }

    /**
     *
     * @return templateId
     */
    public int getTemplateId() {
        // Slide layout id; BaseSlideAdapter passes it to ViewHolder.obtain as the layout of each
        // carousel page.
        return metaData.getSlideLayoutResId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // Write order must match readItem: extras as a JSON string, then metadata, sort order
            // and type. Any exception is printed and swallowed, leaving the parcel with whatever
            // was written before it.
            dest.writeValue(JsonConverter.toJsonObject(extras).toString());
            dest.writeValue(metaData);
            dest.writeInt(sortOrder);
            dest.writeValue(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static BaseInfoItem readItem(Parcel dest) {
        try {
            // Reads back in the order writeToParcel wrote; the class loaders let readValue resolve
            // the String and the parcelable metadata.
            String extrasJson = (String) dest.readValue(String.class.getClassLoader());
            Map<String, Object> extras = JsonConverter.fromJsonObject(new JSONObject(extrasJson));
            InfoItemMetaData metaData = (InfoItemMetaData) dest.readValue(InfoItemMetaData.class.getClassLoader());
            int sortOrder = dest.readInt();
            String type = (String) dest.readValue(String.class.getClassLoader());
            // An item without extras or metadata can't be initialized, so null is returned; any
            // exception along the way also ends in null.
            if(extras == null || metaData == null)
                return null;

            // The concrete subclass comes from the metadata and is created by reflection, so it
            // needs an accessible no-argument constructor.
            BaseInfoItem item = (BaseInfoItem)metaData.getItemClass().newInstance();
            item.initialize(extras, metaData, sortOrder, type);
            return item;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取跳转链接
     */
    public String getIntentUrl() {
        return MapUtils.getString(extras, "intent");
    }

    /**
     * 跳转
     */
    public final boolean openUrl(Context context) {
        // Returns true only when a matching activity was found and started; an empty URL, no
        // handler or any exception gives false.
        boolean result = false;
        try {
            if(!TextUtils.isEmpty(getIntentUrl())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getIntentUrl()));
                // Starting an activity from a non-Activity context, such as the application
                // context, requires the new-task flag.
                if(!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Checking resolveActivity first avoids ActivityNotFoundException when no
                // installed app handles the URL.
                if(intent.resolveActivity(context.getPackageManager())!=null) {
                    context.startActivity(intent);
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Item被点击时回调
     */
    public abstract void onClick(Context context);

    /**
     * list的onLongClick回调
     */
    public void onLongClick(Context context, int position) {
    }

    /**
     * 获取上报用的id
     */
    public abstract String getReportId();

    /**
     * 获取上报用的title
     */
    public abstract String getReportTitle();

    /**
     * 获取上报用的extra
     */
    public abstract String getReportExtra();

    /**
     * 获取上报用的url
     */
    public abstract String getReportUrl();

    /**
     * 渲染详细列表样式
     * @param holder 持有者
     * @param position 在数据中的位置
     * @param size 数据总数
     * @param isFake 是否是无效数据（不需要添加事件监听，不会被响应）
     */
    public abstract void bindDetailView(ViewHolder holder, int position, int size, boolean isFake);

    /**
     * 渲染轮播样式
     * @param holder 持有者
     * @param position 在数据中的位置
     * @param size 数据总数
     * @param isFake 是否是无效数据（不需要添加事件监听，不会被响应）
     */
    public abstract void bindSlideView(ViewHolder holder, int position, int size, boolean isFake);

    /**
     * 设置上下文
     * 该参数可以为null，但使用后会引入可能的内存泄露
     * @param context 上下文
     */
    public void setContext(Context context) {
        // Held as a strong reference for the item's lifetime, unlike the event listener.
        this.context = context;
    }

    /**
     * 设置事件监听回调
     * @param listener ItemEventListener
     */
    public void setEventListener(ItemEventListener listener) {
        // The listener is held only weakly, so the caller must keep its own reference or events
        // stop arriving. The reference is replaced only when a different listener is passed.
        if(eventListener == null || eventListener.get() != listener)
            eventListener = new WeakReference<>(listener);
    }
//----------------------------------------------------------------------------------------------------------------------

    /**
     * 触发事件
     * @param eventId 事件id
     * @param params 事件参数
     */
    protected void dispatchEvent(String eventId, Map<String, Object> params) {
        // Silently drops the event when the id is empty, no listener was ever set, or the listener
        // has been garbage collected.
        if(TextUtils.isEmpty(eventId))
            return;

        if(eventListener == null)
            return;

        ItemEventListener listener = eventListener.get();
        if(listener != null)
            listener.onEvent(eventId, params , BaseInfoItem.this);
    }

    protected String type;

    protected Map<String, Object> extras;

    protected InfoItemMetaData metaData;

    protected int sortOrder;

    protected Context context;

    private WeakReference<ItemEventListener> eventListener;
}
