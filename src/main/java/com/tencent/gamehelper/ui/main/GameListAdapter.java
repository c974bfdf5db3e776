/*
 * Binds each GameItem into a recycled account_gameselect_item row with its logo, its name and a
 * check shown for the game whose f_gameId matches currentGame. setCurrentGame and
 * setGameSelectListener only store values, and rows pick them up the next time the list binds
 * them.
 */
package com.tencent.gamehelper.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.utils.ImageOptions;

import java.util.List;

/**
 * The user's games (logo and name) with the current one checked. A tap on a row reports its
 * position to the GameSelectListener. The list is held, not copied, so callers refresh it in place.
 */
public class GameListAdapter extends BaseAdapter {

    /**
     * Receives the tapped row's position, an index into the held list.
     */
    public interface GameSelectListener {
        void onGameSelected(int position);
    }

    private final Context context;
    private final List<GameItem> games;
    /**
     * While null, no row shows the check.
     */
    private GameItem currentGame;
    private GameSelectListener gameSelectListener;

    public GameListAdapter(Context context, List<GameItem> games) {
        this.context = context;
        this.games = games;
    }

    public void setCurrentGame(GameItem currentGame) {
        this.currentGame = currentGame;
    }

    public void setGameSelectListener(GameSelectListener listener) {
        this.gameSelectListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return games == null ? 0 : games.size();
    }

    @Override
    public GameItem getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a game when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.account_gameselect_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        View select = convertView.findViewById(R.id.select);

        GameItem game = games.get(position);
        ImageLoader.getInstance().displayImage(game.f_gameLogo, icon, ImageOptions.emptyOptions);
        name.setText(game.f_gameName);
        // Matched by f_gameId rather than by object, so another GameItem instance of the current
        // game still gets the check. INVISIBLE rather than GONE keeps the check's space, so the
        // rows line up.
        select.setVisibility(currentGame != null && currentGame.f_gameId == game.f_gameId ? View.VISIBLE : View.INVISIBLE);
        // Set on every bind because a recycled row would otherwise report the position it was
        // first bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (gameSelectListener != null) {
                    gameSelectListener.onGameSelected(position);
                }
            }
        });
        return convertView;
    }
}
