/*
 * Shows a player's photos on a region card as a square two-column grid and reports the card's
 * height once to a listener. onBind first pads the player's picture list in place to four entries:
 * liked=true placeholders when the card is not the signed-in account's, hidden=true add slots when
 * it is. It then sizes the grid from itemSize, which bindViews derives from the screen width and
 * computeHeight may shrink, and hands the list to PictureGridAdapter. The adapter draws either an
 * add/empty tile or a photo tile; add tiles offer camera or album, photo tiles open a full-screen
 * pager.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.dialog.ActionSheetHelper;
import com.tencent.base.dialog.BottomDialog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.RegionMapActivity;
import com.tencent.gamehelper.ui.region.card.BattleCardActivity;
import com.tencent.gamehelper.ui.region.card.RegionCardItem;
import com.tencent.gamehelper.ui.region.model.PicItem;
import com.tencent.gamehelper.ui.region.model.PlayerItem;
import com.tencent.gamehelper.ui.region.model.PlayerMapState;
import com.tencent.gamehelper.ui.selectimage.MultiImageSelectorActivity;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 图片展示
 */
public class PictureView extends BasePictureView {

    /**
     * Action-sheet choices shared by every instance; the keys are the values onItemSelected
     * receives (1 camera, 2 album), and LinkedHashMap keeps insertion order so the camera entry is
     * listed first.
     */
    static final LinkedHashMap<Integer, CharSequence> pickOptions = new LinkedHashMap<>();

    static {
        pickOptions.put(1, "拍照");
        pickOptions.put(2, "从手机相册选取");
    }

    private GridView picGrid;
    private PictureGridAdapter adapter;
    /**
     * Height of the inflated layout minus the name label's height, measured in bindViews and added
     * to the card height in computeHeight.
     */
    private float infoHeight;
    /**
     * Edge length in pixels of one grid tile; set in bindViews, possibly lowered by computeHeight,
     * and read by getView for every tile.
     */
    private float itemSize;
    private float spacing;
    private CardHeightListener callback;
    /**
     * Extra pixels added to the reported card height, taken from the constructor's int.
     */
    private float extraHeight;
    /**
     * Set on the first bind that has a player, so the height message goes out only once per view
     * instance.
     */
    private boolean heightReported;
    private RegionCardItem cardItem;

    /**
     * Used for both the width and the height of the grid, which is therefore square: two tiles
     * plus one spacing gap each way.
     */
    private final int picColumns = 2;

    /**
     * The listener receives the height once, on the first onBind that has a player; extH is stored
     * as extraHeight.
     */
    public PictureView(@NonNull Activity context, CardHeightListener listener, int extH) {
        super(context);
        callback = listener;
        extraHeight = extH;
        heightReported = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.nby_card_pic_layout;
    }

