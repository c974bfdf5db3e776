/*
 * Turns chat text plus a JSON list of range entries into styled, clickable spannable text, and
 * converts between such entries and plain strings. Each entry is an array: slot 0 a style tag,
 * slot 1 a UTF-8 byte offset, later slots its payload. parseRichText and applyReplacements walk
 * the entries in order, turning each byte offset into a character index with truncateUtf8 and
 * tracking how earlier insertions shift later offsets. Helper builders make image, styled-text,
 * remote-image, button and click spans. serializeRanges writes EmojiItem lists in that layout, and
 * removeRanges strips such ranges back out.
 */
package com.tencent.gamehelper.ui.chat.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.ChatItemStyle;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.itemview.RemoteChatItemView;
import com.tencent.gamehelper.ui.moment.common.GameInfoLinkSpan;
import com.tencent.gamehelper.ui.moment.common.PersonLinkSpan;
import com.tencent.gamehelper.utils.ImageOptions;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiSpanBuilder {

	static final String logTag = EmojiSpanBuilder.class.getSimpleName();

	/**
	 * Application context captured once at class load; every resource lookup and dp conversion
	 * here uses it rather than a caller's context.
	 */
	private static Context appContext = GameConfig.getInstance().getContext();

	// 生成表情span
	public static SpannableString buildImageSpan(int resId, String imageText) {
		// Emoji images from this entry point are a fixed 25dp square.
		int padding = DensityUtil.dp2px(appContext, 25.0F);

		return buildScaledImageSpan(resId, imageText, padding, padding);
	}

	private static SpannableString buildScaledImageSpan(int resId,
			String imageText, int destWidth, int destHeight) {
		SpannableString spanned = null;

		// Returns null when the resource id is not positive or the text is empty; otherwise one
		// image span covers the whole text.
		if (resId > 0 && !TextUtils.isEmpty(imageText)) {
			spanned = new SpannableString(imageText);
			Bitmap bitmap = BitmapFactory.decodeResource(
					appContext.getResources(), resId);
			bitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
			ImageSpan imageSpan = new ImageSpan(appContext, bitmap);
			spanned.setSpan(imageSpan, 0, imageText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spanned;
	}

	public static SpannableString buildEmojiSpan(String name) {
		int padding = DensityUtil.dp2px(appContext, 25.0F);

		return buildNamedDrawableSpan(name, padding, padding);
	}

	/**
	 * Marker span: getSpanContext reads the context from the first such span on a text, so click
	 * spans built without a context can still act.
	 */
	public static class ContextHolderSpan {
		public Context context = null;
	}

	public static Context getSpanContext(CharSequence text) {
		Context context = null;
		// Only SpannableString text is searched; a SpannableStringBuilder or plain string yields
		// null.
		if (text instanceof SpannableString) {
			ContextHolderSpan[] spans = ((SpannableString) text).getSpans(0,
					text.length(), ContextHolderSpan.class);
			if (spans != null && spans.length > 0) {
				context = spans[0].context;
			}
		}
		return context;
	}

	private static SpannableString buildNamedDrawableSpan(String emojiName,
			int destWidth, int destHeight) {
		String TAG = "em";
		// getIdentifier returns 0 for an unknown name; the following decode and scale then fail,
		// the exception is caught, and the two-character text comes back with no image.
		int id = appContext.getResources().getIdentifier(emojiName, "drawable",
				appContext.getPackageName());
		String text = TAG;

		SpannableString spanString = new SpannableString(text);

		try {
			Bitmap bitmap = BitmapFactory.decodeResource(
					appContext.getResources(), id);
			bitmap = Bitmap.createScaledBitmap(bitmap, destWidth,
					destHeight, true);
			ImageSpan span = new CenteredImageSpan(appContext, bitmap);
			spanString.setSpan(span, 0, TAG.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return spanString;
	}

	public static CharSequence formatMessage(String message, String rangeData,
			int padding, int style) {
		// The padding and style arguments land in parseRichText's wh and padding slots, which
		// tag-1 emoji use as width and height.
		return parseRichText(null, null, message, rangeData, padding, style, false,
				0);
	}

	/**
	 * 分析富文本内容，context 用于渲染内容(文字或者图片)的点击事件
	 * 
	 * @param message      需要添加样式的文字内容
	 * @param rangeData    需要添加样式的描述索引
	 * @return 添加样式后的内容
	 */
	public static CharSequence parseRichText(Context context, TextView tv,
			String message, String rangeData, int wh, int padding,
			boolean isShowEtc, long roleId) {

		CharSequence result = message;

		// 如果没有需要渲染的内容直接返回
		if (TextUtils.isEmpty(rangeData) || rangeData.equals("[]"))
			return result;

		CharSequence msg = message == null ? "" : message;
		result = msg;

		SpannableStringBuilder builder = new SpannableStringBuilder(msg);

		// A JSONException anywhere stops the loop but keeps what was already inserted; a
		// non-numeric string tag or offset throws NumberFormatException, which is not caught here.
		try {
			JSONArray mergeInfoArray = new JSONArray(rangeData);

			if (mergeInfoArray.length() == 0) {
				return result;
			}
			// Extra UTF-8 bytes from earlier tag-5 insertions, added to every later offset.
			int len = 0;

			for (int i = 0; i < mergeInfoArray.length(); i++) {
				JSONArray restrictInfoArray = mergeInfoArray.getJSONArray(i);
				Object obj = restrictInfoArray.get(3);
				String contentJson = "";
				if (obj instanceof String) {
					contentJson = (String) obj;
				}
				int styleTag = toInt(restrictInfoArray.get(0));

				SpannableString spanString = null;

				if (styleTag == 1) {//表情内容
					spanString = buildNamedDrawableSpan(contentJson, wh, padding);
				} else if (styleTag == 20) {
					// Tag 20 text comes from slot 3, its style string from slot 4 and its click
					// payload from slot 5.
					spanString = buildStyledSpan(context, restrictInfoArray.optString(3), restrictInfoArray.optString(4),
							restrictInfoArray.optString(5), wh, isShowEtc);
				} else if (styleTag == 21) {
					int rowSpan = restrictInfoArray.optInt(2);
					String url = restrictInfoArray.optString(3);
					String imageSetting = restrictInfoArray.optString(4);
					String actionJson = restrictInfoArray.optString(5);
					// Stamps the role id, as a string, into the click payload as f_svrId; a
					// payload that is not a JSON object is passed on unchanged.
					try {
						JSONObject jsonObject = new JSONObject(actionJson);
						jsonObject.put("f_svrId", roleId + "");
						actionJson = jsonObject.toString();
					}catch (Exception e) {

					}
					spanString = buildImageTextSpan(context, tv, url, rowSpan, imageSetting, actionJson, padding, isShowEtc);
				} else {
					// Remaining tags read a JSON object from slot 3, so a malformed one ends
					// parsing; tags with no branch below insert the plain roleName.
					JSONObject jo = new JSONObject(contentJson);
					String span = jo.optString("roleName");
					if (styleTag == 16
							|| styleTag == 5) {
						span = jo.optString("nickname", "");
					}
					spanString = new SpannableString(span);
					if (styleTag == 5) {
						long reciverId = JsonUtil.getLong(jo, "roleId");
						Role role = AccountMgr.getInstance().getCurrentRole();
						if (!TextUtils.isEmpty(span)) {
							// Mentions are colored only when they target the current role or carry
							// roleId 0.
							if ((role != null && role.f_roleId == reciverId)
									|| reciverId == 0) {
								spanString.setSpan(new ForegroundColorSpan(
										0xFF0076FF), 0, span.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}

					} else if (styleTag == 16) {
						HomePageFunction function = new HomePageFunction();
						function.functionId = 10005;
						function.className = "com.tencent.gamehelper.ui.personhomepage.HomePageActivity";
						long friendId = JsonUtil.getLong(jo, "userId");
						// Only positive user ids get a profile link; otherwise the nickname stays
						// plain text.
						if (friendId > 0) {
							PersonLinkSpan spen = new PersonLinkSpan();
							spen.init(null, null, friendId);
							spanString.setSpan(spen, 0, span.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					} else if (styleTag == 18) {
						spanString = buildButtonSpan(context, contentJson);
						if (spanString == null) {
							// An unusable button entry is skipped entirely, inserting nothing and
							// leaving len unchanged.
							continue;
						}
					}
				}

				int indexRange = toInt(restrictInfoArray.get(1));

				int start;
				if (indexRange == 0) {
					start = 0;
				} else {
					// Offset 5 with len 1 keeps the first 6 UTF-8 bytes of the text built so far;
					// that prefix's character count is the insert position.
					String sub = truncateUtf8(builder.toString(),
							indexRange + len);
					if (sub == null) {
						// An offset past the end of the text discards the whole result.
						return "";
					}
					start = sub.length();
				}
				builder.insert(start, spanString);
				if (styleTag == 5) {
					// Only tag-5 insertions shift later offsets: a 3-byte nickname such as "Bob"
					// adds 1, so the next offset moves one byte further.
					len += toUtf8Bytes(spanString).length - 2;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		result = builder;

		return result;
	}

	/**
	 * Returns null unless contentJson has a button object and a non-empty name; the leading space
	 * of " name" is drawn as a 14dp link icon, and the whole text opens the button's function.
	 */
	private static SpannableString buildButtonSpan(Context context, String contentJson) {
		SpannableString spanString = null;
		String name = null;
		JSONObject buttonJson = null;
		try {
			JSONObject jsonObject = new JSONObject(contentJson);
			buttonJson = jsonObject.optJSONObject("button");
			name = jsonObject.optString("name");
		}catch (Exception e) {

		}
		if (buttonJson != null) {
			HomePageFunction function = new HomePageFunction(buttonJson);
			if (!TextUtils.isEmpty(name)) {
				String targetStr = " " + name;
				spanString = new SpannableString(targetStr);
				Drawable drawable = ContextCompat.getDrawable(MainApplication.getMainApplication(), R.drawable.momont_content_link);
				int size = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 14.0F);
				drawable.setBounds(0, 0, size, size);
				spanString.setSpan(new CenteredImageSpan(drawable, CenteredImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanString.setSpan(new GameInfoLinkSpan(function), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spanString;
	}

	private static SpannableString buildStyledSpan(Context context, String content, String styledRange, String actionDataJson, final int wh, boolean isShowEtc) {
		SpannableString spanString = new SpannableString(content);
		// Each parsed style key is matched against ChatItemStyle's short names and applied over
		// the whole content.
		Set<Map.Entry<String, Integer>> set = ChatMsgUtils.parseStyle(styledRange).entrySet();
		for (Map.Entry<String, Integer> entry : set) {
			Integer value = entry.getValue();
			if (ChatItemStyle.get().getSimpleName("background").equals(entry.getKey())) {
				// 背景样式在此不处理
			} else if (ChatItemStyle.get().getSimpleName("backgroundColor").equals(entry.getKey())) {
				String fontColor = ChatItemStyle.get().getFontColor(value, 0);
				if (!TextUtils.isEmpty(fontColor)) {
					// Color.parseColor throws IllegalArgumentException on an unrecognised color
					// string.
					int color = Color.parseColor(fontColor);
					spanString.setSpan(new BackgroundColorSpan(color), 0, content.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else if (ChatItemStyle.get().getSimpleName("fontColor").equals(entry.getKey())) {
				String fontColor = ChatItemStyle.get().getFontColor(value, 0);
				if (!TextUtils.isEmpty(fontColor)) {
					int color = Color.parseColor(fontColor);
					spanString.setSpan(new ForegroundColorSpan(color), 0, content.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else if (ChatItemStyle.get().getSimpleName("fontSize").equals(entry.getKey())) {
				Integer fontSize = ChatItemStyle.get().getFontSize(value, 0);
				spanString.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, content.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (ChatItemStyle.get().getSimpleName("underline").equals(entry.getKey())) {
				if (ChatItemStyle.get().isUnderLine(value)) {
					spanString.setSpan(new UnderlineSpan(), 0, content.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else if (ChatItemStyle.get().getSimpleName("action").equals(entry.getKey())) {
				HomePageFunction function = ChatItemStyle.get().getAction(value, 0);
				if (function != null) {
					ClickableSpan span = buildClickSpan(context, function, actionDataJson);
					spanString.setSpan(span, 0, content.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return spanString;
	}

	private static SpannableString buildImageTextSpan(Context context, TextView textView, String url, int rowSpan, String style, String actionDataJson, final int wh, boolean isShowEtc) {
		StringBuilder builder = new StringBuilder();
		// Placeholder of rowSpan "图" characters for the image to cover; zero or negative rowSpan
		// gives empty text, so the spans cover nothing.
		while (rowSpan > 0) {
			builder.append("图");
			rowSpan--;
		}
		String content = builder + "";
		SpannableString spanString = new SpannableString(content);
		Set<Map.Entry<String, Integer>> set = ChatMsgUtils.parseStyle(style).entrySet();

		EmojiSpan emojiSpan = null;
		boolean isJustify = false;

		for (Map.Entry<String, Integer> entry : set) {
			Integer value = entry.getValue();
			if (ChatItemStyle.get().getSimpleName("img").equals(entry.getKey())) {
				ChatItemStyle.ImageObject imageObject = ChatItemStyle.get().getImg(value, 0);
				emojiSpan = imageObject != null ? new EmojiSpan(textView, imageObject.url, imageObject.mWidth, imageObject.mHeight) : emojiSpan;
			} else if (ChatItemStyle.get().getSimpleName("action").equals(entry.getKey())) {
				HomePageFunction function = ChatItemStyle.get().getAction(value, 0);
				if (function != null) {
					ClickableSpan span = buildClickSpan(context, function, actionDataJson);
					spanString.setSpan(span, 0, content.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else if (ChatItemStyle.get().getSimpleName("align").equals(entry.getKey())
					&& "justify".equalsIgnoreCase(ChatItemStyle.get().getAlign(value, 0, isShowEtc))) {
				isJustify = true;
			}
		}
		// A non-empty url replaces any image chosen by the img style, using the size parsed from
		// the style when one is present.
		if (!TextUtils.isEmpty(url)) {
			Point point = ChatMsgUtils.parseImageSize(style);
			if (point == null) {
				emojiSpan = new EmojiSpan(textView, url);
			} else {
				emojiSpan = new EmojiSpan(textView, url, point.x, point.y);
			}
		}
		if (emojiSpan != null) {
			// Justified images are loaded as the view's background rather than drawn inline; the
			// text keeps only a size span, and only an EmojiTextView is told the image size.
			if (isJustify) {
				if (textView instanceof EmojiTextView) {
					spanString.setSpan(new ImageSizeSpan(emojiSpan.getWidth(), emojiSpan.getHeight()), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					((EmojiTextView) textView).setImageSize(emojiSpan.getWidth(), emojiSpan.getHeight());
				}
				ImageLoader.getInstance().displayImage(emojiSpan.url, new RemoteChatItemView.BackgroundImageAware(emojiSpan.url, textView), ImageOptions.emptyOptions);
			} else {
				spanString.setSpan(emojiSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spanString;
	}

	/**
	 * Stores actionDataJson in function.extraParams when it parses, changing the passed function
	 * object itself; a malformed payload is logged and the old params stay.
	 */
	public static ClickableSpan buildClickSpan(final Context context,
			final HomePageFunction function, String actionDataJson) {
		if (!TextUtils.isEmpty(actionDataJson)) {
			try {
				function.extraParams = new JSONObject(actionDataJson);
			} catch (JSONException e) {
				TLog.printStackTrace(e);
			}
		}

		return new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				Context context1 = context;

				// Without a build-time context, the context comes from a ContextHolderSpan on the
				// clicked TextView's text; with neither, the click does nothing.
				if (context1 == null && widget instanceof TextView) {

					context1 = getSpanContext(((TextView) widget).getText());
				}

				if (context1 != null) {

					Jumper.jumpWithGame(context1, AccountMgr.getInstance()
							.getCurrentGameInfo(), function);
				}
			}

			// 保持文字原有样式，不加下划线和链接色
			@Override
			public void updateDrawState(TextPaint ds) {
			}
		};
	}

	/**
	 * 换成表情标签
	 */
	public static String applyReplacements(String msg, String mergedRangeInfos) {
		String result = msg;

		// Returns msg as is only when both inputs are empty; a null msg with range data becomes an
		// empty string.
		if (!TextUtils.isEmpty(msg) || !TextUtils.isEmpty(mergedRangeInfos)) {
			result = msg == null ? "" : msg;

			if (mergedRangeInfos == null)
				return result;

			// Any failure stops at the current entry and returns the text with earlier insertions
			// kept.
			try {

				JSONArray mergeInfoArray = new JSONArray(mergedRangeInfos);

				if (mergeInfoArray.length() == 0)
					return result;

				Map<String, Emoji> map = EmojiManager.getInstance(appContext)
						.load().getEmojiMap();
				int shrinkLen = 0;

				for (int i = 0; i < mergeInfoArray.length(); i++) {
					JSONArray restrictInfoArray = mergeInfoArray
							.getJSONArray(i);

					int posArg1 = toInt(restrictInfoArray.get(1));
					// An offset past the end of the text gives a null prefix, so the emoji file
					// name is inserted at index 0.
					String sub = truncateUtf8(result, posArg1 + shrinkLen);

					int index = 0;
					if (sub != null) {
						index = sub.length();
					}

					Object obj = restrictInfoArray.get(3);
					String name = "";
					if (obj instanceof String) {
						name = (String) obj;
					}

					// Entries whose slot 3 names no known emoji are skipped without changing
					// shrinkLen.
					if (!map.containsKey(name)) {
						continue;
					}

					Emoji emoji = map.get(name);

					// 加上shrinkLen，补上bytes->length的距离
					String start = result.substring(0, index);
					String between = emoji.fileName;
					String end = result.substring(index, result.length());

					result = start + between + end;

					// A 6-byte file name adds 4, so the next offset is read 4 bytes further into
					// the grown text.
					shrinkLen += utf8Length(emoji.fileName) - 2;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return result;
	}

	private static int utf8Length(String str) {
		int ret = 0;
		if (str != null) {
			try {
				ret = str.getBytes("UTF-8").length;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Expects emojiRanges sorted by start; each start is a byte offset into the original text, so
	 * bytes already removed are subtracted first. For ranges at byte 0 with length 3 and at byte
	 * 10, the second is looked up at byte 7 of the shortened text.
	 */
	public static String removeRanges(String message, List<EmojiItem> emojiRanges) {
		String result = message;

		if (!TextUtils.isEmpty(result) && emojiRanges != null && emojiRanges.size() != 0) {

			int shrinkLen = 0;
			for (int i = 0; i < emojiRanges.size(); i++) {
				EmojiItem emojiItem = emojiRanges.get(i);

				int msgBytesLen = emojiItem.start - shrinkLen;

				int start;
				if (msgBytesLen == 0) {
					start = 0;
				} else {
					String sub = truncateUtf8(result, msgBytesLen);
					// An offset past the end falls back to removing at the start of the text.
					if (sub == null) {
						start = 0;
					} else {
						start = sub.length();
					}

				}

				// The removed character count comes from ChatMsgUtils.getTextLength and is clamped
				// to the text's end.
				int end = start + ChatMsgUtils.getTextLength(emojiItem);

				if (end > result.length()) {
					end = result.length();
				}

				String healthyStr = result.substring(0, start)
						+ result.substring(end, result.length());
				result = healthyStr;

				shrinkLen += emojiItem.length;

			}

		}

		return result;
	}

	/**
	 * Returns null for null input.
	 */
	public static byte[] toUtf8Bytes(CharSequence cs) {
		byte[] bytes = null;
		if (cs != null) {
			try {
				bytes = cs.toString().getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return bytes;
	}

	private static byte[] truncateUtf8Bytes(String origin, int afterTruncationLen) {
		byte[] dst = null;

		try {
			if (origin != null)// 如果消息内容为空，就不处理了
			{
				// Returns null when afterTruncationLen exceeds the byte length, and an empty array
				// for 0.
				int len = origin.getBytes().length;
				if (len >= afterTruncationLen) {
					byte[] src = origin.getBytes("UTF-8");
					dst = new byte[afterTruncationLen];
					System.arraycopy(src, 0, dst, 0, afterTruncationLen);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return dst;
	}

	/**
	 * 输入，需要截取的长度（根据utf－8编码计算的）。 输出，根据长度截取字符串，如果输入的长度比字符串长，则返回null
	 * 
	 * @param origin   原始字符串
	 * @param afterTruncationLen 截取长度
	 * @return 截取后的字符串
	 */
	public static String truncateUtf8(String origin, int afterTruncationLen) {
		String ret = null;

		byte[] truncateUtf8 = truncateUtf8Bytes(origin, afterTruncationLen);
		if (truncateUtf8 != null) {
			// Decodes with the platform default charset; a cut inside a multi-byte character
			// leaves trailing bytes that decode to a replacement character and still count toward
			// the prefix length.
			ret = new String(truncateUtf8);
		}
		return ret;
	}

	public static boolean containsRole(long roleId, String data) {
		if (TextUtils.equals("[]", data)) return false;
		if (TextUtils.isEmpty(data)) return false;
		// Cheap substring check skips JSON parsing when no entry can hold a roleId.
		if (data.contains("roleId")) {
			try {
				JSONArray jsonArray = new JSONArray(data);
				int itemCount = jsonArray.length();
				for (int i = 0; i < itemCount; i++) {
					JSONArray array = jsonArray.getJSONArray(i);
					Integer code = toInt(array.get(0));
					// Only tag-5 mention entries are compared; the first matching roleId returns
					// true, and a parse error ends the scan with false.
					switch (code) {
						case 5:
							JSONObject object = new JSONObject(array.getString(3));
							long reciverId = JsonUtil.getLong(object, "roleId");
							if (reciverId == roleId) {
								return true;
							}
							break;
						default:
							break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Accepts an Integer or a decimal string; any other type, such as Long or Double, yields 0,
	 * and a non-numeric string throws NumberFormatException.
	 */
	private static Integer toInt(Object obj) {
		Integer result = 0;
		if (obj instanceof Integer) {
			result = (Integer) obj;
		} else if (obj instanceof String) {
			result = Integer.valueOf((String) obj);
		}

		return result;
	}

	public static String removeRangesSorted(String content, List<EmojiItem> emojiRanges) {
		String result2;
		// A null content throws here; whitespace-only content returns an empty string.
		if (TextUtils.isEmpty(content.trim())) {
			result2 = "";
		} else {
			if ((emojiRanges != null) && (emojiRanges.size() > 1)) {
				// Sorts the caller's list in place, which removeRanges relies on.
				sortByStart(emojiRanges);
			}
			result2 = removeRanges(content, emojiRanges);
		}

		return result2;
	}

	public static String serializeRanges(List<EmojiItem> emojiRanges) {
		if ((emojiRanges != null) && (emojiRanges.size() > 1)) {
			sortByStart(emojiRanges);
		}

		// Each item becomes [type, start, length, content], the layout parseRichText and
		// applyReplacements read; a null or empty list gives "[]".
		JSONArray jArray = new JSONArray();

		if (emojiRanges != null && emojiRanges.size() > 0) {
			for (EmojiItem emojiItem : emojiRanges) {
				JSONArray temp = new JSONArray();

				temp.put(emojiItem.type);
				temp.put(emojiItem.start);
				temp.put(emojiItem.length);
				temp.put(emojiItem.content);
				jArray.put(temp);
			}
		}

		return jArray.toString();
	}

	private static void sortByStart(List<EmojiItem> emojiRanges) {
		// Collections.sort is stable, so items with equal starts keep their relative order.
		Collections.sort(emojiRanges, new Comparator<EmojiItem>() {

			@Override
			public int compare(EmojiItem emo1, EmojiItem emo2) {
				int start1 = emo1.start;
				int start2 = emo2.start;

				return Integer.valueOf(start1).compareTo(start2);
			}

		});
	}

	public static String leadingWhitespace(String source) {
		int len = source.length();
		int st = 0;

		// Every char up to and including the space, control characters too, counts as whitespace;
		// an all-whitespace string is returned whole.
		while ((st < len) && (source.charAt(st) <= ' ')) {
			st++;
		}

		return source.substring(0, st);
	}

}
