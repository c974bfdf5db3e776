/*
 * Supplies blocked-call and blocked-message records and counts from RejectedPhoneStorage and
 * RejectedMsgStorage, filling in missing contact names. A single shared instance keeps the first
 * Context given to getInstance and uses it for contacts queries. The list getters look up names
 * for entries that lack one, write the whole list back to storage, then return it.
 * formatRejectTime chooses the display format by day.
 */
package com.tencent.notification;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tencent.common.util.TimeFormatter;
import com.tencent.gamehelper.storage.RejectedMsgStorage;
import com.tencent.gamehelper.storage.RejectedPhoneStorage;

import java.util.List;

public class RejectStatsHelper{
    /**
     * 上下文
     */
    private Context context;
    
    /**
     * 静态类实例对象
     */
    private static RejectStatsHelper instance;
    
    /**
     * 获取本类唯一实例
     */
    public static synchronized RejectStatsHelper getInstance(Context context) {
        // The Context from the first call is kept in the static instance; contexts passed on later
        // calls are ignored.
        if (instance == null) {
            instance = new RejectStatsHelper(context);
        }
        return instance;
    }

    /**
     * 初始化
     */
    private RejectStatsHelper(Context context) {
        super();
        this.context = context;
    }
    
    // ==================================== 统计方法 ====================================
    
    /**
     * 获取已屏蔽来电数量
     * @return 已屏蔽来电数量
     */
    public int getRejectedPhoneCount(){
        return RejectedPhoneStorage.getInstance().getCount();
    }
    
    /**
     * 获取已屏蔽短信数量
     * @return 已屏蔽短信数量
     */
    public int getRejectedMessageCount(){
        return RejectedMsgStorage.getInstance().getCount();
    }

    public int getTodayRejectPhoneCount2() {
        return RejectedPhoneStorage.getInstance().getTodayRejectPhoneCount();
    }

    public int getTodayRejectMessageCount2() {
        return RejectedMsgStorage.getInstance().getTodayRejectMessageCount();
    }

    /**
     * 获取已屏蔽的电话列表
     * 包含号码、被屏蔽电话的时间和姓名
     * @return 电话对象列表
     */
    public List<RejectedPhone> getRejectedPhones() {
        List<RejectedPhone> list = RejectedPhoneStorage.getInstance().getAllItem();
        for (RejectedPhone phone : list) {
            // Entries with an empty name or the placeholder name are looked up again on every
            // call, so a contact added later replaces the placeholder.
            if (TextUtils.isEmpty(phone.f_username) || "\u672a\u77e5".equals(phone.f_username)){
                phone.f_username = lookupContactName(phone.f_phone_number);
            }
        }
        // The whole list is written back after the loop, so names found here are stored along with
        // the unchanged entries.
        RejectedPhoneStorage.getInstance().updateList(list);
        return list;
    }
    
    /**
     * 获取已经屏蔽的短信列表
     * 包含号码、被屏蔽短信的时间、姓名和短信内容
     * @return 短信对象列表
     */
    public List<RejectedMessage> getRejectedMessages() {
        List<RejectedMessage> list = RejectedMsgStorage.getInstance().getAllItem();
        for (RejectedMessage msg : list) {
            if (TextUtils.isEmpty(msg.f_username) || "\u672a\u77e5".equals(msg.f_username)){
                msg.f_username = lookupContactName(msg.f_phone_number);
            }
        }
        RejectedMsgStorage.getInstance().updateList(list);
        return list;
    }

    /**
     * Stores a call without a name; getRejectedPhones resolves the name when the list is next
     * read.
     */
    public void addRejectedPhone(String phoneNumber, long rejectedTime) {
        RejectedPhone phone = new RejectedPhone();
        phone.f_phone_number = phoneNumber;
        phone.f_phone_time = rejectedTime;
        RejectedPhoneStorage.getInstance().add(phone);
    }

    private String lookupContactName(String phoneNumber) {
        // The placeholder is returned when the cursor is null or has no rows. With several
        // matching rows, the last row's name wins.
        String name = "\u672a\u77e5";
        String[] projections = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER };
        ContentResolver resolver = context.getContentResolver();
        // The number must equal the stored NUMBER column exactly, so the same number saved with
        // other spacing or a prefix does not match.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projections,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[]{ String.valueOf(phoneNumber) }, null);
        if (cursor != null){
            for (int i = 0; i < cursor.getCount(); i++){
                cursor.moveToPosition(i);
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
            cursor.close();
        }
        return name;
    }


    public static String formatRejectTime(long time) {
        // Times whose day stamp equals today's show only the time of day. Any other day, past or
        // future, shows date and time.
        if (TimeFormatter.getDayStamp(time) == TimeFormatter.getDayStamp(System.currentTimeMillis())) {
            return TimeFormatter.formatTodayTime(time);
        } else {
            return TimeFormatter.formatDateTime(time);
        }
    }
}
