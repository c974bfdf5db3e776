/*
 * Parses a share card's title, subtitle, image and link from a feed item's f_content JSON object.
 * An empty or malformed value gives a card whose fields are all null.
 */
package com.tencent.gamehelper.ui.moment.model;

import android.text.TextUtils;

import com.tencent.gamehelper.model.FeedItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCard {
    public String image;
    public String link;
    public String subTitle;
    public String title;

    public static Object getForm(FeedItem feedItem) {
        ShareCard shareCard = new ShareCard();
        // With no content, all four fields stay null.
        if (!TextUtils.isEmpty(feedItem.f_content)) {
            try {
                JSONObject jsonObject = new JSONObject(feedItem.f_content);
                shareCard.title = jsonObject.optString("title");
                shareCard.subTitle = jsonObject.optString("subTitle");
                shareCard.image = jsonObject.optString("image");
                shareCard.link = jsonObject.optString("link");
            } catch (JSONException e) {
                // Only the constructor can throw, so a failure leaves every field unset.
                e.printStackTrace();
            }
        }
        return shareCard;
    }
}
