/*
 * RecyclerView adapter for recommended circles, with an optional header row. setCircles and
 * setCirclesWithHeader rebuild the private item list from RecommentCircle data. Type 1 rows show
 * icon, name, counts and a join button; type 2 is a header banner with nothing bound. The join
 * button calls RecommendCircleManager.joinCircleWithGreeting with this adapter as callback: on
 * success the matching rows are marked joined and redrawn, and on failure the error text is
 * toasted. pageSource, 1 or 2, chooses which event ids are reported for clicks and joins.
 */
package com.tencent.gamehelper.ui.moment.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.circle.CircleActivity;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.skin.SkinButton;

import java.util.ArrayList;
import java.util.Properties;

public class RecommendCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements RecommendCircleManager.JoinCircleCallback {

    private ArrayList<CircleItem> items = new ArrayList<>(0);
    private Context context;
    private LayoutInflater inflater;
    /**
     * Own manager instance, used for joining and for refreshRecommendCircles after a join.
     */
    private RecommendCircleManager recommendCircleManager;
    private int pageSource;

    class CircleViewHolder extends RecyclerView.ViewHolder {
        public SkinButton addButton;
        public CircleImageView avatar;
        public TextView desc;
        public TextView name;

        public CircleViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(
                    R.id.circle_item_view);
            name = (TextView) itemView.findViewById(R.id.circle_item_name);
            desc = (TextView) itemView.findViewById(R.id.circle_item_num_desc);
            addButton = (SkinButton) itemView.findViewById(R.id.circle_item_add_btn);
        }
    }

    public RecommendCircleAdapter(Context context, int pageSource) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        recommendCircleManager = new RecommendCircleManager(context);
        this.pageSource = pageSource;
    }

    public int getItemCount() {
        return items.size();
    }

    public int getItemViewType(int position) {
        // Any failure reading the item, such as a bad position, and any type outside 1..2 fall
        // back to 1, so onCreateViewHolder only ever sees 1 or 2.
        int type = 1;
        try {
            type = items.get(position).type;
        } catch (Exception e) { }
        if (type < 1 || type > 2) {
            return 1;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View v;
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.circle_moment_item_layout, container, false);
                break;
            case 2:
                v = inflater.inflate(R.layout.circle_moment_item_banner, container, false);
                break;
            default:
                v = inflater.inflate(R.layout.circle_moment_item_layout, container, false);
                break;
        }
        // Both layouts use the same holder class, but click handlers are attached only to type 1
        // holders, so the header row takes no clicks.
        CircleViewHolder viewHolder = new CircleViewHolder(v);
        if (viewType == 1) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handlers are set once per holder and read the circle from the tag that
                    // onBindViewHolder sets, so a recycled holder always acts on the circle it now
                    // shows.
                    Object obj = v.getTag();
                    if (obj != null && (obj instanceof RecommentCircle)) {
                        RecommentCircle circle = (RecommentCircle) obj;
                        if (circle != null) {
                            CircleActivity.open(context, circle.cirId, 0L, circle.gameid);
                            reportCircleClick(circle.cirId, circle.name);
                        }
                    }
                }
            });
            viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object obj = v.getTag();
                    if (obj != null && (obj instanceof RecommentCircle)) {
                        RecommentCircle circle = (RecommentCircle) obj;
                        // A join starts only while the circle is not yet joined. The reported
                        // event depends on pageSource, and any other value reports nothing.
                        if (circle != null && circle.isIn != 1) {
                            recommendCircleManager.joinCircleWithGreeting(
                                    circle.gameid, circle.cirId,
                                    AccountMgr.getInstance().getMyselfUserId(),
                                    RecommendCircleAdapter.this);
                            if (pageSource == 1) {
                                EventReporter.reportIfNotEmpty("600", "23468");
                            } else if (pageSource == 2) {
                                EventReporter.reportIfNotEmpty("600", "23470");
                            }
                        }
                    }
                }
            });
        }
        return viewHolder;
    }

    private void reportCircleClick(long circleId, String circleName) {
        Properties p = new Properties();
        // The id is autoboxed to a Long in the Properties map.
        p.put("cleid", circleId);
        p.put("clename", circleName);
        if (pageSource == 1) {
            EventReporter.reportWithExtras("600", "23467", p);
        } else if (pageSource == 2) {
            EventReporter.reportWithExtras("600", "23469", p);
        }
    }

    @Override
    public void onJoinSucceeded(RecommentCircle circle, String message) {
        // Asks the manager to refresh its circles before the local rows are updated.
        recommendCircleManager.refreshRecommendCircles();
        int i = 0;
        // i counts the items visited, so i - 1 is the adapter position of the current item, and
        // the header counts too. With a header at 0 and the match at position 2, i is 3 on that
        // item and notifyItemChanged(2) is called. Every row with the same cirId is updated,
        // except rows whose verifyType is 1, which keep their state.
        for (CircleItem item : items) {
            i++;
            if (item != null && item.circle != null
                    && item.circle.cirId == circle.cirId
                    && item.circle.verifyType != 1) {
                int itemInx = i - 1;
                if (itemInx >= 0 && itemInx < getItemCount()) {
                    item.circle.isIn = 1;
                    notifyItemChanged(itemInx);
                }
            }
        }
        if (!TextUtils.isEmpty(message)) {
            TGTToast.showToast(message);
        }
    }

    @Override
    public void onJoinFailed(int errCode, String errMsg) {
        // Shows the error text as given; the rows are not changed.
        TGTToast.showToast(errMsg);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleItem item = (CircleItem) items.get(position);
        // Only type 1 items with a circle are bound; the header row is left as inflated.
        if (item != null && item.type == 1 && item.circle != null
                && (holder instanceof CircleViewHolder)) {
            ImageLoader.getInstance().displayImage(
                    item.circle.icon, ((CircleViewHolder) holder).avatar, ImageOptions.avatarOptions);
            ((CircleViewHolder) holder).name.setText(item.circle.name);
            ((CircleViewHolder) holder).desc.setText(item.circle.userNum + " " + item.circle.momentNum);
            // Both the row and the button carry the circle, so their click handlers can find it.
            holder.itemView.setTag(item.circle);
            ((CircleViewHolder) holder).addButton.setTag(item.circle);
            // Joined circles get a disabled button and return early. Otherwise text, colour and
            // enabled state are set again, because a recycled holder may still show the joined
            // look.
            if (item.circle.isIn == 1) {
                ((CircleViewHolder) holder).addButton.setText("已加入");
                ((CircleViewHolder) holder).addButton.setTextColor(
                        context.getResources().getColor(R.color.BC10));
                ((CircleViewHolder) holder).addButton.setEnabled(false);
                return;
            }
            ((CircleViewHolder) holder).addButton.setText("加入");
            ((CircleViewHolder) holder).addButton.setTextColor(
                    SkinManager.getColor(context, R.color.BC1));
            ((CircleViewHolder) holder).addButton.setEnabled(true);
        }
    }

    public void setCirclesWithHeader(ArrayList<RecommentCircle> circles) {
        // The header goes at position 0, so every circle sits one position later than in the input
        // list; null circles are skipped.
        items.clear();
        items.add(headerItem());
        if (circles != null) {
            for (RecommentCircle circle : circles) {
                if (circle != null) {
                    items.add(new CircleItem(1, circle));
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setCircles(ArrayList<RecommentCircle> circles) {
        items.clear();
        if (circles != null) {
            for (RecommentCircle circle : circles) {
                if (circle != null) {
                    items.add(new CircleItem(1, circle));
                }
            }
        }
        notifyDataSetChanged();
    }

    private CircleItem headerItem() {
        return new CircleItem(2, null);
    }

    /**
     * Private to this adapter: type 1 is a circle row, type 2 the header with no circle.
     */
    private static class CircleItem {
        public RecommentCircle circle;
        public int type = 1;

        public CircleItem(int type, RecommentCircle circle) {
            this.type = type;
            this.circle = circle;
        }
    }

}
