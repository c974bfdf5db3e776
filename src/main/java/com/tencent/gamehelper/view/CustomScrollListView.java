/*
 * A ListView that swallows every ACTION_MOVE in dispatchTouchEvent by returning true without
 * dispatching it. The list and its children therefore never receive move events and cannot be
 * dragged to scroll, while every other action goes through normal dispatch.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomScrollListView extends ListView 
{

	private boolean blockMove;

	public CustomScrollListView(Context context)
	{
		super(context);
	}

	public CustomScrollListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public CustomScrollListView(Context context, AttributeSet attrs, int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
	}

	public void setBlockMove(boolean blockMove) {
		this.blockMove = blockMove;
	}
	
	/**
	 * 检测滑动事件，如果是滑动事件直接拦截
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) 
	{
		if (ev.getAction() == MotionEvent.ACTION_MOVE){
			return true;
		}
		else{
			return super.dispatchTouchEvent(ev);
		}
	}
	

}
