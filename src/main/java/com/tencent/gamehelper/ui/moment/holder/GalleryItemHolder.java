package com.tencent.gamehelper.ui.moment.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.ui.moment.model.ItemGroup;
import com.tencent.gamehelper.ui.moment.model.MediaEntry;
import com.tencent.gamehelper.ui.moment.model.RoleGroup;
import com.tencent.gamehelper.ui.moment.model.RoleItem;
import com.tencent.gamehelper.utils.ImageOptions;

/**
 * Tag of one gallery row (item_gallery): a month title and up to three cells. Each image carries
 * its entry (RoleItem or MediaEntry) as tag for the click listener. Unused cells are INVISIBLE so
 * the others keep their one-third width.
 */
public class GalleryItemHolder {
    private TextView timeText;
    private ImageView[] images = new ImageView[3];
    private TextView[] descs = new TextView[3];
    private ImageView[] gifTags = new ImageView[3];
    private View[] cells = new View[3];

    public GalleryItemHolder(View view, View.OnClickListener listener) {
        timeText = view.findViewById(R.id.image_time);
        images[0] = view.findViewById(R.id.image_one);
        images[1] = view.findViewById(R.id.image_two);
        images[2] = view.findViewById(R.id.image_three);
        descs[0] = view.findViewById(R.id.text_desc1);
        descs[1] = view.findViewById(R.id.text_desc2);
        descs[2] = view.findViewById(R.id.text_desc3);
        gifTags[0] = view.findViewById(R.id.gif_tag1);
        gifTags[1] = view.findViewById(R.id.gif_tag2);
        gifTags[2] = view.findViewById(R.id.gif_tag3);
        cells[0] = view.findViewById(R.id.item_layout1);
        cells[1] = view.findViewById(R.id.item_layout2);
        cells[2] = view.findViewById(R.id.item_layout3);
        for (ImageView image : images) {
            image.setOnClickListener(listener);
        }
    }

    /** Photo rows: name is the thumbnail, icon the original (a ".gif" original shows the badge). */
    public void bind(RoleGroup group) {
        bindTitle(group.title, group.count);
        for (int i = 0; i < 3; i++) {
            RoleItem role = i < group.roles.size() ? group.roles.get(i) : null;
            if (bindCell(i, role, role == null ? null : role.name)) {
                boolean gif = !TextUtils.isEmpty(role.icon) && role.icon.toLowerCase().endsWith(".gif");
                gifTags[i].setVisibility(gif ? View.VISIBLE : View.GONE);
            }
            descs[i].setVisibility(View.GONE);
        }
    }

    /** Video rows: link is the thumbnail and tag the video title shown under it. */
    public void bind(ItemGroup group) {
        bindTitle(group.groupName, group.count);
        for (int i = 0; i < 3; i++) {
            MediaEntry entry = i < group.items.size() ? group.items.get(i) : null;
            if (bindCell(i, entry, entry == null ? null : entry.link)) {
                gifTags[i].setVisibility(View.GONE);
                descs[i].setText(entry.tag);
                descs[i].setVisibility(TextUtils.isEmpty(entry.tag) ? View.GONE : View.VISIBLE);
            } else {
                descs[i].setVisibility(View.GONE);
            }
        }
    }

    // The month title shows only on the first row of a month (count 2).
    private void bindTitle(String title, int count) {
        timeText.setText(title);
        timeText.setVisibility(!TextUtils.isEmpty(title) && count == 2 ? View.VISIBLE : View.GONE);
    }

    private boolean bindCell(int i, Object entry, String thumbnail) {
        images[i].setTag(entry);
        if (entry == null) {
            cells[i].setVisibility(View.INVISIBLE);
            return false;
        }
        cells[i].setVisibility(View.VISIBLE);
        MyImageLoader.getLoader(GameConfig.getInstance().getContext(), MyImageLoader.Type.NORMAL)
                .displayImage(thumbnail, images[i], ImageOptions.emptyOptions);
        return true;
    }
}
