package com.tencent.gamehelper.ui.chat;

import android.graphics.Point;
import android.text.TextUtils;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.ChatItemStyle;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the message links (f_emojiLinks): a JSON array of [type, start, length, content]
 * entries, where the content of the first entry holds the message's own JSON data.
 */
public class ChatMsgUtils {

    /** The JSON data in slot 3 of the first link, or null. */
    public static JSONObject getContentJson(MsgInfo msgInfo) {
        return msgInfo == null ? null : MsgInfo.getLink12JSONObject(msgInfo);
    }

    /** As getContentJson, but an empty object instead of null. */
    public static JSONObject getExtInfo(MsgInfo msgInfo) {
        JSONObject json = getContentJson(msgInfo);
        return json != null ? json : new JSONObject();
    }

    /** The first link as an item, or null. */
    public static EmojiItem getEmojiItem(MsgInfo msgInfo) {
        try {
            JSONArray link = new JSONArray(msgInfo.f_emojiLinks).getJSONArray(0);
            return new EmojiItem(link.optInt(0), link.optInt(1), link.optInt(2), link.optString(3));
        } catch (Exception e) {
            return null;
        }
    }

    /** Links holding one entry whose content is the given values as JSON. */
    public static String buildExtras(int type, int start, int length, Map<String, Object> values) {
        JSONArray link = new JSONArray();
        link.put(type);
        link.put(start);
        link.put(length);
        link.put(new JSONObject(values).toString());
        return new JSONArray().put(link).toString();
    }

    /** Puts the values into json and writes it back as the content of the first link. */
    public static String buildEmojiLinks(JSONObject json, String links, Map<String, Object> values) {
        try {
            if (json == null) {
                json = new JSONObject();
            }
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            JSONArray array = new JSONArray(links);
            array.getJSONArray(0).put(3, json.toString());
            return array.toString();
        } catch (Exception e) {
            return links;
        }
    }

    /** A style text is a JSON object of style key to style index; bad text gives an empty map. */
    public static HashMap<String, Integer> parseStyle(String style) {
        HashMap<String, Integer> map = new HashMap<>();
        if (TextUtils.isEmpty(style)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(style);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optInt(key));
            }
        } catch (Exception e) {
            // not a style
        }
        return map;
    }

    /** Width and height given in the style, or null when it names no size. */
    public static Point parseImageSize(String style) {
        HashMap<String, Integer> map = parseStyle(style);
        Integer width = map.get(ChatItemStyle.get().getSimpleName("width"));
        Integer height = map.get(ChatItemStyle.get().getSimpleName("height"));
        return width != null && height != null ? new Point(width, height) : null;
    }

    /** Length in UTF-8 bytes, the unit of link starts and lengths. */
    public static int textLength(CharSequence text) {
        if (text == null) {
            return 0;
        }
        try {
            return text.toString().getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            return text.length();
        }
    }

    /** Chars the item's placeholder takes in the text. */
    public static int getTextLength(EmojiItem item) {
        return item.length;
    }

    public static int countLeadingSpaces(CharSequence text) {
        return text == null ? 0 : EmojiSpanBuilder.leadingWhitespace(text.toString()).length();
    }

    /**
     * True when the message is already stored, so it needs only an ack. A near message (an invitation, its acceptance, an
     * auto match) is also told to the nearby map (RegionMapActivity), and stored as the others.
     */
    public static boolean isHandled(MsgInfo msgInfo, JSONObject msgJson, int gameId) {
        if (msgInfo.f_msgType == MsgInfo.MSG_TYPE_OFFICIAL && msgInfo.f_type >= 48 && msgInfo.f_type <= 51 && msgInfo.f_type != 50) {
            EventId[] events = {EventId.ON_REGION_RECEIVE_INVITATION, EventId.ON_REGION_AGREED_INVITATION, null, EventId.ON_BATTLE_AUTO_MATCH};
            EventCenter.getInstance().sendEventWithData(events[msgInfo.f_type - 48], msgInfo);
        }
        return MsgStorage.getInstance().exist(msgInfo);
    }

    /** Text of a message as a notification or a preview shows it. */
    public static String getDisplayText(MsgInfo msgInfo) {
        switch (msgInfo.f_type) {
            case 0:
                return EmojiSpanBuilder.applyReplacements(msgInfo.f_content, msgInfo.f_emojiLinks);
            case 1:
            case 11:
                return "[图片]";
            case 2:
                return "[链接]";
            case 4:
                return "[红包]";
            default:
                return TextUtils.isEmpty(msgInfo.f_content) ? "[消息]" : msgInfo.f_content;
        }
    }

    /** A session's preview text with its emoji drawn at the given size. */
    public static CharSequence buildShowContent(Session session, int width, int height) {
        return EmojiSpanBuilder.formatMessage(session.f_showContent, session.f_emojiLinks, width, height);
    }
}
