/*
 * Fills a contact row's avatar area from the contact's role-icon JSON array of image URLs. It
 * picks one of five layout groups by how many URLs there are, hides the other four, and loads each
 * URL into that group's image views through the shared ImageLoader. It can also force those views
 * to a square size taken from an int-array resource, indexed by icon count minus one and capped at
 * index 4, with each value passed through DensityUtil.dpToPx. An empty or unparsable array instead
 * puts a generated letter avatar in the single-icon slot.
 */
package com.tencent.gamehelper.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.LetterAvatarDrawable;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.Contact;

import org.json.JSONArray;

public class RoleIconBinder
{
	/**
	 * view must contain every fl_* group and avatar ImageView used below, because each
	 * findViewById result is used without a null check; iconSizeRes must name an int-array
	 * resource.
	 */
	public static void bindRoleIcons(Contact contact, View view, int iconSizeRes)
	{
		// With no contact or view nothing is bound, and the view keeps whatever visibility and
		// images it had before.
		if(contact == null || view == null)
		{
			return;
		}

		// The context comes from the GameConfig singleton, not from the view, and serves both the
		// resource lookups and the size conversion.
		Context context = GameConfig.getInstance().getContext();
		// Entry i is the side length for i+1 icons; for 3 icons iconSize[2] is used, so an array
		// shorter than three entries leaves those views at their layout size.
		int[] iconSize = context.getResources().getIntArray(iconSizeRes);

		JSONArray json = null;
		try
		{
			// A null, malformed or non-array f_roleIcon throws here; the exception is printed,
			// json stays null, and control falls into the letter-avatar branch.
			json = new JSONArray(contact.f_roleIcon);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		if(json == null || json.length() == 0)
		{
			// No role icons: show a generated letter avatar instead
			int size = (int)context.getResources().getDimension(R.dimen.session_item_image_size);
			// The role id is passed as the last argument of createTextImage, together with the
			// letter to draw.
			long iconId = contact.f_roleId;
			// Only the first character of the role name is drawn; a null or empty name falls back
			// to a fixed one-character string.
			String roleName = TextUtils.isEmpty(contact.f_roleName) ? "\u52a9" : contact.f_roleName.substring(0, 1);
			LetterAvatarDrawable drawable = ImageLoaderHelper.getInstance().createTextImage(roleName, size, size, iconId);
			// Every branch shows exactly one group and hides the other four, so groups set by an
			// earlier bind of the same view do not stay on screen.
			view.findViewById(R.id.fl_1).setVisibility(View.VISIBLE);
			view.findViewById(R.id.fl_2).setVisibility(View.GONE);
			view.findViewById(R.id.fl_3).setVisibility(View.GONE);
			view.findViewById(R.id.fl_4).setVisibility(View.GONE);
			view.findViewById(R.id.fl_more).setVisibility(View.GONE);
			ImageView rolePicFL1 = (ImageView) view.findViewById(R.id.fl1_avatar1);
			rolePicFL1.setImageDrawable(drawable);
			// The letter avatar is resized with the same entry, index 0, as a single real icon.
			if(iconSize.length > 0)
			{
				int width = DensityUtil.dpToPx(context, iconSize[0]);
				ViewGroup.LayoutParams params = rolePicFL1.getLayoutParams();
				params.width = width;
				params.height = width;
				rolePicFL1.setLayoutParams(params);
			}
		}
		else
		{
			// Counts 1 to 4 each have their own group with that many slots. Five or more go to the
			// default group, which loads only the first five URLs; with 7 URLs, indexes 0 to 4 are
			// shown and 5 and 6 are dropped.
			switch(json.length())
			{
				case 1:
				{
					view.findViewById(R.id.fl_1).setVisibility(View.VISIBLE);
					view.findViewById(R.id.fl_2).setVisibility(View.GONE);
					view.findViewById(R.id.fl_3).setVisibility(View.GONE);
					view.findViewById(R.id.fl_4).setVisibility(View.GONE);
					view.findViewById(R.id.fl_more).setVisibility(View.GONE);
					ImageView rolePicFL1 = (ImageView) view.findViewById(R.id.fl1_avatar1);

					// optString gives the element's string form, so a non-string entry is still
					// passed to the loader as text.
					ImageLoader.getInstance().displayImage(json.optString(0), rolePicFL1);

					// The view is resized only when the resource has an entry for this count;
					// otherwise its size from the layout stays.
					if(iconSize.length > 0)
					{
						ViewGroup.LayoutParams params = rolePicFL1.getLayoutParams();
						int width = DensityUtil.dpToPx(context, iconSize[0]);
						params.width = width;
						params.height = width;
						rolePicFL1.setLayoutParams(params);
					}
					break;
				}

				case 2:
				{
					view.findViewById(R.id.fl_1).setVisibility(View.GONE);
					view.findViewById(R.id.fl_2).setVisibility(View.VISIBLE);
					view.findViewById(R.id.fl_3).setVisibility(View.GONE);
					view.findViewById(R.id.fl_4).setVisibility(View.GONE);
					view.findViewById(R.id.fl_more).setVisibility(View.GONE);
					ImageView rolePicFL2_1 = (ImageView) view.findViewById(R.id.fl2_avatar1);
					ImageView rolePicFL2_2 = (ImageView) view.findViewById(R.id.fl2_avatar2);

					ImageLoader.getInstance().displayImage(json.optString(0), rolePicFL2_1);
					ImageLoader.getInstance().displayImage(json.optString(1), rolePicFL2_2);

					// Both views get one shared width from index 1. The params variable is reused,
					// but each view's own LayoutParams is fetched before it is edited.
					if(iconSize.length > 1)
					{
						ViewGroup.LayoutParams params = rolePicFL2_1.getLayoutParams();
						int width = DensityUtil.dpToPx(context, iconSize[1]);
						params.width = width;
						params.height = width;
						rolePicFL2_1.setLayoutParams(params);
						params = rolePicFL2_2.getLayoutParams();
						params.width = width;
						params.height = width;
						rolePicFL2_2.setLayoutParams(params);
					}
					break;
				}

				case 3:
				{
					view.findViewById(R.id.fl_1).setVisibility(View.GONE);
					view.findViewById(R.id.fl_2).setVisibility(View.GONE);
					view.findViewById(R.id.fl_3).setVisibility(View.VISIBLE);
					view.findViewById(R.id.fl_4).setVisibility(View.GONE);
					view.findViewById(R.id.fl_more).setVisibility(View.GONE);
					ImageView rolePicFL3_1 = (ImageView) view.findViewById(R.id.fl3_avatar1);
					ImageView rolePicFL3_2 = (ImageView) view.findViewById(R.id.fl3_avatar2);
					ImageView rolePicFL3_3 = (ImageView) view.findViewById(R.id.fl3_avatar3);

					ImageLoader.getInstance().displayImage(json.optString(0), rolePicFL3_1);
					ImageLoader.getInstance().displayImage(json.optString(1), rolePicFL3_2);
					ImageLoader.getInstance().displayImage(json.optString(2), rolePicFL3_3);

					// Index 2 sizes all three views of the three-icon group.
					if(iconSize.length > 2)
					{
						ViewGroup.LayoutParams params = rolePicFL3_1.getLayoutParams();
						int width = DensityUtil.dpToPx(context, iconSize[2]);
						params.width = width;
						params.height = width;
						rolePicFL3_1.setLayoutParams(params);
						params = rolePicFL3_2.getLayoutParams();
						params.width = width;
						params.height = width;
						rolePicFL3_2.setLayoutParams(params);
						params = rolePicFL3_3.getLayoutParams();
						params.width = width;
						params.height = width;
						rolePicFL3_3.setLayoutParams(params);
					}
					break;
				}

				case 4:
				{
					view.findViewById(R.id.fl_1).setVisibility(View.GONE);
					view.findViewById(R.id.fl_2).setVisibility(View.GONE);
					view.findViewById(R.id.fl_3).setVisibility(View.GONE);
					view.findViewById(R.id.fl_4).setVisibility(View.VISIBLE);
					view.findViewById(R.id.fl_more).setVisibility(View.GONE);

					ImageView rolePicFL4_1 = (ImageView) view.findViewById(R.id.fl4_avatar1);
					ImageView rolePicFL4_2 = (ImageView) view.findViewById(R.id.fl4_avatar2);
					ImageView rolePicFL4_3 = (ImageView) view.findViewById(R.id.fl4_avatar3);
					ImageView rolePicFL4_4 = (ImageView) view.findViewById(R.id.fl4_avatar4);

					ImageLoader.getInstance().displayImage(json.optString(0), rolePicFL4_1);
					ImageLoader.getInstance().displayImage(json.optString(1), rolePicFL4_2);
					ImageLoader.getInstance().displayImage(json.optString(2), rolePicFL4_3);
					ImageLoader.getInstance().displayImage(json.optString(3), rolePicFL4_4);

					// Index 3 sizes all four views of the four-icon group.
					if(iconSize.length > 3)
					{
						ViewGroup.LayoutParams params = rolePicFL4_1.getLayoutParams();
						int width = DensityUtil.dpToPx(context, iconSize[3]);
						params.width = width;
						params.height = width;
						rolePicFL4_1.setLayoutParams(params);
						params = rolePicFL4_2.getLayoutParams();
						params.width = width;
						params.height = width;
						rolePicFL4_2.setLayoutParams(params);
						params = rolePicFL4_3.getLayoutParams();
						params.width = width;
						params.height = width;
						rolePicFL4_3.setLayoutParams(params);
						params = rolePicFL4_4.getLayoutParams();
						params.width = width;
						params.height = width;
						rolePicFL4_4.setLayoutParams(params);
					}
					break;
				}

				// Reached for any length above 4, since 0 and the parse failure were already
				// handled by the letter-avatar branch.
				default:
				{
					view.findViewById(R.id.fl_1).setVisibility(View.GONE);
					view.findViewById(R.id.fl_2).setVisibility(View.GONE);
					view.findViewById(R.id.fl_3).setVisibility(View.GONE);
					view.findViewById(R.id.fl_4).setVisibility(View.GONE);
					view.findViewById(R.id.fl_more).setVisibility(View.VISIBLE);

					ImageView rolePicFLMore_1 = (ImageView) view.findViewById(R.id.fl5_avatar1);
					ImageView rolePicFLMore_2 = (ImageView) view.findViewById(R.id.fl5_avatar2);
					ImageView rolePicFLMore_3 = (ImageView) view.findViewById(R.id.fl5_avatar3);
					ImageView rolePicFLMore_4 = (ImageView) view.findViewById(R.id.fl5_avatar4);
					ImageView rolePicFLMore_5 = (ImageView) view.findViewById(R.id.fl5_avatar5);

					ImageLoader.getInstance().displayImage(json.optString(0), rolePicFLMore_1);
					ImageLoader.getInstance().displayImage(json.optString(1), rolePicFLMore_2);
					ImageLoader.getInstance().displayImage(json.optString(2), rolePicFLMore_3);
					ImageLoader.getInstance().displayImage(json.optString(3), rolePicFLMore_4);
					ImageLoader.getInstance().displayImage(json.optString(4), rolePicFLMore_5);

					// Index 4 covers every count of five or more, so all larger groups share one
					// icon size.
					if(iconSize.length > 4)
					{
						ViewGroup.LayoutParams params = rolePicFLMore_1.getLayoutParams();
						int width = DensityUtil.dpToPx(context, iconSize[4]);
						params.width = width;
						params.height = width;
						rolePicFLMore_1.setLayoutParams(params);
						params = rolePicFLMore_2.getLayoutParams();
						params.width = width;
						params.height = width;
						rolePicFLMore_2.setLayoutParams(params);
						params = rolePicFLMore_3.getLayoutParams();
						params.width = width;
						params.height = width;
						rolePicFLMore_3.setLayoutParams(params);
						params = rolePicFLMore_4.getLayoutParams();
						params.width = width;
						params.height = width;
						rolePicFLMore_4.setLayoutParams(params);
						params = rolePicFLMore_5.getLayoutParams();
						params.width = width;
						params.height = width;
						rolePicFLMore_5.setLayoutParams(params);
					}
					break;
				}
			}
		}
	}
}
