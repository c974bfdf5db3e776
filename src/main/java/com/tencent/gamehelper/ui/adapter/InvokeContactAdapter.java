/*
 * Binds a list of Contact or AppContact objects to small cells showing an avatar, loaded by the
 * shared ImageLoader, plus a male or female icon. Each cell stores its item under the R.id.contact
 * tag.
 */
package com.tencent.gamehelper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.List;

public class InvokeContactAdapter extends BaseAdapter {
    private List<Object> items;
    private Context context;
    private int padding;

    public InvokeContactAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        // 10dp converted to pixels once, for the first cell's left padding.
        padding = DensityUtil.dp2px(this.context, 10f);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invoke_contact,null,false);
        }
        // Views are looked up through ViewCacheUtil rather than findViewById on every bind.
        ImageView iconView = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.avatar);
        ImageView sexView = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.sex);
        ImageLoader imageLoader = ImageLoader.getInstance();
        Object item = getItem(position);
        int sex = 0;//0未设置 1男 2女
        // Stays empty when the item is neither contact type.
        String iconUrl="";
        if (item instanceof Contact){
            Contact contact = (Contact) item;
            sex = contact.f_userSex;
            iconUrl=contact.f_roleIcon;
        } else  if (item instanceof AppContact){
            AppContact contact = (AppContact) item;
            sex = contact.f_sex;
            iconUrl=contact.f_avatar;
        }

        // Any value other than 1 or 2 clears the icon, so a recycled cell never keeps an old one.
        if (sex == 1)
            sexView.setImageResource(R.drawable.contact_male);
        else if (sex == 2)
            sexView.setImageResource(R.drawable.contact_female);
        else sexView.setImageDrawable(null);
        imageLoader.displayImage(iconUrl, iconView);

        // Only position 0 is padded; the else branch resets recycled cells that were once first.
        if (position == 0) {
            convertView.setPadding(padding, 0, 0, 0);
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }
        convertView.setTag(R.id.contact, item);
        return convertView;
    }

}