    /**
     * Must run before onBind: it creates the adapter and fills infoHeight, spacing and itemSize,
     * which onBind and computeHeight rely on.
     */
    @Override
    public void bindViews(View parent) {
        picGrid = (GridView) parent.findViewById(R.id.nby_pic_grid_view);
        adapter = new PictureGridAdapter();
        picGrid.setAdapter(adapter);

        // measure(0, 0) passes an UNSPECIFIED spec, so each view reports its natural content size
        // before any real layout pass.
        parent.measure(0, 0);
        int height = parent.getMeasuredHeight();
        View info = findViewById(R.id.nby_pic_item_name);
        info.measure(0, 0);
        infoHeight = height - info.getMeasuredHeight();

        float vSpace = GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.region_battle_picture_padding);
        float minWidth = GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.region_battle_picture_min_width);
        spacing = GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.region_battle_picture_space);
        // The int cast applies to the difference before the division by 2, so this is truncating
        // integer division; e.g. width 1080, vSpace 24, minWidth 300, spacing 12 gives (1080 - 48
        // - 300 - 12) / 2 = 360.
        itemSize = (int) (ScreenUtil.getScreenWidth(activity) - 2 * vSpace - minWidth - spacing) / 2;
    }

    /**
     * Does nothing for a null model or one without a player; otherwise the model is kept for
     * getRegionModel, which photo taps read later.
     */
    @Override
    public void onBind(View view, RegionCardItem mapStateModel) {
        if (mapStateModel != null) {
            cardItem = mapStateModel;
            PlayerMapState region = mapStateModel.getCardState();
            if (region == null || region.player == null) {
                return;
            }
            // Offline players get the card background drawable; online players keep the layout's
            // own background.
            if (!region.online) {
                view.findViewById(R.id.pic_content).setBackgroundResource(R.drawable.region_card_bg);
            }
            PlayerItem item = region.player;

            AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
            // Someone else's card, or no signed-in account: pad to four with liked=true
            // placeholders, e.g. one photo gets three placeholders. The model's own list is
            // extended, so a later bind of the same model finds four entries and adds nothing.
            if (platformAccountInfo == null || item.userId != JsonUtil.parseLong(platformAccountInfo.userId)) {
                if (item.picList.size() < 4) {
                    int size = item.picList.size();
                    for (int i = 0; i < 4 - size; i++) {
                        PicItem picItem = new PicItem();
                        picItem.liked = true;
                        item.picList.add(picItem);
                    }
                }
            } else {
                // Own card: append hidden=true add slots up to four, or four of them when the list
                // is empty.
                if (item.picList.size() < 4) {
                    if (item.picList.size() > 0) {
                        PicItem picItem1 = item.picList.get(item.picList.size() - 1);
                        // If the last entry is already a hidden add slot, nothing is appended, so
                        // such a list keeps its shorter length.
                        if (!picItem1.hidden) {
                            int size = item.picList.size();
                            for (int i = 0; i < 4 - size; i++) {
                                PicItem picItem2 = new PicItem();
                                picItem2.hidden = true;
                                item.picList.add(picItem2);
                            }
                        }
                    } else {
                        for (int i = 0; i < 4; i++) {
                            PicItem picItem2 = new PicItem();
                            picItem2.hidden = true;
                            item.picList.add(picItem2);
                        }
                    }
                }
            }
            // Must run before the grid's layout params are set below, because it can lower
            // itemSize when the card would be too tall.
            float height = computeHeight(item.picList);

            if (callback != null && !heightReported) {
                heightReported = true;
                callback.sendMsg(MsgId.REGION_CARD_HEIGHT, Float.valueOf(height));
            }

            ViewGroup.LayoutParams lp = picGrid.getLayoutParams();
            // Two tiles plus one gap each way, e.g. itemSize 360 and spacing 12 give a 732 x 732
            // grid.
            lp.height = (int) (picColumns * itemSize + spacing);
            lp.width = (int) (picColumns * itemSize + spacing);
            picGrid.setLayoutParams(lp);

            // The padding entries were appended last, so they appear after the real photos in the
            // grid.
            adapter.setData(item.picList);
        }
    }

    private PlayerMapState getRegionModel() {
        return cardItem == null ? null : cardItem.getCardState();
    }

    /**
     * The card height is the grid (two tiles plus a gap) plus twice the padding dimension,
     * extraHeight and infoHeight, capped at the screen height minus 100dp.
     */
    private float computeHeight(List<PicItem> list) {
        float padding = getContext().getResources().getDimensionPixelSize(R.dimen.region_battle_his_hor_view_height) * 2;

        float offset = padding + extraHeight + infoHeight;
        float height = picColumns * itemSize + spacing + offset;

        int screenHeight = ScreenUtil.getScreenHeight(getContext());
        float maxHeight = screenHeight - DensityUtil.dp2px(getContext(), 100.0f);
        if (height <= maxHeight) {
            return height;
        }

        // When the cap applies, the tiles shrink so the grid fills what remains, e.g. cap 1500,
        // offset 300, spacing 12 give itemSize (1500 - 300 - 12) / 2 = 594, and the cap itself is
        // returned.
        itemSize = (maxHeight - offset - spacing) / picColumns;
        return maxHeight;
    }

    /**
     * Grid adapter over a private copy of the picture list; every tile is sized from the outer
     * itemSize each time getView runs.
     */
    private class PictureGridAdapter extends BaseAdapter {

        private int viewTypeCount = 2;
        private List<PicItem> items = new ArrayList<>();

        /**
         * A null or empty list is ignored and the previous items stay on screen; otherwise the
         * copy is replaced and the grid redrawn.
         */
        public void setData(List<PicItem> list) {
            if (list != null && list.size() > 0) {
                items.clear();
                items.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        /**
         * Type 1 is any padding entry (hidden add slot or liked placeholder), type 0 a real photo;
         * with getViewTypeCount returning 2, the grid only recycles a view into a position of the
         * same type, so the inflated layout always matches.
         */
        @Override
        public int getItemViewType(int position) {
            PicItem item = (PicItem) getItem(position);
            return item.hidden || item.liked ? 1 : 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PicItem picItem = (PicItem) getItem(position);
            int type = getItemViewType(position);
            // A layout is inflated only when no view is recycled; a recycled view already carries
            // the layout for this type.
            if (null == convertView) {
                if (type == 1) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.nby_pic_add, parent, false);
                } else {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.nby_pic_item, parent, false);
                }
            }
            if (type == 1) {
                ImageView addImage = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.nby_pic_add);

                // Tile size is reapplied on every call because itemSize can change after views are
                // first inflated.
                ViewGroup.LayoutParams lp = addImage.getLayoutParams();
                if (lp != null) {
                    lp.width = (int) itemSize;
                    lp.height = (int) itemSize;
                    addImage.setLayoutParams(lp);
                }

                // Add slot: shows the add drawable and opens the camera/album action sheet on tap.
                if (picItem.hidden) {
                    addImage.setBackgroundResource(R.drawable.battle_pic_add);
                    addImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionSheetHelper.showMapActionSheet(activity, pickOptions,
                                    new BottomDialog.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(final int key) {
                                    switch (key) {
                                        case 1:
                                            // Camera works only when hosted by a BaseActivity; the
                                            // two map/card activities are told camera purpose 1
                                            // before the permission request is made.
                                            if (activity instanceof BaseActivity) {
                                                BaseActivity baseActivity = (BaseActivity) PictureView.this.activity;
                                                if (PictureView.this.activity instanceof RegionMapActivity) {
                                                    ((RegionMapActivity) PictureView.this.activity).setCameraPurpose(1);
                                                } else if (PictureView.this.activity instanceof BattleCardActivity) {
                                                    ((BattleCardActivity) PictureView.this.activity).setCameraPurpose(1);
                                                }
                                                baseActivity.requestCameraPermission();
                                            }
                                            break;
                                        case 2:
                                            // The album choice opens the multi-image selector with
                                            // request code 1, so its result arrives in the host
                                            // activity's onActivityResult.
                                            Intent intent = new Intent(PictureView.this.activity, MultiImageSelectorActivity.class);
                                            intent.putExtra("EXTRA_SELECT_MODE", 0);
                                            intent.putExtra("EXTRA_SHOW_CAMERA", false);
                                            intent.putExtra("EXTRA_SHOW_PREVIEW", false);
                                            intent.putExtra("EXTRA_IS_DIRECT_SELECT_MODE", true);
                                            PictureView.this.activity.startActivityForResult(intent, 1);
                                            break;
                                    }
                                }
                            });
                        }
                    });
                } else if (picItem.liked) {
                    // Placeholder on another player's card: empty drawable and not clickable.
                    addImage.setBackgroundResource(R.drawable.battle_pic_empty);
                    addImage.setClickable(false);
                }
            } else {
                ImageView imageView = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.nby_pic);
                TextView unlockedText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.unlocked_text);
                TextView lockedText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.locked_text);

                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                if (lp != null) {
                    lp.width = (int) itemSize;
                    lp.height = (int) itemSize;
                    imageView.setLayoutParams(lp);
                }

                // Computed per tile from the current card model; when true, the pager opens
                // through launchImgWithoutShare and both lock labels are hidden.
                final PlayerMapState playerMapState = getRegionModel();
                final boolean selfView = playerMapState != null && playerMapState.player != null &&
                        playerMapState.updateTime == playerMapState.player.userId;

                imageView.setTag(picItem);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag only serves as a non-null check here; the photo used is the
                        // captured picItem.
                        Object tag = view.getTag();
                        if (tag != null && tag instanceof PicItem) {
                            ArrayList<ImgUri> imgs = new ArrayList<>();
                            int initPos = 0;
                            // The pager list holds only entries with a non-empty url, each keyed
                            // by its grid position as a string; initPos is the last grid position
                            // whose url equals the tapped one, and 0 if none does.
                            for (int i = 0; i < items.size(); i++) {
                                PicItem pic = items.get(i);
                                if (TextUtils.equals(pic.url, picItem.url)) {
                                    initPos = i;
                                }
                                if (!TextUtils.isEmpty(pic.url)) {
                                    ImgUri uri = new ImgUri(String.valueOf(i), pic.url);
                                    uri.markPicIndex = pic.index;
                                    imgs.add(uri);
                                }
                            }
                            if (selfView) {
                                HeadPagerActivity.launchImgWithoutShare(activity, initPos, true, false, imgs);
                            } else {
                                HeadPagerActivity.launchImgHideBottom(activity, initPos, true, true, imgs);
                            }
                        }
                    }
                });

                // lock 0 shows the unlocked label, any other value the locked label.
                if (picItem.lock == 0) {
                    unlockedText.setVisibility(View.VISIBLE);
                    lockedText.setVisibility(View.GONE);
                } else {
                    unlockedText.setVisibility(View.GONE);
                    lockedText.setVisibility(View.VISIBLE);
                }
                if (selfView) {
                    unlockedText.setVisibility(View.GONE);
                    lockedText.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().displayImage(picItem.url, imageView);
            }
            return convertView;
        }
    }
}
