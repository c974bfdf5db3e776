/*
 * Loads the emoji list once for the whole process from the "emoji" asset and keeps only entries
 * whose drawable exists. It then cuts the list into pages of 23 cells plus a delete icon. Callers
 * fetch pages after load; a second load returns at once with the pages unchanged. The map offers
 * lookup by file name.
 */
package com.tencent.gamehelper.ui.chat.emoji;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tencent.gamehelper.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiManager {

    private static EmojiManager instance;
    /**
     * Holds the application context, so the singleton does not keep the caller's Activity.
     */
    private Context context;
    private boolean loaded;

    private List<Emoji> emojis = new ArrayList<>();
    private List<List<Emoji>> emojiPages = new ArrayList<>();
    /**
     * Keyed by fileName, not name. A repeated fileName replaces the map entry, while both emojis
     * stay in the list.
     */
    private Map<String, Emoji> emojiByName = new HashMap<>();

    @SuppressLint("UseSparseArrays")
    private Map<Integer, Object> extraData = new HashMap<>();


    private EmojiManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is used; contexts passed later are ignored.
     */
    public static EmojiManager getInstance(Context context) {
        synchronized (EmojiManager.class) {
            if (instance == null) {
                instance = new EmojiManager(context);
            }
            return instance;
        }
    }

    /**
     * Reads only the first line of the asset, as a JSON array of objects with fileName, name and
     * showName. After an IO or JSON error, the emojis read so far are kept, pages are still built
     * and loaded is set, so nothing is retried.
     */
    public EmojiManager load() {
        InputStream is = null;
        try {
            // already loaded: pages are built only once
            if (loaded) {
                return this;
            }
            is = context.getResources().getAssets().open("emoji");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String string = reader.readLine();
            if (string != null) {
                JSONArray jsonArray = new JSONArray(string);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // A non-object element throws here and ends the loop, keeping earlier entries.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String fileName = jsonObject.optString("fileName");
                    int resourceId = context.getResources().getIdentifier(fileName, "drawable",
                            context.getPackageName());
                    // 0 means no drawable with that file name exists, so the entry is skipped.
                    if (resourceId != 0) {
                        Emoji emoji = new Emoji();
                        emoji.name = jsonObject.optString("name");
                        emoji.showName = jsonObject.optString("showName");
                        emoji.fileName = fileName;
                        emoji.resourceId = resourceId;
                        emojis.add(emoji);
                        emojiByName.put(fileName, emoji);
                    }
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The page count is rounded up. For 50 emojis this gives 3 pages. An empty list still
        // yields one page.
        int size = Math.max(1, (emojis.size() + 22) / 23);
        for (int i = 0; i < size; i++) {
            emojiPages.add(getPage(i));
        }
        loaded = true;
        return this;
    }


    public List<List<Emoji>> getPages() {
        return emojiPages;
    }

    /**
     * Copies up to 23 emojis starting at page * 23 and pads with blank Emoji objects. page * 23
     * must not pass the list size, or subList throws. For 50 emojis, page 2 covers 46 to 50: 4
     * emojis, 19 blanks, then the delete icon.
     */
    public List<Emoji> getPage(int page) {
        int from = page * 23;
        int to = (page + 1) * 23;
        to = to > emojis.size() ? emojis.size() : to;
        List<Emoji> data = new ArrayList<>();
        data.addAll(emojis.subList(from, to));
        if (data.size() < 23) {
            for (int i = data.size(); i < 23; i++) {
                data.add(new Emoji());
            }
        }
        // After the padding the size is always 23, so every page ends with the delete icon as its
        // 24th cell.
        if (data.size() == 23) {
            Emoji icon = new Emoji();
            icon.resourceId = R.drawable.face_del_ico_dafeult;
            data.add(icon);
        }
        return data;
    }

    /**
     * Keys are drawable file names as given in the asset.
     */
    public Map<String, Emoji> getEmojiMap() {
        return emojiByName;
    }
}
