/*
 * Builds and runs a drop-down filter popup where the user picks a zone, a battle mode and a
 * season, and reports the result to an OnFilterSelectedListener. The constructor inflates the
 * layout, wires the three PUBGFilterWindowSectionView sections and the two buttons, and at once
 * requests the zone list. Picking a zone stores its id and name and requests that zone's match
 * types, and the reply fills the mode section. The chosen ids live in zoneId and matchType, and
 * setSelection may preset them at any time, because applySelection runs again after each list
 * arrives. The showing flag is shared by dismissWindow and the dismiss listener, so a close never
 * reports onCancel twice and a confirmed close reports no onCancel.
 */
package com.tencent.wegame.game_data.overview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.gamehelper.R;
import com.tencent.wegame.game_data.pb.MatchTypeInfo;
import com.tencent.wegame.game_data.pb.ZoneIdInfo;
import com.tencent.wegame.game_data.protocol.GetMatchTypeProtocol;
import com.tencent.wegame.game_data.protocol.GetPlayerAreaListProtocol;

import java.util.ArrayList;
import java.util.List;

public class PUBGFilterWindowHelper {
    private static final String TAG = PUBGFilterWindowHelper.class.getSimpleName();

    private String userId;
    private String targetUserId;
    private int gameId;
    /**
     * The season section offers only this value, and it is selected at index 0 when the view is
     * built.
     */
    private String season;
    /**
     * Decides which protocol supplies the match types in requestMatchTypes, and its ordinal is
     * sent with the area-list request.
     */
    private FilterType filterType;

    public PUBGFilterWindowHelper(Context context, View anchorView,
                                  String userId, String targetUserId, int gameId,
                                  String season, FilterType filterType) {
        this.context = context;
        this.anchorView = anchorView;

        this.userId = userId;
        this.targetUserId = targetUserId;
        this.gameId = gameId;
        this.season = season;
        this.filterType = filterType;
        // initView ends by sending the zone-list request, so loading starts as soon as the helper
        // is built, before show is called.
        initView();
    }

    private Context context;
    private PopupWindow popupWindow;
    private View anchorView;
    private OnFilterSelectedListener listener;
    /**
     * True from show until a close; dismissWindow clears it before dismissing, which lets the
     * dismiss listener tell its own closes from closes made by the platform.
     */
    private boolean showing;

    private PUBGFilterWindowSectionView zoneSection;
    private PUBGFilterWindowSectionView modeSection;
    private PUBGFilterWindowSectionView seasonSection;
    private Button confirmButton;

    private List<ZoneIdInfo> zoneList;
    private List<MatchTypeInfo> matchTypeList;

    /**
     * -1 means nothing chosen; the same value is used for matchType, and the reset button restores
     * both.
     */
    private int zoneId = -1;
    private int matchType = -1;
    private String zoneName;
    private String matchName;

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Presets may arrive before the lists load: applySelection skips a null list, and each list
     * reply calls it again, so stored ids are matched once options exist. Selecting a zone this
     * way fires the zone listener, which requests match types, and that reply then selects the
     * preset mode.
     */
    public void setSelection(int zoneId, int matchType) {
        this.zoneId = zoneId;
        this.matchType = matchType;
        applySelection();
        updateConfirmButton();
    }

