package com.tencent.gamehelper.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号列表适配器
 */
public class AccountAdapter extends PagerAdapter
{

	/**
	 * Inflater, role list and view list are set once in the constructor; later changes to the role
	 * list don't add or remove pages.
	 */
	private LayoutInflater inflater;

	private List<Role> roles;

	private List<View> views = new ArrayList<View>();
	
	private int textColor = 0;

    public AccountAdapter(Context context, List<Role> data)
    {
        this.roles = data;
        this.inflater = LayoutInflater.from(context);
        createViews();
    }

    /**
     * One view is inflated per role up front, so the page count is fixed to the role count at
     * construction; a null list gives zero pages.
     */
    private void createViews()
    {
        if(roles != null)
        {
        	for( int _i = 0 ; _i < roles.size() ; _i++ ) {
        	    View view = inflater.inflate(R.layout.main_account_item,null);
               views.add(view);
            }
        }
    }
    
    public void setTextColor(int textColor){
    	this.textColor = textColor;
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) 
    {
        // Each page object is the view itself, so identity matches what instantiateItem returns.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = views.get(position);
        TextView s_type = (TextView) view.findViewById(R.id.tgt_id_main_account_type);
        TextView s_num = (TextView) view.findViewById(R.id.tgt_main_account_uin);
        Role role = roles.get(position);
        // A null role leaves that page with the layout's default text and background.
        if(role != null){
        	s_num.setText(""+role.f_uin);
        	// Zero means no colour was set, and the layout's own colour is kept.
        	if(this.textColor != 0){
        		s_num.setTextColor(textColor);
        	}
        	if(role.f_main){
        		s_type.setText("大号");
        		s_type.setBackgroundResource(R.drawable.main_img_account_first_bg);
        	}else{
        		s_type.setText("小号");
        		s_type.setBackgroundResource(R.drawable.main_img_account_second_bg);
        	}
        }
        container.addView(view);
        return views.get(position);
    }

}
