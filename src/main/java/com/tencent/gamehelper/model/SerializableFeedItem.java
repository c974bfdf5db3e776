/*
 * Copies the fields an album page needs out of FeedItem objects into plain Serializable objects.
 * For photo feeds it also copies the full-size picture urls. convertList is the only way the shown
 * code fills these objects.
 */
package com.tencent.gamehelper.model;

import com.tencent.gamehelper.ui.moment.model.PhotoForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The part of a feed an album page shows, in a form that can pass through an Intent.
 */
public class SerializableFeedItem implements Serializable {
    /**
     * Fixed so that serialized copies written and read by the same class stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public long f_feedId;
    public long f_userId;
    public String f_name;
    public String f_text;
    public long f_time;
    public String f_likeTotal;
    public int f_isLike;
    public String f_commentTotal;
    public String f_forwardTotal;
    /** Urls of the full-size pictures of the feed. */
    public ArrayList<String> original = new ArrayList<String>();

    /**
     * Builds a new list with one SerializableFeedItem per FeedItem, in the same order, copying
     * each scalar and string field by assignment.
     */
    public static List<SerializableFeedItem> convertList(List<FeedItem> feedItems) {
        List<SerializableFeedItem> items = new ArrayList<SerializableFeedItem>();
        // A null input gives an empty list rather than null, so callers can iterate the result
        // directly.
        if (feedItems == null) {
            return items;
        }
        for (FeedItem feed : feedItems) {
            SerializableFeedItem item = new SerializableFeedItem();
            item.f_feedId = feed.f_feedId;
            item.f_userId = feed.f_userId;
            item.f_name = feed.f_name;
            item.f_text = feed.f_text;
            item.f_time = feed.f_time;
            item.f_likeTotal = feed.f_likeTotal;
            item.f_isLike = feed.f_isLike;
            item.f_commentTotal = feed.f_commentTotal;
            item.f_forwardTotal = feed.f_forwardTotal;
            // Only a PhotoForm content adds urls. Any other form, or a null contentForm, leaves
            // original as an empty list.
            Object form = feed.contentForm;
            if (form instanceof PhotoForm) {
                // addAll copies the entries into this item's own list, so later changes to the
                // PhotoForm list do not show here.
                item.original.addAll(((PhotoForm) form).original);
            }
            items.add(item);
        }
        return items;
    }
}
