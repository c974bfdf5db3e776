/*
 * Abstract chat row that renders server-styled messages; subclasses choose the layout and whether
 * the row sits on the right. bindData first styles the outer text container from f_globalStyle
 * (background image or color, and width). It then uses the infoType entry of f_style to decide
 * whether avatar, nickname and role description appear. Finally it renders the main text and an
 * optional tail line through applyTextStyle. ChatItemStyle maps numeric style indexes to URLs,
 * colors, sizes, paddings and alignments. Background images load asynchronously through
 * ImageLoader into BackgroundImageAware, which applies them as view backgrounds.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.ChatItemStyle;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.ui.chat.emoji.EmojiTextView;
import com.tencent.gamehelper.ui.chat.emoji.RoundRectDrawable;
import com.tencent.gamehelper.utils.ImageOptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class RemoteChatItemView extends ChatItemView {

    private View nickDescLayout;
    private View imageStateView;
    /**
     * Holds the main text view (textView1) and the tail text view (textView2).
     */
    private LinearLayout msgContentView;
    /**
     * Outer container whose background and width come from the global style; both are reset on
     * every bind.
     */
    private ViewGroup textContainer;
    private Context mContext;

    public RemoteChatItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void bindData() {
        // Rows are recycled, so the old background, any pending image load and a custom width are
        // cleared before the new style applies. The cancel works with an empty URL because
        // BackgroundImageAware uses the target view's hash as its id, which matches the earlier
        // load.
        textContainer.setBackgroundDrawable(null);
        ImageLoader.getInstance().cancelDisplayTask(new BackgroundImageAware("", textContainer));
        ViewGroup.LayoutParams params = textContainer.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            textContainer.setLayoutParams(params);
        }
        if (message != null && message.msgInfo != null) {
            MsgInfo msg = message.msgInfo;
            // The global style is a key-to-index map. Only the background, backgroundColor and "w"
            // keys are handled here; other keys are ignored. Keys are matched against the names
            // ChatItemStyle.getSimpleName returns.
            HashMap<String, Integer> globalStyle = ChatMsgUtils.parseStyle(msg.f_globalStyle); // the outside most style
            Iterator<Map.Entry<String, Integer>> iterator = globalStyle.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> en = iterator.next();
                String key = en.getKey();
                Integer value = en.getValue();
                if (ChatItemStyle.get().getSimpleName("background").equals(key)) {
                    // The background URL depends on isRightSide, so left and right rows can
                    // resolve different images. An empty URL leaves the container without a
                    // background.
                    String imageUrl = ChatItemStyle.get().getBackground(value, 0, isRightSide());
                    textContainer.setBackgroundDrawable(null);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        BackgroundImageAware imageAware = new BackgroundImageAware(imageUrl, textContainer);
                        ImageLoader.getInstance().displayImage(imageUrl, imageAware, ImageOptions.emptyOptions);
                    }
                } else if (ChatItemStyle.get().getSimpleName("backgroundColor").equals(key)) {
                    String bgColor = ChatItemStyle.get().getBackgroundColor(value, 0);
                    if (TextUtils.isEmpty(bgColor)) {
                        textContainer.setBackgroundDrawable(null);
                    } else {
                        RoundRectDrawable drawable = new RoundRectDrawable(Color.parseColor(bgColor));
                        textContainer.setBackgroundDrawable(drawable);
                    }
                } else if (key.equals("w")) {
                    // The "w" value is a width in dp converted to pixels; for example, 200 at
                    // density 2.0 gives 400 px. If the container had no layout params, new
                    // LinearLayout params are created with that width and wrapped height.
                    int min_width = DensityUtil.dipToPx(MainApplication.getMainApplication().getApplication(), value);
                    if (params == null) {
                        params = new LinearLayout.LayoutParams(min_width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        params.width = min_width;
                    }
                    textContainer.setLayoutParams(params);
                }
            }

            HashMap<String, Integer> style = ChatMsgUtils.parseStyle(msg.f_style); // style of part of the msg
            // A missing infoType entry falls back to index 0. infoClick shows avatar, nickname and
            // description with a clickable avatar. infoUnclick shows the same with the avatar not
            // clickable. onlyAvatar shows a clickable avatar only. Any other value hides both
            // parts.
            Integer infoTypeSubStyle = style.get(ChatItemStyle.get().getSimpleName("infoType"));
            if (infoTypeSubStyle == null) {
                infoTypeSubStyle = 0;
            }
            String infoType = ChatItemStyle.get().getInfoType(infoTypeSubStyle, 0);
            boolean showHeaderView = "infoClick".equalsIgnoreCase(infoType) || "infoUnclick".equalsIgnoreCase(infoType) || "onlyAvatar".equalsIgnoreCase(infoType);
            if (showHeaderView) {
                imageStateView.setVisibility(View.VISIBLE);
                CommonHeaderItem headerItem = CommonHeaderItem.createItem(msg);
                bindAvatar(headerItem, avatarGroup);
                boolean showNickDesc = "infoClick".equalsIgnoreCase(infoType) || "infoUnclick".equalsIgnoreCase(infoType);
                boolean clickable = "infoClick".equalsIgnoreCase(infoType) || "onlyAvatar".equalsIgnoreCase(infoType);
                avatarGroup.setAvatarClickable(clickable);
                if (showNickDesc) {
                    nickDescLayout.setVisibility(View.VISIBLE);

                    nickNameGroup.bind(mContext, headerItem);
                    // 8 is the value of View.GONE, so the online indicator is always hidden in
                    // these rows.
                    nickNameGroup.setOnlineLayoutVisibility(8);
                    roleDescGroup.bind(mContext, headerItem);
                } else {
                    nickDescLayout.setVisibility(View.GONE);
                }
            } else {
                imageStateView.setVisibility(View.GONE);
                nickDescLayout.setVisibility(View.GONE);
            }

            // textView1 and textView2 are looked up inside msgContentView on every bind.
            TextView contentView = (TextView) msgContentView.findViewById(R.id.textView1);
            applyTextStyle(contentView, msg, false);
            TextView tailTxView = (TextView) msgContentView.findViewById(R.id.textView2);
            String tail = msg.f_extroInfo;
            // f_extroInfo holds a JSON message rendered as a tail line. If parsing fails, a log is
            // written and the tail view is hidden.
            if (!TextUtils.isEmpty(tail)) {
                tailTxView.setVisibility(View.VISIBLE);
                try {
                    JSONObject tailJson = new JSONObject(tail);
                    MsgInfo msgInfo = ChatMsgHelper.parseMsgInfoFiltered(tailJson, true);
                    // The tail is parsed into a separate MsgInfo. The parent's server id is copied
                    // in because parseRichText receives f_svrId for the tail as well.
                    msgInfo.f_svrId = msg.f_svrId;
                    applyTextStyle(tailTxView, msgInfo, true);
                } catch (Exception e) {
                    TLog.i("RemoteChatItemView", "解析尾巴消息错误");
                    tailTxView.setVisibility(View.GONE);
                }
            } else {
                tailTxView.setVisibility(View.GONE);
            }
        }
    }

    // reset layout size for the reuse of TextView
    private void resetEmojiLayout(TextView intoTxView) {
        // Only an EmojiTextView carries an image size; plain TextViews pass through unchanged.
        if (intoTxView instanceof EmojiTextView) {
            EmojiTextView emojiTextView = (EmojiTextView) intoTxView;
            emojiTextView.setImageSize(0, 0);
        }
    }

    /**
     * Styles one text view from msgInfo.f_style and fills it with rich text; used for both the
     * main text and the tail. Because views are reused, every property is first reset to the style
     * defaults at index 0, then overridden by the keys present in the message style.
     */
    private void applyTextStyle(TextView intoTxView, MsgInfo msgInfo, boolean reset) {
        resetEmojiLayout(intoTxView);
        // Cancels a background image still loading for this view from an earlier bind, matched by
        // the view's hash.
        ImageLoader.getInstance().cancelDisplayTask(new BackgroundImageAware("", intoTxView));
        // Clears underline left over from a previous message; the loop re-adds it only if the
        // style asks for it.
        intoTxView.setPaintFlags(intoTxView.getPaintFlags() & ~TextPaint.UNDERLINE_TEXT_FLAG);

        intoTxView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChatItemStyle.get().getFontSize(0, 0));
        String fontColor = ChatItemStyle.get().getFontColor(0, 0);
        intoTxView.setTextColor(Color.parseColor(fontColor));

        HashMap<String, Integer> style = ChatMsgUtils.parseStyle(msgInfo.f_style); // style of part of the msg
        // Lets clickable spans produced by parseRichText react to taps.
        intoTxView.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER_VERTICAL;
        // Horizontal padding defaults to ChatItemStyle padding index 0 in dp. Vertical padding is
        // a fixed 6 dp on both edges, e.g. 12 px at density 2.0.
        int normalHPadding = DensityUtil.dipToPx(GameConfig.getInstance().getContext(), ChatItemStyle.get().getPadding(0, 0));
        int normalVPadding = DensityUtil.dipToPx(GameConfig.getInstance().getContext(), 6);
        int hPadding = normalHPadding;
        String align = ChatItemStyle.get().getAlign(0, 0, isRightSide());
        // setBg records whether the message style set a background itself; if not, the default
        // background is applied after the loop.
        boolean setBg = false;
        Iterator<Map.Entry<String, Integer>> iterator = style.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> en = iterator.next();
            String key = en.getKey();
            Integer value = en.getValue();
            // Background image and background color keys both replace the current background. When
            // both are present, the one the HashMap yields last wins, and HashMap order is not
            // defined.
            if (ChatItemStyle.get().getSimpleName("background").equals(key)) {
                String imageUrl = ChatItemStyle.get().getBackground(value, 0, isRightSide());
                intoTxView.setBackgroundDrawable(null);
                if (!TextUtils.isEmpty(imageUrl)) {
                    BackgroundImageAware imageAware = new BackgroundImageAware(imageUrl, intoTxView);
                    ImageLoader.getInstance().displayImage(imageUrl, imageAware, ImageOptions.emptyOptions);
                }
                setBg = true;
            } else if (ChatItemStyle.get().getSimpleName("backgroundColor").equals(key)) {
                String bgColor = ChatItemStyle.get().getBackgroundColor(value, 0);
                if (TextUtils.isEmpty(bgColor)) {
                    intoTxView.setBackgroundDrawable(null);
                } else {
                    RoundRectDrawable drawable = new RoundRectDrawable(Color.parseColor(bgColor));
                    intoTxView.setBackgroundDrawable(drawable);
                }
                setBg = true;
            } else if (ChatItemStyle.get().getSimpleName("fontColor").equals(key)) {
                // Font color and size override the defaults set before the loop.
                String color = ChatItemStyle.get().getFontColor(value.intValue(), 0);
                intoTxView.setTextColor(Color.parseColor(color));
            } else if (ChatItemStyle.get().getSimpleName("fontSize").equals(key)) {
                Integer fontSize = ChatItemStyle.get().getFontSize(value.intValue(), 0);
                intoTxView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            } else if (ChatItemStyle.get().getSimpleName("underline").equals(key)) {
                boolean underLine = ChatItemStyle.get().isUnderLine(value);
                if (underLine) {
                    TextPaint paint = intoTxView.getPaint();
                    // The underline flag is added to the existing paint flags.
                    paint.setFlags(paint.getFlags() | TextPaint.UNDERLINE_TEXT_FLAG);
                }

            } else if (ChatItemStyle.get().getSimpleName("padding").equals(key)) {
                // Padding overrides only the horizontal edges; the vertical padding stays at 6 dp.
                Integer styleHPadding = ChatItemStyle.get().getPadding(value, 0);
                hPadding = DensityUtil.dipToPx(GameConfig.getInstance().getContext(), styleHPadding);
            } else if (ChatItemStyle.get().getSimpleName("align").equals(key)) { // 文字对齐
                align = ChatItemStyle.get().getAlign(value, 0, isRightSide());
            }
        }
        // Text gravity inside the view follows the row side, while the align value below positions
        // the view itself in its parent.
        if (isRightSide()) {
            intoTxView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            intoTxView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        // justify centers the view and stretches it to the parent width. An unrecognized align
        // keeps only the vertical centering set earlier.
        if ("left".equalsIgnoreCase(align)) {
            p.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if ("right".equalsIgnoreCase(align)) {
            p.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else if ("center".equalsIgnoreCase(align)) {
            p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        } else if ("justify".equalsIgnoreCase(align)) {
            p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Without a style background, the side-dependent default at index 0 is loaded; if that has
        // no URL, the view ends up with no background.
        if (!setBg) {
            intoTxView.setBackgroundDrawable(null);
            String imageUrl = ChatItemStyle.get().getBackground(0, 0, isRightSide());
            if (!TextUtils.isEmpty(imageUrl)) {
                BackgroundImageAware imageAware = new BackgroundImageAware(imageUrl, intoTxView);
                ImageLoader.getInstance().displayImage(imageUrl, imageAware, ImageOptions.emptyOptions);
            }
        }
        intoTxView.setPadding(hPadding, normalVPadding, hPadding, normalVPadding);
        intoTxView.setLayoutParams(p);

        // Emoji images are drawn at 18 dp square. parseRichText also receives the emoji link data,
        // the row side and the server id.
        int emojiSize = DensityUtil.dipToPx(GameConfig.getInstance().getContext(), 18.f);
        CharSequence text = EmojiSpanBuilder.parseRichText(mContext, intoTxView, msgInfo.f_content + "", msgInfo.f_emojiLinks, emojiSize, emojiSize, isRightSide(), msgInfo.f_svrId);
        intoTxView.setText(text);
    }

    @Override
    protected void initViews() {
        initHeaderViews();
        // Header views are set up by initHeaderViews before the row-specific views are found.
        msgContentView = (LinearLayout) findViewById(R.id.msg_content_view);
        imageStateView = findViewById(R.id.tgt_image_state_view);
        nickDescLayout = findViewById(R.id.nick_desc_layout);
        textContainer = (ViewGroup) findViewById(R.id.text_content_conatiner);
    }

    /**
     * Lets ImageLoader deliver an image as a view's background rather than as ImageView content.
     * It reports zero width and height and never reports its view as collected.
     */
    public static class BackgroundImageAware implements ImageAware {

        private String imageUrl;
        private View targetView;
        private boolean isNinePatch = false;

        public BackgroundImageAware(String imageUrl, View targetView) {
            this.imageUrl = imageUrl;
            this.targetView = targetView;
            // Nine-patch is detected from the URL by stripping the last extension and checking for
            // a trailing ".9": "bg.9.png" becomes "bg.9" and counts, while "bg.png" becomes "bg"
            // and does not.
            int dotIndex = imageUrl.lastIndexOf(".");
            if (dotIndex != -1) {
                String noSuffix = imageUrl.substring(0, dotIndex);
                isNinePatch = noSuffix.endsWith(".9");
            }
        }

        @Override
        public ViewScaleType getScaleType() {
            return ViewScaleType.FIT_INSIDE;
        }

        @Override
        public int getWidth() {
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }

        @Override
        public View getWrappedView() {
            return targetView;
        }

        @Override
        public boolean isCollected() {
            return false;
        }

        @Override
        public int getId() {
            // Id is derived from the target view, so a reused view replaces its pending load.
            return targetView.hashCode();
        }

        @Override
        public boolean setImageDrawable(Drawable drawable) {
            targetView.setBackgroundDrawable(drawable);
            return true;
        }

        @Override
        public boolean setImageBitmap(Bitmap bitmap) {
            // A nine-patch URL is drawn stretchable only if the bitmap also carries a valid
            // nine-patch chunk; otherwise it falls back to a plain BitmapDrawable.
            if (isNinePatch && NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(GameConfig.getInstance().getContext().getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
                targetView.setBackgroundDrawable(ninePatchDrawable);
            } else {
                Drawable drawable = new BitmapDrawable(bitmap);
                targetView.setBackgroundDrawable(drawable);
            }
            // Returns true in both cases to tell ImageLoader the image was applied.
            return true;
        }
    }

    /**
     * Decides the side-dependent background URLs, align defaults and text gravity; the left and
     * right subclasses implement it.
     */
    public abstract boolean isRightSide();
}
