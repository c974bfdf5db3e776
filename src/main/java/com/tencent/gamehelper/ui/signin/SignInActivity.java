/*
 * Shows a sign-in calendar for the selected role, running from the previous month's same
 * day-of-month through the end of the current week, and lets the user request make-up sign-ins for
 * days the server marks as "retroactive". onCreate lays out placeholder days from the device
 * clock, then loadSignInRecords sends a SignInScene. queryListener parses the server's date and
 * day lists through fillMonthData into currMonthDays and lastMonthDays, and refreshCalendarView
 * rebuilds the grid list with buildCalendarDays. Tapping a retroactive cell opens a confirmation
 * dialog that calls requestRetroactiveSignIn, and signInListener then lowers the counters and
 * marks that cell signed. The date fields and the three day lists are shared by all of these
 * steps, so buildCalendarDays needs both month lists filled to their full month lengths first.
 */
package com.tencent.gamehelper.ui.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.NetworkUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SignInScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SignInScene2;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.signin.listener.RoleSelectListener;
import com.tencent.gamehelper.ui.signin.adapter.SignInDayAdapter;
import com.tencent.gamehelper.ui.signin.model.SignInDay;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.CustomDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import master.flame.danmaku.danmaku.util.TextParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RoleSelectListener so the RoleSelectPopup can report a newly picked role through
 * onRoleSelected, which reloads the records.
 */
public class SignInActivity extends BaseActivity implements RoleSelectListener
{
    /**
     * Both dialogs are kept in fields so the grid click handler can refuse to open a new one while
     * either is visible; each is replaced by a new instance on every show call.
     */
    private CustomDialogFragment retroactiveDialog;
    private CustomDialogFragment retroactiveFailedDialog;
    private TextParser msgParser;
    private TextView msgView;
    private TextView monthsView;
    private Role role;
    private GridView calendarGrid;
    private SignInDayAdapter calendarAdapter;
    private RelativeLayout contentLayout;
    private ProgressBar progressBar;
    private TextView errorMsgView;
    private TextView refreshButton;
    private View switchAccountView;
    private RoleSelectPopup presenter;
    /**
     * currentMonth is 1-based (January is 1) once set; these fields start from the device clock in
     * onCreate and are overwritten by the server's "today" in queryListener.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private int daysInCurrentMonth;
    /**
     * True when the current month's signed-in array contains currentDay; only read when the
     * separate today cell is built.
     */
    private boolean signedInToday = false;
    /**
     * 1-based number of the month before currentMonth, so 12 when currentMonth is 1; set in
     * onCreate and again by buildCalendarDays.
     */
    private int prevMonth;
    /**
     * Day of the previous month where the real (server-backed) part of the calendar begins:
     * currentDay, clamped to that month's length.
     */
    private int prevMonthStartDay;

    /**
     * In both month lists, index i holds the day numbered i + 1, so each list must be as long as
     * its month for the lookups in buildCalendarDays and fillMonthData.
     */
    private List<SignInDay> lastMonthDays = new ArrayList<SignInDay>();
    private List<SignInDay> currMonthDays = new ArrayList<SignInDay>();
    /**
     * Backing list of the grid adapter, in display order; the entries from prevMonthStartDay up to
     * yesterday are the same objects stored in the month lists, not copies.
     */
    private List<SignInDay> calendarDays = new ArrayList<SignInDay>();


    /**
     * Grid position of the last clicked cell; signInListener uses it to find the cell to mark when
     * the make-up response arrives.
     */
    private int selectedIndex;

    private int retroactiveCount;       //可补签次数
    private int monthRemain;            //本月剩余补签次数
    private int todayRemain;            //今天剩余补签次数

    /**
     * Read from the launching Intent (0 when absent); a nonzero eventId starts a timer here and
     * ends it in onDestroy.
     */
    private int eventId;
    private int modId;


