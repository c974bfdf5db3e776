package com.tencent.gamehelper.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页轮播图适配器
 */
public class BannerAdapter extends PagerAdapter
{

	private LayoutInflater inflater;

	private List<View> views;
	
	private DisplayImageOptions options;
	private Activity activity;

	public BannerAdapter(Activity activity, List<HomePageFunction> data)
	{
		// The inflater uses the shared config context, not the passed activity; the activity is
		// kept only for jumps on click.
		this.inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
		options = new DisplayImageOptions.Builder().cacheInMemory(false).build();
		views = new ArrayList<View>();
		// data must be non-null. Each banner view is tagged with its entry so the one shared
		// listener can tell which banner was tapped.
		for( HomePageFunction function : data )
		{
			ImageView view = (ImageView) inflater.inflate(R.layout.homebanner_item, null);
			ImageLoader.getInstance().displayImage(function.icon, view, options);
			view.setTag(function);
			// Field initialisers run before this constructor body, so clickListener is already set
			// here.
			view.setOnClickListener(clickListener);
			views.add(view);
		}
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			if (v.getTag() != null && v.getTag() instanceof HomePageFunction)
			{
				HomePageFunction info = (HomePageFunction) v.getTag();
				// Taps are ignored while no current game is set.
				if(AccountMgr.getInstance().getCurrentGameInfo() != null)
					Jumper.jumpWithGame(activity, AccountMgr.getInstance().getCurrentGameInfo(), info);
			}
		}
	};
}