    /**
     * The flag is set first so that a later platform close counts as a cancel in the dismiss
     * listener.
     */
    public void show() {
        showing = true;
        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * Closes the window and reports onCancel when a listener is set.
     */
    public void dismiss() {
        dismissWindow(true);
    }

    public boolean isShowing() {
        return showing;
    }

    private void initView() {
        Resources resources = context.getResources();
        LinearLayout filterWindow = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_filter_window, new FrameLayout(context), false
        );
        zoneSection = (PUBGFilterWindowSectionView) filterWindow.findViewById(R.id.sv_zone_section);
        zoneSection.setTitle(resources.getString(R.string.filter_window_zone_name));
        zoneSection.setOnOptionSelectedListener(new PUBGFilterWindowSectionView.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int index) {
                // The index is a button position, which matches zoneList order because the option
                // labels were built from zoneList in the same order.
                ZoneIdInfo selectZone = zoneList.get(index);
                zoneId = NumberUtils.toInt(selectZone.zone_id);
                zoneName = StringUtils.toText(selectZone.zone_name);
                // The reply replaces the mode options, and setOptions clears the mode selection,
                // so confirm stays disabled until a mode is chosen again, unless applySelection
                // finds the stored matchType in the new list.
                requestMatchTypes();
                updateConfirmButton();
            }
        });

        modeSection = (PUBGFilterWindowSectionView) filterWindow.findViewById(R.id.sv_mode_section);
        modeSection.setTitle(resources.getString(R.string.filter_window_battle_mode));
        modeSection.setOnOptionSelectedListener(new PUBGFilterWindowSectionView.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int index) {
                MatchTypeInfo matchType = matchTypeList.get(index);
                // The local variable matchType hides the field, so the field is reached through
                // the outer instance.
                PUBGFilterWindowHelper.this.matchType = NumberUtils.toInt(matchType.match_type);
                matchName = StringUtils.toText(matchType.match_name);
                updateConfirmButton();
            }
        });

        seasonSection = (PUBGFilterWindowSectionView) filterWindow.findViewById(R.id.sv_season_section);
        seasonSection.setTitle(resources.getString(R.string.filter_window_season_name));
        seasonSection.setOnOptionSelectedListener(new PUBGFilterWindowSectionView.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int index) {
                // The season value is fixed, so a tap only refreshes the confirm button.
                updateConfirmButton();
            }
        });

        seasonSection.setOptions(new ArrayList<String>() {{
            add(season);
        }});
        // This select fires the season listener, which calls updateConfirmButton before
        // confirmButton is assigned below.
        seasonSection.select(0);

        confirmButton = (Button) filterWindow.findViewById(R.id.bn_confirm_selection);
        updateConfirmButton();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm(zoneId, matchType, zoneName, matchName);
                }
                // Passing false closes the window without onCancel, so a confirm reports only
                // onConfirm.
                dismissWindow(false);
            }
        });

        View resetButton = filterWindow.findViewById(R.id.bn_reset_selection);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing a section also resets its selectedIndex, so the next select on it
                // notifies again. The season section is cleared too, so its one option must be
                // tapped again before confirm is re-enabled.
                zoneId = -1;
                matchType = -1;
                zoneSection.clearSelection();
                modeSection.clearSelection();
                seasonSection.clearSelection();
                updateConfirmButton();
            }
        });
        popupWindow = new PopupWindow(filterWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set together with outside-touchable so that touches outside the window
        // can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // A touch on the anchor leaves the window open for the anchor's click, which toggles it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                // Screen coordinates of the anchor, compared below with raw touch coordinates.
                // Example: an anchor at (0, 200) sized 1080×120 gives Rect(0, 200, 1080, 320), and
                // a touch at (500, 250) falls inside it.
                Rect anchor = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
                // Returning true consumes the outside touch, so the window is not dismissed by it;
                // every other event returns false and gets the default handling.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE && anchor.contains((int) event.getRawX(), (int) event.getRawY());
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closed by the platform (e.g. outside touch) rather than through dismissWindow.
                if (showing) {
                    showing = false;
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }
        });
        requestZoneList();
    }

    /**
     * Because showing is cleared before popupWindow.dismiss, the dismiss listener skips its own
     * onCancel, and only the cancel argument decides whether onCancel fires. Nothing is reported
     * when the window was never built.
     */
    private void dismissWindow(boolean cancel) {
        showing = false;
        if (popupWindow != null) {
            popupWindow.dismiss();
            if (cancel && listener != null) {
                listener.onCancel();
            }
        }
    }

    // The confirm button is enabled only when every section has a selection
    private void updateConfirmButton() {
        // confirmButton is still null when initView selects the season option, and that path calls
        // this method.
        if (confirmButton != null) {
            confirmButton.setEnabled(zoneSection.getSelectedIndex() >= 0 && modeSection.getSelectedIndex() >= 0 && seasonSection.getSelectedIndex() >= 0);
        }
    }

    /**
     * Linear search for the first entry whose parsed id equals the stored one; an id missing from
     * a list leaves that section as it was.
     */
    private void applySelection() {
        if (zoneList != null) {
            for (int index = 0; index < zoneList.size(); index++) {
                if (NumberUtils.toInt(zoneList.get(index).zone_id) == zoneId) {
                    zoneSection.select(index);
                    break;
                }
            }
        }
        if (matchTypeList != null) {
            for (int index = 0; index < matchTypeList.size(); index++) {
                if (NumberUtils.toInt(matchTypeList.get(index).match_type) == matchType) {
                    modeSection.select(index);
                    break;
                }
            }
        }
        // The season is reselected every time, which also restores it after a reset cleared it.
        seasonSection.select(0);
    }

    private void requestZoneList() {
        String targetUserId = this.targetUserId;
        // An empty targetUserId falls back to userId for the request.
        if (TextUtils.isEmpty(targetUserId)) {
            targetUserId = userId;
        }
        // ordinal follows declaration order in FilterType (SELF 0, ALL 1, DEFAULT 2), so
        // reordering the enum changes the value sent.
        new GetPlayerAreaListProtocol().request(true, new GetPlayerAreaListProtocol.GetPlayerAreaListParam(
                        userId, targetUserId, this.filterType.ordinal()),
                new SuccessCallback<GetPlayerAreaListProtocol.Result>() {
                    @Override
                    public void onSuccess(GetPlayerAreaListProtocol.Result rst) {
                        // Kept so that the zone listener can map a button index back to its
                        // ZoneIdInfo.
                        zoneList = rst.zoneList;

                        List<String> zoneNames = new ArrayList<>();
                        for (ZoneIdInfo zoneIdInfo : rst.zoneList) {
                            zoneNames.add(StringUtils.toText(zoneIdInfo.zone_name));
                        }
                        zoneSection.setOptions(zoneNames);
                        applySelection();
                        updateConfirmButton();
                    }

                    @Override
                    public void onFailure(int i, String msg) {
                        // A failure is only logged; the zone section keeps whatever options it
                        // had, which is none on the first load.
                        TLog.e(TAG, "GetPlayerAreaListProtocol.onFail:code=" + i + ",msg=" + msg);
                    }
                }
        );
    }

    // Loads the match types available for the selected zone
    private void requestMatchTypes() {
        // SELF needs a non-empty targetUserId, or nothing is requested; ALL reads match types from
        // the area-list reply; DEFAULT requests nothing, so the mode section stays empty and
        // confirm stays disabled.
        if (FilterType.FILTER_TYPE_SELF.equals(filterType)) {
            if (!TextUtils.isEmpty(targetUserId)) {
                // Sends the zoneId just stored by the zone listener, together with gameId.
                new GetMatchTypeProtocol().request(true, new GetMatchTypeProtocol.GetMatchTypeParam(userId,
                                targetUserId, gameId, zoneId),
                        new SuccessCallback<GetMatchTypeProtocol.Result>() {
                            @Override
                            public void onSuccess(GetMatchTypeProtocol.Result rst) {
                                // The whole list is replaced so that the mode listener indexes the
                                // list the buttons were built from.
                                matchTypeList = rst.matchTypes;

                                List<String> matchNames = new ArrayList<>();
                                for (MatchTypeInfo matchTypeInfo : rst.matchTypes) {
                                    matchNames.add(StringUtils.toText(matchTypeInfo.match_name));
                                }
                                modeSection.setOptions(matchNames);
                                applySelection();
                                updateConfirmButton();
                            }

                            @Override
                            public void onFailure(int i, String msg) {
                                TLog.e(TAG, "GetMatchTypeProtocol.onFail:code=" + i + ",msg=" + msg);
                            }
                        }
                );
            }
        } else if (FilterType.FILTER_TYPE_ALL.equals(filterType)) {
            String targetUserId = this.targetUserId;
            if (TextUtils.isEmpty(targetUserId)) {
                targetUserId = userId;
            }
            // The same area-list request as the zone load, but only its matchTypeList is used
            // here.
            new GetPlayerAreaListProtocol().request(new GetPlayerAreaListProtocol.GetPlayerAreaListParam(
                            userId, targetUserId, this.filterType.ordinal()),
                    new SuccessCallback<GetPlayerAreaListProtocol.Result>() {
                        @Override
                        public void onSuccess(GetPlayerAreaListProtocol.Result rst) {
                            matchTypeList = rst.matchTypeList;
                            List<String> matchNames = new ArrayList<>();
                            for (MatchTypeInfo matchTypeInfo : rst.matchTypeList) {
                                matchNames.add(StringUtils.toText(matchTypeInfo.match_name));
                            }
                            modeSection.setOptions(matchNames);
                            applySelection();
                            updateConfirmButton();
                        }

                        @Override
                        public void onFailure(int i, String msg) {
                            TLog.e(TAG, "GetPlayerAreaListProtocol, retrun fail, code=" + i + " msg=" + msg);
                        }
                    }
            );
        }
    }

    /**
     * onConfirm carries the selected ids and names; onCancel reports a close without confirmation.
     */
    public interface OnFilterSelectedListener {
        void onConfirm(int zoneId, int matchType, String zoneName, String matchName);

        void onCancel();
    }

    public enum FilterType {
        FILTER_TYPE_SELF,
        FILTER_TYPE_ALL,
        FILTER_TYPE_DEFAULT,
    }
}