    /**
     * Handles the sign-in record query: it rebuilds both month lists from the response and then
     * either refreshes the calendar or shows the error views, always through runOnUiThread.
     */
    private NetEndCallback queryListener = new NetEndCallback() {

        @Override
        public void onNetEnd(final int retCode, final int subCode, final String errorMsg, JSONObject responseObject, Object userData) {
            // A null response or any nonzero code takes the error path at the bottom, which shows
            // errorMsg and the refresh button.
            if (retCode == 0 && subCode == 0 && responseObject != null) {
                // fillMonthData appends to these lists, so they must be emptied first or a second
                // load would double their length and shift every index.
                currMonthDays.clear();
                lastMonthDays.clear();
                signedInToday = false;
                JSONArray currMonthSignInDays = null;
                JSONArray currMonthCanSignInDays = null;
                JSONArray lastMonthSignInDays = null;
                JSONArray lastMonthCanSignInDays = null;
                try {
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    String today = dataObject.getString("today");
                    Calendar cal = Calendar.getInstance();
                    // Clearing removes the current time so that only the parsed date fills the
                    // calendar.
                    cal.clear();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = sdf.parse(today);
                        cal.setTime(date);
                        currentYear = cal.get(Calendar.YEAR);
                        currentMonth = cal.get(Calendar.MONTH);
                        // Calendar.MONTH is 0-based; the increment keeps currentMonth 1-based like
                        // the rest of this class.
                        currentMonth++;
                        currentDay = cal.get(Calendar.DAY_OF_MONTH);
                        daysInCurrentMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    currMonthSignInDays = dataObject.getJSONArray("currMonthSignin");
                    currMonthCanSignInDays = dataObject.getJSONArray("currMonthCanSignin");
                    lastMonthSignInDays = dataObject.getJSONArray("lastMonthSignin");
                    lastMonthCanSignInDays = dataObject.getJSONArray("lastMonthCanSignin");
                    monthRemain = dataObject.getInt("monthRemain");
                    todayRemain = dataObject.getInt("todayRemain");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The "curMonth" tag sends the days into currMonthDays and lets signedInToday be
                // set.
                fillMonthData(daysInCurrentMonth,currMonthSignInDays,currMonthCanSignInDays,"curMonth");

                Calendar cal1 = Calendar.getInstance();
                cal1.clear();
                int preMonthDaysNumberOfDay = 0;
                // Previous month length: in January it is December of the year before (0-based
                // month 11); otherwise the 0-based index is currentMonth - 2, e.g. currentMonth 3
                // gives index 1, February.
                if (currentMonth == 1){
                    cal1.set(Calendar.YEAR,currentYear-1);
                    cal1.set(Calendar.MONTH,11);
                    preMonthDaysNumberOfDay = cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
                }else{
                    cal1.set(Calendar.YEAR,currentYear);
                    cal1.set(Calendar.MONTH,currentMonth - 2);
                    preMonthDaysNumberOfDay = cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
                }

                // Any tag other than "curMonth" fills lastMonthDays instead.
                fillMonthData(preMonthDaysNumberOfDay,lastMonthSignInDays,lastMonthCanSignInDays,"");

                // fillMonthData adds one entry per day of the month, so both lists are non-empty
                // whenever the month lengths came out positive.
                if (currMonthDays.size() != 0 && lastMonthDays.size() != 0) {
                    // View changes are posted with runOnUiThread rather than made directly from
                    // this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            refreshCalendarView();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            errorMsgView.setVisibility(View.VISIBLE);
                            refreshButton.setVisibility(View.VISIBLE);
                            // errorMsg is the one passed to this callback, so it is whatever text
                            // came with the response.
                            errorMsgView.setText(errorMsg);
                            updateSwitchAccountView();
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        errorMsgView.setVisibility(View.VISIBLE);
                        refreshButton.setVisibility(View.VISIBLE);
                        errorMsgView.setText(errorMsg);
                        updateSwitchAccountView();
                    }
                });

            }
        }
    };

    // 补签请求回调
    private NetEndCallback signInListener = new NetEndCallback() {
        @Override
        public void onNetEnd(final int retCode, final int subCode, final String errorMsg, JSONObject responseObject,Object userData) {
            // On success the counters shown in the tip each drop by one, matching the single day
            // just made up.
            if (retCode == 0 && subCode == 0) {
                retroactiveCount--;
                todayRemain--;
                monthRemain--;
                // The cell is looked up by the position clicked before the request; since the
                // object may also sit in a month list, setting its status updates both lists.
                SignInDay signInDay = calendarDays.get(selectedIndex);
                signInDay.setStatus("have_sign_in");
                calendarDays.set(selectedIndex,signInDay);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        // Passing the list back to the adapter makes the grid redraw with the new
                        // status, and the tip is rebuilt with the lowered counts.
                        calendarAdapter.setDays(calendarDays);
                        updateSignInTip();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        // The failure dialog shows the server's errorMsg.
                        showRetroactiveFailedDialog(errorMsg, true);
                    }
                });
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sign_in_award_btn:
                    showSignInAwardDialog();
                    break;
                case R.id.reflesh_btn:
                    // Refresh reloads for whichever role the popup currently has selected.
                    Role role = presenter.getSelectedRole();
                    loadSignInRecords(role);
                    break;
            }
        }
    };

    @Override
    protected void showToast(String text) {
        super.showToast(text);
    }

    @Override
    public void showProgress(String text)
    {
        super.showProgress(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Both dialogs are built but not shown so their fields are non-null before the first grid
        // click, which the click handler's null checks require to open any make-up dialog.
        showRetroactiveDialog(1000,1000,1000,false);
        showRetroactiveFailedDialog("1000",false);
        // 设置标题
        setTitle("签到补签");
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_Bar);
        errorMsgView = (TextView) findViewById(R.id.returnErrorMsg);
        refreshButton = (TextView) findViewById(R.id.reflesh_btn);
        refreshButton.setOnClickListener(clickListener);
        switchAccountView = findViewById(R.id.switch_account);
        switchAccountView.setVisibility(View.VISIBLE);
        switchAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showPopup(v);
            }
        });
        // The presenter is created after the switch-account listener is set, which is fine because
        // that listener only uses it when clicked.
        presenter = new RoleSelectPopup(this, this);
        presenter.setRoleSelectListener(this);
        presenter.registerEvents();
        msgView = (TextView) findViewById(R.id.msg_text);
        ImageView awardButton = (ImageView) findViewById(R.id.sign_in_award_btn);
        awardButton.setOnClickListener(clickListener);

        monthsView = (TextView) findViewById(R.id.months);
        // Provisional date from the device clock, used until the server's "today" arrives.
        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        currentMonth = cal.get(Calendar.MONTH);
        currentMonth++;
        currentDay = cal.get(Calendar.DAY_OF_MONTH);
        daysInCurrentMonth = getDaysInMonth(currentYear, currentMonth);
        // Placeholder entries make both month lists full-length so buildCalendarDays can index
        // them before any server data exists.
        for (int i = 1; i <= daysInCurrentMonth; i++) {
            SignInDay day = new SignInDay();
            day.setDay(i);
            day.setStatus("have_not_arrive");
            currMonthDays.add(day);
        }
        int daysInLastMonth = 0;
        if (currentMonth == 1){
            prevMonth = 12;
            daysInLastMonth = getDaysInMonth(currentYear-1,12);
        }else {
            prevMonth = currentMonth - 1;
            daysInLastMonth = getDaysInMonth(currentYear,currentMonth-1);
        }
        for (int i=1; i<=daysInLastMonth;i++){
            SignInDay signInDay = new SignInDay();
            signInDay.setDay(i);
            signInDay.setStatus("have_not_arrive");
            lastMonthDays.add(signInDay);
        }
        monthsView.setText(prevMonth + "月" +  "-" + currentMonth + "月");
        // Builds a first grid from the placeholders, so the calendar has cells while the query
        // runs.
        buildCalendarDays();

        calendarGrid = (GridView) findViewById(R.id.calendar);
        // The adapter and this activity hold the same calendarDays list, which buildCalendarDays
        // clears and refills in place.
        calendarAdapter = new SignInDayAdapter(this, calendarDays);
        calendarGrid.setAdapter(calendarAdapter);
        calendarGrid.setOnItemClickListener(itemClickListener);
        // 初始化
        role = presenter.getSelectedRole();

        // The first load uses the role the popup has selected at start; with none, only a toast
        // appears.
        loadSignInRecords(role);

        Intent i = getIntent();
        if (i != null) {
            // Missing extras default to 0.
            eventId = i.getIntExtra("eventId", 0);
            modId = i.getIntExtra("modId", 0);
            EventReporter.startGameTimerWithId(eventId, modId);
        }
    }


    /**
     * Stores the role (even a null one), hides the content and error views behind the progress
     * bar, and sends the query whose reply goes to queryListener.
     */
    private void loadSignInRecords(Role role) {
        this.role = role;
        // With a null role no request is sent and the views keep their current visibility.
        if (this.role != null) {
            contentLayout.setVisibility(View.GONE);
            errorMsgView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            SignInScene request = new SignInScene(this.role.f_roleId);
            request.setCallback(queryListener);
            NetSceneQueue.getInstance().sendAsync(request);
        } else {
            Toast.makeText(this, "请先绑定角色", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called on the UI thread after a successful query; shows the content, rebuilds the grid list,
     * and recomputes the outstanding make-up count.
     */
    private void refreshCalendarView() {
        contentLayout.setVisibility(View.VISIBLE);
        buildCalendarDays();
        updateSwitchAccountView();

        // The count is rebuilt from scratch over both month lists, so it only reflects the
        // statuses set by the latest fillMonthData call.
        retroactiveCount = 0;
        int size = currMonthDays.size();
        for (int i=0;i<size;i++){
            if ("retroactive".equals(currMonthDays.get(i).getStatus())){
                retroactiveCount ++;
            }
        }
        if (lastMonthDays.size() != 0){
            int size1 = lastMonthDays.size();
            for (int j=0; j<size1;j++){
                if ("retroactive".equals(lastMonthDays.get(j).getStatus())){
                    retroactiveCount ++;
                }
            }
        }
        // Runs after the count is done so the tip shows the new number; the month label uses
        // prevMonth as just recomputed by buildCalendarDays.
        updateSignInTip();
        monthsView.setText(prevMonth + "月" + "-" + currentMonth + "月");
        calendarAdapter.setDays(calendarDays);
    }

    /**
     * Cell taps: a "retroactive" day opens the make-up confirmation, and today's unsigned cell
     * opens the today dialog.
     */
    private GridView.OnItemClickListener itemClickListener = new GridView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedIndex = position;
            SignInDay day = calendarDays.get(position);

            // The visibility checks stop a second dialog from being stacked on one already open.
            if (day.getStatus().equals("retroactive") && retroactiveDialog != null && retroactiveFailedDialog != null && !retroactiveDialog.isVisible() && !retroactiveFailedDialog.isVisible()) {
                if (NetworkUtil.isNetworkAvailable(SignInActivity.this)){
                    // Only the monthly allowance is tested here before the confirmation appears.
                    if (monthRemain <= 0){   //本月补签次数已用完
                        showRetroactiveFailedDialog("本月补签次数已用完。",true);
                    }else{
                        int choosedDay = day.getDay();
                        int flipDelta = day.getMonth();
                        int choosedMonth = flipDelta;
                        int choosedYear = currentYear;
                        // A cell month above currentMonth can only be from the year before: when
                        // currentMonth is 1, a December cell (12 > 1) gets year currentYear - 1.
                        if (choosedMonth > currentMonth){
                            choosedYear = currentYear - 1;
                        }
                        showRetroactiveDialog(choosedYear, choosedMonth, choosedDay, true);
                    }
                }else{
                    showRetroactiveFailedDialog("请您检查网络后重新补签。",true);
                }

            }
            // Only the today cell built in buildCalendarDays can have this status.
            if (day.getStatus().equals("have_not_sign_in")) {
                showTodaySignInDialog();
            }
        }
    };

    /**
     * Fills calendarDays in week-aligned order for a grid whose first column is Sunday (Calendar
     * weekday 1): padding days, then the previous month from prevMonthStartDay, then the current
     * month up to today, then days to the end of today's week.
     */
    private void buildCalendarDays() {
        calendarDays.clear();
        int preMonthFisrtDay = 0;
        int preMonthDaysNumberOfDay = 0;
        int pyear = currentYear;

        if (currentMonth == 1){
            pyear -= 1;
            prevMonth = 12;
            preMonthDaysNumberOfDay = getDaysInMonth(currentYear-1,12);
        }else {
            prevMonth = currentMonth - 1;
            preMonthDaysNumberOfDay = getDaysInMonth(currentYear,currentMonth-1);
        }
        // Clamps when the previous month is shorter: with today the 31st and a 28-day previous
        // month, the start day becomes 28.
        if (currentDay > preMonthDaysNumberOfDay){
            prevMonthStartDay = preMonthDaysNumberOfDay;
        }else {
            prevMonthStartDay = currentDay;
        }

        // Weekday of the start date, 1 for Sunday through 7 for Saturday; weekday - 1 padding
        // cells are needed before it.
        preMonthFisrtDay = getDayOfWeek(pyear, prevMonth, prevMonthStartDay);

        // When the start day is smaller than its weekday, the previous month alone lacks enough
        // earlier days, so the padding begins in the month two back.
        if (prevMonthStartDay < preMonthFisrtDay){
            int previous = 0;
            int plus = 0;
            int pPrevious = 0;
            int pPlus = 0;
            int pprevious = 0;
            // The month two back is December of last year in February, November of last year in
            // January, and otherwise currentMonth - 2 in the same year.
            if (currentMonth == 2){
                previous = getDaysInMonth(currentYear-1, 12);
                plus = previous;
                pPrevious = 12;
                pPlus = pPrevious;
            } else if (currentMonth == 1){
                previous = getDaysInMonth(currentYear-1, 11);
                plus = previous;
                pPrevious = 11;
                pPlus = pPrevious;
            }else{
                previous = getDaysInMonth(currentYear, currentMonth-2);
                plus = previous;
                pPrevious = currentMonth-2;
                pPlus = pPrevious;
            }
            // Example: start day 2 on a Friday (weekday 6) with a 28-day month two back gives plus
            // = 28 - 4 + 1 = 25, so days 25-28 and then previous-month day 1 fill the 5 padding
            // cells.
            plus = plus - (preMonthFisrtDay - prevMonthStartDay);
            ++plus;
            for (int i=plus; i<=previous;i++){
                SignInDay day = new SignInDay();
                day.setDay(i);
                day.setMonth(pPlus);
                day.setStatus("have_not_arrive");
                calendarDays.add(day);
            }
            pprevious = 1;
            // Previous-month days before the start day complete the padding; these are new
            // "have_not_arrive" cells and cannot be tapped for a make-up.
            for (int j=pprevious; j<prevMonthStartDay; j++){
                SignInDay dayy = new SignInDay();
                dayy.setDay(j);
                dayy.setMonth(prevMonth);
                dayy.setStatus("have_not_arrive");
                calendarDays.add(dayy);
            }
        }else {
            // Example: start day 15 on a Wednesday (weekday 4) gives first = 12, so days 12, 13
            // and 14 fill the 3 padding cells.
            int first = prevMonthStartDay - preMonthFisrtDay;
            first++;
            for (int i=first; i<prevMonthStartDay; i++){
                SignInDay day = new SignInDay();
                day.setDay(i);
                day.setMonth(prevMonth);
                day.setStatus("have_not_arrive");
                calendarDays.add(day);
            }
        }
        // These entries are taken from lastMonthDays itself, so their server status shows and a
        // status set on a cell also changes the list.
        for (int i = prevMonthStartDay; i <= preMonthDaysNumberOfDay; i++){
            SignInDay day = lastMonthDays.get(i-1);
            day.setMonth(prevMonth);
            calendarDays.add(day);
        }
        // The current month contributes only days before today, taken from currMonthDays by index.
        for (int i = 1; i < currentDay; i++) {
            SignInDay day = currMonthDays.get(i - 1);
            day.setMonth(currentMonth);
            calendarDays.add(day);
        }

        // Today is always a new cell whose status comes only from signedInToday, so any status the
        // server gave today in currMonthDays is not shown.
        SignInDay today = new SignInDay();
        today.setDay(currentDay);
        today.setMonth(currentMonth);
        if (signedInToday) {
            today.setStatus("have_sign_in");
        } else {
            today.setStatus("have_not_sign_in");
        }
        calendarDays.add(today);
        // Cells still needed to reach Saturday: a Tuesday (weekday 3) needs 4 more.
        int nextFirstDay = 7 - getDayOfWeek(currentYear, currentMonth, currentDay);
        if (currentDay + nextFirstDay > daysInCurrentMonth) {
            for (int i = currentDay + 1; i <= daysInCurrentMonth; i++) {
                SignInDay day = new SignInDay();
                day.setDay(i);
                day.setMonth(currentMonth);
                day.setStatus("have_not_arrive");
                calendarDays.add(day);
            }
            // Example: today the 30th of a 31-day month on a Tuesday needs 4 cells; the 31st is
            // added above, then last = 4 - 1 = 3 next-month days.
            int last = nextFirstDay - (daysInCurrentMonth - currentDay);
            for (int i = 1; i <= last; i++) {
                SignInDay day = new SignInDay();
                day.setDay(i);
                day.setMonth(currentMonth+1);
                day.setStatus("have_not_arrive");
                calendarDays.add(day);
            }
        } else {
            for (int i = currentDay + 1; i <= currentDay + nextFirstDay; i++) {
                SignInDay day = new SignInDay();
                day.setDay(i);
                day.setMonth(currentMonth);
                day.setStatus("have_not_arrive");
                calendarDays.add(day);
            }
        }

    }

    /**
     * Shows the today dialog; its right button only dismisses it.
     */
    private void showTodaySignInDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.today_sign_in_dialog_layout, null);
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setCustomContentView(view);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "today_sign_in");
    }

    /**
     * Shows the reward dialog opened by the award button; its right button only dismisses it.
     */
    private void showSignInAwardDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.sign_in_dialog_layout, null);
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitle("签到领奖");
        dialog.setCustomContentView(view);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "sign_in");
    }

    /**
     * Converts dp to pixels rounding to the nearest pixel: 14 dp at density 2.75 gives 38.5 + 0.5,
     * truncated to 39.
     */
    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics()
                .density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Builds a new confirmation dialog for the given 1-based date; confirming dismisses it and
     * sends the make-up request for that same date.
     */
    private void showRetroactiveDialog(final int year, final int month, final int day, boolean shown) {
        View view = LayoutInflater.from(this).inflate(R.layout.retroactive_dialog_layout, null);
        TextView msg = (TextView) view.findViewById(R.id.retroactive_day_msg);
        msg.setText("您将对" + month + "月" + day + "日进行补签，每天可补签一次。");
        retroactiveDialog = new CustomDialogFragment();
        retroactiveDialog.setCustomContentView(view);
        retroactiveDialog.setTitle("确认补签");
        retroactiveDialog.setRightText("确认补签");
        retroactiveDialog.setRightTextColor(R.color.r_btn_orange_orange);
        retroactiveDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retroactiveDialog.dismiss();
                requestRetroactiveSignIn(year, month, day);
            }
        });
        // With shown false the dialog is only created and stored, as onCreate does.
        if (shown) {
            retroactiveDialog.show(getSupportFragmentManager(), "retroactive_dialog");
        }

    }

    /**
     * Builds a new failure dialog showing message; as above, shown false only stores it.
     */
    private void showRetroactiveFailedDialog(String message,boolean shown) {
        View view = LayoutInflater.from(this).inflate(R.layout.retroactive_failed_dialog_layout, null);
        TextView msg = (TextView) view.findViewById(R.id.retroactive_day_msg);
        msg.setText(message);
        retroactiveFailedDialog = new CustomDialogFragment();
        retroactiveFailedDialog.setTitle("补签失败");
        retroactiveFailedDialog.setCustomContentView(view);
        retroactiveFailedDialog.setRightTextColor(R.color.r_btn_orange_orange);
        retroactiveFailedDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retroactiveFailedDialog.dismiss();
            }
        });
        if (shown){
            retroactiveFailedDialog.show(getSupportFragmentManager(), "retroactive_failed");
        }

    }

    /**
     * Shows the stored role's name and icon, or a placeholder text and image when no role is set.
     */
    private void updateSwitchAccountView() {
        TextView title = (TextView) switchAccountView.findViewById(R.id.switch_account_text);
        CircleImageView imageView = (CircleImageView) switchAccountView.findViewById(R.id.switch_account_image);
        if (role != null) {
            title.setText(role.f_roleName);
            ImageLoader.getInstance().displayImage(role.f_roleIcon, imageView);
        } else {
            title.setText("未绑定角色");
            imageView.setImageResource(R.drawable.login_img_account);
        }
    }

    @Override
    public void onRoleSelected(Role role) {
        loadSignInRecords(role);
    }

    /**
     * Shows progress and sends the make-up request for the role stored by the last
     * loadSignInRecords call; the reply goes to signInListener.
     */
    private void requestRetroactiveSignIn(int year, int month, int day) {
        progressBar.setVisibility(View.VISIBLE);
        SignInScene2 request = new SignInScene2(role.f_roleId,year,month,day);
        request.setCallback(signInListener);
        NetSceneQueue.getInstance().sendAsync(request);
    }

    /**
     * Rebuilds the tip text from retroactiveCount, todayRemain and monthRemain, with the numbers
     * at 18 dp in red and the wording at 14 dp; the outstanding count and its padding spaces get
     * the red value as the fourth argument where plain text passes 0.
     */
    private void updateSignInTip() {
        msgParser = new TextParser();
        msgParser.append("还有", dp2px(this, 14f), getResources().getColor(R.color.founder_lanting_fiber_black),0);
        msgParser.append(" ", dp2px(this, 18f), getResources().getColor(R.color.white), getResources().getColor(R.color.red));
        msgParser.append("" + retroactiveCount, dp2px(this, 18f), getResources().getColor(R.color.white), getResources().getColor(R.color.red));
        msgParser.append(" ", dp2px(this, 18f), getResources().getColor(R.color.white), getResources().getColor(R.color.red));
        msgParser.append("天需要补签，今天有 ", dp2px(this, 14f), getResources().getColor(R.color.founder_lanting_fiber_black), 0);
        msgParser.append("" + todayRemain, dp2px(this, 18f), getResources().getColor(R.color.red), 0);
        msgParser.append(" 次补签机会，当月剩余补签 ", dp2px(this, 14f), getResources().getColor(R.color.founder_lanting_fiber_black), 0);
        msgParser.append("" + monthRemain, dp2px(this, 18f), getResources().getColor(R.color.red), 0);
        msgParser.append(" 次。", dp2px(this, 18f), getResources().getColor(R.color.founder_lanting_fiber_black), 0);
        msgParser.parse(msgView);
    }

    /**
     * Appends one "have_not_arrive" entry per day to the list chosen by curMon, then replaces
     * entries with new objects for signed days and then for make-up days; the caller must have
     * emptied the target list.
     */
    private void fillMonthData(int days,JSONArray signInDays,JSONArray canSignInDays, String curMon){
        for (int i=1; i<=days; i++) {
            SignInDay day = new SignInDay();
            day.setDay(i);
            day.setStatus("have_not_arrive");
            if (curMon.equals("curMonth")){
                currMonthDays.add(day);
            }else{
                lastMonthDays.add(day);
            }
        }
        // Each day number must lie between 1 and days, since it is used as index day - 1; only
        // JSONException is caught in these loops.
        if (signInDays != null){
            for (int i=0; i<signInDays.length();i++) {
                SignInDay day = new SignInDay();
                try {
                    int signIn = signInDays.getInt(i);
                    if (curMon.equals("curMonth")){
                        if (signIn == currentDay) {
                            signedInToday = true;
                        }
                    }
                    day.setDay(signIn);
                    day.setStatus("have_sign_in");
                    if (curMon.equals("curMonth")){
                        currMonthDays.set(signIn - 1,day);
                    }else {
                        lastMonthDays.set(signIn - 1,day);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // This pass runs after the signed-in pass, so a day listed in both arrays ends up
        // "retroactive".
        if (canSignInDays != null) {
            for (int i=0; i<canSignInDays.length();i++){
                SignInDay day = new SignInDay();
                try {
                    int canSignIn = canSignInDays.getInt(i);
                    day.setDay(canSignIn);
                    day.setStatus("retroactive");
                    if (curMon.equals("curMonth")){
                        currMonthDays.set(canSignIn - 1,day);
                    }else {
                        lastMonthDays.set(canSignIn - 1,day);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes a 1-based month and returns its length, with leap years handled by Calendar (a
     * leap-year February gives 29).
     */
    private int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR,year);
        cal.set(Calendar.MONTH,month-1);
        int daysInCurrentMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        return daysInCurrentMonth;
    }

    /**
     * Takes a 1-based month; returns Calendar's DAY_OF_WEEK, 1 for Sunday to 7 for Saturday.
     */
    private int getDayOfWeek(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,year);
        cal.set(Calendar.MONTH,month - 1);
        cal.set(Calendar.DAY_OF_MONTH,day);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek;
    }

    @Override
    public void onDestroy() {
        // Releases the popup's event registrations and closes the timer started in onCreate when
        // an eventId was supplied.
        presenter.unregisterEvents();
        if (eventId != 0) {
            EventReporter.endGameTimerWithId(eventId);
        }
        super.onDestroy();
    }
}
