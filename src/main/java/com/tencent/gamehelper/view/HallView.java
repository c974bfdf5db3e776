/*
 * Shows a panel that drops down over a fading background and holds a grid of hall entries, with a
 * progress bar in place of the grid while there are none. showRoleList fills the grid and starts
 * the slide-in. updateItems calls that arrive during the slide-in are parked in pendingItems and
 * applied when it ends. hide slides the panel back up and fades the background out. Item,
 * background and button clicks become messages on the handler given to setHandler. onFinishInflate
 * must have run before any of these methods, since they all use the views it looks up.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.chat.HallChatFragment;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.List;

public class HallView extends FrameLayout
{
	private GridView gridView;
	private ProgressBar progressBar;
	private View backgroundView;
	private HallAdapter adapter;
	private Handler handler;

	private LayoutInflater inflater;
	/**
	 * movingView is the part that slides. The measured height of frameView is the slide distance
	 * in hide, and in showRoleList when the grid is hidden.
	 */
	private View movingView, frameView;
	/**
	 * Marks the entry drawn with the frame and highlight colour, and decides which message an item
	 * click sends.
	 */
	private long currentRoleId;

	private List<HallChatFragment.HallEntry> items;
	/**
	 * animating is true from the start of showRoleList until its slide-in ends. closing is true
	 * from hide until its slide-out ends. Either one makes hide do nothing.
	 */
	private volatile boolean animating = false, closing = false;
	/**
	 * Holds the list passed to updateItems during the slide-in, by reference and not copied, until
	 * onAnimationEnd applies it.
	 */
	private List<HallChatFragment.HallEntry> pendingItems=null;

	public HallView(Context context)
	{
		super(context);
		items = new ArrayList<HallChatFragment.HallEntry>();
		adapter = new HallAdapter();
		// Item views are inflated with the context held by GameConfig, not the context given to
		// this constructor.
		inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
	}

	public HallView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		items = new ArrayList<HallChatFragment.HallEntry>();
		adapter = new HallAdapter();
		inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
	}

	public HallView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		items = new ArrayList<HallChatFragment.HallEntry>();
		adapter = new HallAdapter();
		inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// These lookups must happen before showRoleList, updateItems or hide run, because those
		// methods use the fields directly.
		movingView = findViewById(R.id.moving);
		frameView = findViewById(R.id.frame);
		gridView = (GridView)findViewById(R.id.gridview);
		gridView.setAdapter(adapter);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		backgroundView = findViewById(R.id.bg);
		backgroundView.setOnClickListener(clickListener);
		findViewById(R.id.btn).setOnClickListener(clickListener);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The entry comes from the tag that getView sets. A click on the current role's
				// item sends 1234501, the same code the background and button send. Any other
				// entry sends 1234502 with the entry as the message object. Without a handler
				// nothing is sent.
				if (view.getTag(R.id.about_version_code) != null && view.getTag(R.id.about_version_code) instanceof HallChatFragment.HallEntry)
				{
					HallChatFragment.HallEntry entry = (HallChatFragment.HallEntry)view.getTag(R.id.about_version_code);
					if (entry.contact.f_roleId != currentRoleId && handler != null)
					{
						Message msg = Message.obtain(handler, 1234502, entry);
						msg.sendToTarget();
					} else if (entry.contact.f_roleId == currentRoleId && handler != null)
					{
						Message msg = Message.obtain(handler, 1234501);
						msg.sendToTarget();
					}
				}
			}
		});
	}

	public void updateItems(List<HallChatFragment.HallEntry> newItems)
	{
		// While sliding in, only the most recent list is kept. Passing null here clears any list
		// already pending, so nothing is applied when the animation ends.
		if(animating)
		{
			pendingItems = newItems;
		}else
		{
			// Unlike showRoleList, this path always shows the grid and hides the progress bar,
			// even when the list is null or empty.
			items.clear();
			if (newItems != null)
				items.addAll(newItems);

			gridView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	private class HallAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every item reports id 0, so item ids cannot tell entries apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Recycled views are reused as they are. Every child below is reset on each call, so
			// nothing from an earlier item carries over.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.hall_item, null);
			}
			HallChatFragment.HallEntry item = items.get(position);
			ImageView itemBackground = (ImageView)ViewCacheUtil.findCachedView(convertView, R.id.bg);
			TextView tvNum = (TextView)ViewCacheUtil.findCachedView(convertView, R.id.num);
			View frame = ViewCacheUtil.findCachedView(convertView, R.id.frame);
			View fullOrOverflow = ViewCacheUtil.findCachedView(convertView, R.id.full);
			ImageView water = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.water);
			TextView tvName = (TextView)ViewCacheUtil.findCachedView(convertView,R.id.name);
			water.setVisibility(View.INVISIBLE);

			// Volume picks one of four background bands. For example, 0.3 gets the middle band,
			// and 0.8 gets the overflow band plus the water image. Any volume of 1.0 or more also
			// shows the full marker below.
			if(item.volume <= 0.25){
				SkinThemeManager.getInstance().registerAttr(itemBackground, new int[]{R.styleable.SkinTheme_chat_hall_low}, SkinSupportType.Background);
			}else if(item.volume <=0.5){
				SkinThemeManager.getInstance().registerAttr(itemBackground, new int[]{R.styleable.SkinTheme_chat_hall_middle}, SkinSupportType.Background);
			}else if(item.volume <=0.75){
				SkinThemeManager.getInstance().registerAttr(itemBackground, new int[]{R.styleable.SkinTheme_chat_hall_high}, SkinSupportType.Background);
			}else{
				SkinThemeManager.getInstance().registerAttr(itemBackground, new int[]{R.styleable.SkinTheme_chat_hall_overflow}, SkinSupportType.Background);
				water.setVisibility(View.VISIBLE);
			}

			if (item.volume >= 1.0){
				fullOrOverflow.setVisibility(View.VISIBLE);
			}else{
				fullOrOverflow.setVisibility(View.INVISIBLE);
			}

			tvNum.setText("" + item.contact.f_friendGroupCount);
			tvName.setText(""+item.contact.f_roleName);
			if (item.contact.f_roleId == currentRoleId)
			{
				frame.setVisibility(View.VISIBLE);
				tvName.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c3));
			} else
			{
				frame.setVisibility(View.INVISIBLE);
				tvName.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c4));
			}
			// This tag is what the grid's item click listener reads back.
			convertView.setTag(R.id.about_version_code, item);
			return convertView;
		}
	}


	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}



	public void showRoleList(List<HallChatFragment.HallEntry> entries, long roleId)
	{
		// The role is set before notifyDataSetChanged so that the redrawn items highlight the
		// right entry.
		currentRoleId = roleId;
		items.clear();
		if (entries != null)
		{
			items.addAll(entries);
		}
		adapter.notifyDataSetChanged();

		// A null or empty list shows the progress bar in place of the grid.
		if (entries != null && entries.size() > 0)
		{
			gridView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}else
		{
			gridView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}

		int distance = 0;
		// animating is set before the animation starts, so updateItems calls from here until the
		// slide-in ends are deferred.
		animating = true;

		// When the grid is hidden, the distance is the frame's natural height, measured with no
		// size limit.
		if (gridView.getVisibility() != View.VISIBLE)
		{
			int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

			frameView.measure(widthMeasureSpec, heightMeasureSpec);
			distance = frameView.getMeasuredHeight();
		} else
		{
			// Rows are counted in groups of four, rounding up: 9 items give 2 + 1 = 3 rows, and 8
			// give 2. One freshly inflated item is measured for its height. For example, 3 rows of
			// 100px with 10px padding top and bottom give a distance of 320.
			int itemCount = items.size() / 4 + (items.size() % 4 == 0 ? 0 : 1);

			// 因为item内容是一样的, 所以每次应该给他计算一下高度.
			View view = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.hall_item, null);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			distance = itemCount * view.getMeasuredHeight() + gridView.getPaddingBottom() + gridView.getPaddingTop();
		}

		// The panel starts above its place by the computed distance and slides down to rest.
		TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, -distance, 0.0f);
		ta.setRepeatCount(0);
		ta.setDuration(300);
		ta.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// A pending list always shows the grid, even if it is empty.
				animating = false;
				if(pendingItems!=null)
				{
					gridView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					items.clear();
					items.addAll(pendingItems);
					adapter.notifyDataSetChanged();
					pendingItems=null;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});
		// Clearing first drops any held end state, such as the raised panel that hide leaves
		// behind through fill-after.
		movingView.clearAnimation();
		movingView.startAnimation(ta);

		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setRepeatCount(0);
		aa.setDuration(300);
		backgroundView.clearAnimation();
		backgroundView.startAnimation(aa);
	}

	public void hide(Animation.AnimationListener animationListener)
	{
		// Calls made while either animation runs are ignored, and the caller's listener is then
		// never called.
		if (!animating && !closing)
		{
			closing = true;
			// The distance is the frame's last measured height, so the panel is expected to have
			// been laid out already.
			int distance = frameView.getMeasuredHeight();
			TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, 0.0f, -distance);
			ta.setRepeatCount(0);
			ta.setDuration(300);
			ta.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					closing = false;
					// closing is reset before the caller is told, so the caller may call hide
					// again from its callback.
					if (animationListener != null)
						animationListener.onAnimationEnd(animation);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}
			});
			// Fill-after keeps the panel raised and the background transparent after the animation
			// ends, until showRoleList clears them.
			ta.setFillAfter(true);
			movingView.clearAnimation();
			movingView.startAnimation(ta);

			AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
			aa.setRepeatCount(0);
			aa.setDuration(300);
			aa.setFillAfter(true);
			backgroundView.clearAnimation();
			backgroundView.startAnimation(aa);
		}
	}

	private OnClickListener clickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (handler != null)
			{
				// The background and the button send code 1234501 with no message object.
				handler.sendEmptyMessage(1234501);
			}
		}
	};
}
