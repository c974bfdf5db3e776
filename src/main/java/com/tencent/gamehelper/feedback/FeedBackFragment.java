/*
 * Drives the game feedback screen on top of FeedBackBaseFragment. It sets a game-dependent hint on
 * the input box, lets the user pick a game from a drop-down list, and turns the entered text into
 * a multipart request body. The list frame is opened by onGameSelectClick and closed by a row
 * click, onShadowClick or showPicturePicker, and each of these paths keeps the arrow icon in step
 * with the frame's visibility. gameId, inherited from the base class, is shared state: the list
 * marks the row that matches it, a row click replaces it, and encodeParams sends it.
 */
package com.tencent.gamehelper.feedback;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.CrashLogUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageOptions;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 吐槽反馈
 */
public class FeedBackFragment extends FeedBackBaseFragment
{
    @Override
    public  void initLayout(View view)
    {
        // The hint depends on the inherited gameId, so it is set before any selection and set
        // again whenever a row click changes gameId.
        String hint = handleResultCode(gameId);
        contentEdit.setHint(hint);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the GameItem that GameSelectAdapter.getView attached to the row, so a
                // row without that tag is ignored.
                if (view.getTag() != null && view.getTag() instanceof GameItem)
                {
                    GameItem item = (GameItem) view.getTag();
                    // Replacing gameId here also moves the selection marker the next time the
                    // adapter builds its rows.
                    gameId = item.f_gameId;
                    String hint = handleResultCode(gameId);
                    contentEdit.setHint(hint);
                    String game = item.f_gameName;
                    gameName.setText(game);
                    ImageLoader.getInstance().displayImage(item.f_gameLogo, gameLogo, ImageOptions.emptyOptions);
                    listViewFrame.setVisibility(View.GONE);
                    selectGameFlag.setImageResource(R.drawable.role_manager_select_game);
                }
            }
        });

        view.findViewById(R.id.shadow).setOnClickListener(clickListener);
        View select_game_layout = view.findViewById(R.id.select_game_layout);
        select_game_layout.setOnClickListener(clickListener);

        // When HostConfig.gameId is nonzero, the game picker row is hidden, so the user cannot
        // change gameId through the list.
        if (HostConfig.gameId != 0) {
            select_game_layout.setVisibility(View.GONE);
        } else {
            select_game_layout.setVisibility(View.VISIBLE);
        }

        // With no current game the header shows an empty name and keeps whatever logo the layout
        // already has.
        String name = "";
        if (currentGame != null) {
            name = currentGame.f_gameName;
        }
        gameName.setText(name);
        if (currentGame != null && !TextUtils.isEmpty(currentGame.f_gameLogo)){
            ImageLoader.getInstance().displayImage(currentGame.f_gameLogo,gameLogo, ImageOptions.emptyOptions);
        }
        // The notice timer started here is ended in FeedbackActivity.onDestroy.
        EventReporter.reportModule20203();
        EventReporter.startNoticeTimer();
    }

    @Override
    public void onGameSelectClick(View v)
    {
        if (listViewFrame.getVisibility() == View.VISIBLE)
        {
            listViewFrame.setVisibility(View.GONE);
            selectGameFlag.setImageResource(R.drawable.role_manager_select_game);
        }
        else
        {
            listViewFrame.setVisibility(View.VISIBLE);
            selectGameFlag.setImageResource(R.drawable.role_manager_select_game_up);
            // Besides showing the frame again, pickImageFromGallery installs a new
            // GameSelectAdapter, so the game list is read again each time the list opens.
            pickImageFromGallery();
            CommonUtils.toggleViewSoftInput(v, false);
        }
    }

    /**
     * Returns a default hint unless appId equals one of two specific ids, which each get their own
     * text. Every hint mentions the 200-character limit.
     */
    public String handleResultCode(int appId)
    {
        String hint = "建议、吐槽通通都要n(*≧▽≦*)n (200字内)";
        if (appId == 10014)
        {
            hint = "阿拉德的勇士们，请将你的意见反馈在这里。(200字内)";
        }
        else if (appId == 20001)
        {
            hint = "按照“#主题，想要说的话”更容易被翻牌哦！如：#竞猜，我的头像框哪儿去了？(200字内)";
        }
        return hint;
    }

    @Override
    public void onShadowClick()
    {
        listViewFrame.setVisibility(View.GONE);
        selectGameFlag.setImageResource(R.drawable.role_manager_select_game);
    }

    @Override
    public void submit()
    {
        EventReporter.reportNotice20701();
        submitFeedback("/game/addfeedback");
    }

    private void pickImageFromGallery()
    {
        listViewFrame.setVisibility(View.VISIBLE);
        selectGameFlag.setImageResource(R.drawable.role_manager_select_game_up);
        listView.setAdapter(new GameSelectAdapter());
    }

    /**
     * Returns true when the game list was open and has now been closed. FeedbackActivity uses that
     * result to consume the back key.
     */
    public boolean showPicturePicker()
    {
        if (listViewFrame.getVisibility() == View.VISIBLE)
        {
            listViewFrame.setVisibility(View.GONE);
            selectGameFlag.setImageResource(R.drawable.role_manager_select_game);
            return true;
        }

        return false;
    }

    /**
     * Lists the ordered selected games as rows. Each row carries its GameItem as the view tag,
     * which the item click listener in initLayout reads.
     */
    private class GameSelectAdapter extends BaseAdapter
    {
        private LayoutInflater inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
        /**
         * The game list is read once, when the adapter is created. getCount treats a null list as
         * empty.
         */
        private List<GameItem> games = GameManager.getInstance().getSelectedGameListByOrder();

        @Override
        public int getCount()
        {
            return games == null? 0: games.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.account_gameselect_item, null);
            }

            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            View select = convertView.findViewById(R.id.select);

            GameItem game = games.get(position);
            ImageLoader.getInstance().displayImage(game.f_gameLogo, icon, ImageOptions.emptyOptions);
            name.setText(game.f_gameName);
            // The row for the current gameId shows its marker on a transparent background. All
            // other rows hide the marker and get a fixed opaque colour, so the selected row stands
            // out.
            if (game.f_gameId == gameId)
            {
                select.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(0);
            }
            else
            {
                select.setVisibility(View.INVISIBLE);
                convertView.setBackgroundColor(0xFFE7E6E2);
            }

            // Padding is set on every bind, including for recycled views, giving 10dp above and
            // below each row.
            convertView.setPadding(0, DensityUtil.dp2px(GameConfig.getInstance().getContext(), 10), 0, DensityUtil.dp2px(GameConfig.getInstance().getContext(), 10));
            convertView.setTag(game);

            return convertView;
        }
    }

    /**
     * Adds gameId, content and recent crash logs to the map, then writes each entry as a form-data
     * part. For example, the entry gameId=5 with boundary B becomes "--B\r\nContent-Disposition:
     * form-data;name=\"gameId\"\r\n\r\n5\r\n". Values are turned into text with toString, so a
     * null value throws NullPointerException.
     */
    @Override
    public byte[] encodeParams(Map<String, Object> map)
    {
        String content = contentEdit.getText().toString();
        map.put("gameId", gameId);
        map.put("content", content);
        map.put("crashlog", CrashLogUtil.readRecentCrashLogs());

        StringBuilder sb = new StringBuilder();
        String key;
        String value;
        Set<Map.Entry<String, Object>> entrySet = map.entrySet();
        for (Map.Entry entry : entrySet)
        {
            key = (String) entry.getKey();
            value = entry.getValue().toString();
            sb.append("--")
              .append(boundary)
              .append("\r\n");
            sb.append("Content-Disposition: form-data;name=")
              .append("\"")
              .append(key)
              .append("\"")
              .append("\r\n")
              .append("\r\n");
            sb.append(value)
              .append("\r\n");
        }

        // getBytes() with no argument uses the platform default charset.
        return sb.toString().getBytes();
    }
}
