/*
 * Shows live comments in two layouts, right-aligned for mode 1 and left-aligned otherwise, in rows
 * that cannot be clicked. updateComments replaces the adapter's own list and refreshes it; getView
 * reuses row views through a holder, fills in the avatar, the text and an optional colored support
 * label, and fades the top three rows with alpha animations.
 */
package com.tencent.gamehelper.ui.information.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.LiveComment;
import com.tencent.gamehelper.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter owns this list: updateComments copies entries into it, so later changes to the
     * caller's list are not seen here.
     */
    private List<LiveComment> comments = new ArrayList<>();
    public LiveCommentAdapter(Context context){
        this.context = context;
    }
    public void updateComments(List<LiveComment> comments) {
        // A null list is ignored and the current comments stay on screen.
        if(comments!=null) {
            this.comments.clear();
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
    	// Two types, matching getViewTypeCount, so a recycled view always has the layout that its
    	// row's mode needs.
    	return comments.get(position).mode == 1 ? 1 : 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every row is disabled, so list clicks and selection highlighting do not happen.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	LiveCommentHolder holder;
        if(convertView==null) {
        	holder = new LiveCommentHolder();
        	View view = null;
        	if (getItemViewType(position) == 1) {
        		view = LayoutInflater.from(context).inflate(R.layout.live_comment_right_layout, null);
        	} else {
        		view = LayoutInflater.from(context).inflate(R.layout.live_comment_left_layout, null);
        	}
        	holder.contentView = view.findViewById(R.id.content);
        	holder.avatarView = (CircleImageView) view.findViewById(R.id.head_avatar);
        	holder.commentView = (TextView) view.findViewById(R.id.comment_textview);
        	holder.supportView = (TextView) view.findViewById(R.id.support_team);
        	
        	view.setTag(holder);
            convertView = view;
        }else {
        	holder = (LiveCommentHolder) convertView.getTag();
        }
        // A comment id of -1 hides the content block; INVISIBLE keeps its space, so the row height
        // stays the same.
        if (comments.get(position).commendId  == -1) {
        	holder.contentView.setVisibility(View.INVISIBLE);
        } else {
        	holder.contentView.setVisibility(View.VISIBLE);
        	// The avatar reuses the drawable already held by the comment's own image view rather
        	// than loading it again.
        	Drawable drawable = comments.get(position).imageView.getDrawable();
        	holder.avatarView.setImageDrawable(drawable);
        }
        
        holder.commentView.setText(comments.get(position).content);
        if (!TextUtils.isEmpty(comments.get(position).support)) {
        	holder.supportView.setVisibility(View.VISIBLE);
        	holder.supportView.setText(comments.get(position).support);
        	// The label background is tinted only when it is a GradientDrawable; any other
        	// background keeps its color.
        	if (holder.supportView.getBackground() != null && holder.supportView.getBackground() instanceof GradientDrawable) {
        		GradientDrawable gd = (GradientDrawable) holder.supportView.getBackground();
        		gd.setColor(comments.get(position).supportColor);
        	}
        	
        } else {
        	holder.supportView.setVisibility(View.GONE);
        }
        // The top row fades from 0.25 to fully transparent in 1.5 s.
        if (position == 0) {
        	ObjectAnimator anim = ObjectAnimator.ofFloat(holder.contentView, "alpha", 0.25f, 0.0f);
        	anim.setDuration(1500);
        	anim.start();
        } else if(position == 1) {
        	// With three or fewer comments the second row fades out completely: four evenly spaced
        	// keyframes over 4500 ms give 1500 ms per 0.25 step. With more comments it only dims
        	// from 0.75 to 0.5.
        	if (comments.size() <= 3) {
        		ObjectAnimator anim = ObjectAnimator.ofFloat(holder.contentView, "alpha", 0.75f, 0.5f, 0.25f, 0.0f);
        		anim.setDuration(4500);
        		anim.start();
        	} else {
        		ObjectAnimator anim = ObjectAnimator.ofFloat(holder.contentView, "alpha", 0.75f, 0.5f);
        		anim.setDuration(1500);
        		anim.start();
        	}
        }else if(position == 2){
        	// Likewise the third row goes from 1 to 0 across five keyframes over 6000 ms, 1500 ms
        	// per step, when the list is short, and stays fully opaque otherwise.
        	if (comments.size() <= 3) {
        		ObjectAnimator anim = ObjectAnimator.ofFloat(holder.contentView, "alpha", 1f, 0.75f, 0.5f, 0.25f, 0.0f);
        		anim.setDuration(6000);
        		anim.start();
        	} else {
        		ObjectAnimator anim = ObjectAnimator.ofFloat(holder.contentView, "alpha", 1f, 1.0f);
        		anim.setDuration(1500);
        		anim.start();
        	}
        } 
        return convertView;
    }
    
    /**
     * Holds the four child views looked up once per inflated row; it is stored as the row view's
     * tag.
     */
    static class LiveCommentHolder {
    	View contentView;
    	CircleImageView avatarView;
    	TextView commentView;
    	TextView supportView;
    }
    
}
