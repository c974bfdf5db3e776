/*
 * Shows the list of books written by one user. newInstance records the user id, onCreate builds a
 * WorksRepository for it, and onViewCreated wires a RecyclerView to a WorksAdapter over the
 * fragment's works list before calling loadData. loadData shows cached rows first and then always
 * asks the server; a reply replaces the list, while a failure or an empty list swaps the
 * RecyclerView for the empty view with a tip. A tap on a row opens that book's detail page and
 * reports a click event.
 */
package com.tencent.gamehelper.ui.personhomepage.book.works;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.base.adapter.BaseAdapter2;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class WorksFragment extends BaseFragment {

    /**
     * The id goes into the arguments bundle as well as the field, so a fragment recreated by the
     * system can read it back in onCreate.
     */
    public static WorksFragment newInstance(long userId) {
        WorksFragment fragment = new WorksFragment();
        fragment.userId = userId;
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private WorksRepository repository;
    private long userId;

    private RecyclerView recyclerView;
    private View emptyView;
    private TextView emptyTipView;

    /**
     * Handed to the adapter in onViewCreated and only changed in place by showWorks, which follows
     * each change with notifyDataSetChanged.
     */
    private List<Works> works = new ArrayList<>();
    private WorksAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getLong("userId", userId);
        }
        repository = new WorksRepository(getContext(), userId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_center_works, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_works);
        // Rows that come without their own layout params get full width and wrapped height,
        // instead of the LinearLayoutManager default of wrapping both.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        emptyView = view.findViewById(R.id.empty_view);
        emptyTipView = (TextView) view.findViewById(R.id.tv_empty_tip);

        adapter = new WorksAdapter(getContext(), works, userId);
        recyclerView.setAdapter(adapter);

        loadData();
    }

    /**
     * Cached rows, if any, are shown at once so the screen is not blank while the request runs; an
     * empty cache shows nothing yet, leaving the layout's own visibility until fetchWorks answers.
     */
    private void loadData() {
        List<Works> cachedWorks = repository.getCachedWorks();
        if (cachedWorks != null && cachedWorks.size() > 0) {
            showWorks(cachedWorks, true);
        }
        // The server request runs even when the cache was shown, and its answer replaces the
        // cached rows.
        fetchWorks();
    }

    private void fetchWorks() {
        repository.requestWorks(new WorksRepository.WorksCallback<List<Works>>() {
            @Override
            public void onSuccess(List<Works> data) {
                // Delivered through MainThreadHandler after the repository has rewritten its
                // cache; an empty list leads to the no-works tip.
                showWorks(data, true);
            }

            @Override
            public void onFailure(int code, String message) {
                // The list is hidden on failure even if cached rows were shown before.
                showEmptyTip("请求作品列表失败");
            }
        });
    }

    /**
     * With fromRemote true the old rows are cleared first, so new data replaces them; with false
     * it would append. Example: 3 cached rows followed by 5 fetched rows leave 5, not 8.
     */
    private void showWorks(List<Works> works, boolean fromRemote) {
        if (fromRemote) {
            this.works.clear();
        }
        this.works.addAll(works);
        showResults();
    }

    private void showResults() {
        if (this.works.isEmpty()) {
            showEmptyTip("暂无作品");
        } else {
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A null tip keeps whatever text the tip view already shows.
     */
    private void showEmptyTip(String tip) {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        if (tip != null) {
            emptyTipView.setText(tip);
        }
    }

    /**
     * Keeps the list owner's id so a row tap can tell whether the viewer is looking at their own
     * works.
     */
    public static class WorksAdapter extends BaseAdapter2<Works> {

        @Override
        protected void onHolderCreated(BaseViewHolder holder) {
            super.onHolderCreated(holder);
        }

        /**
         * Registers the single row type; it is called from the constructor after the base adapter
         * is set up.
         */
        private void registerItemType() {
            addViewHolderType(WorksViewHolder.class);
        }

        private long userId;

        public WorksAdapter(Context context, List<Works> dataList, long userId) {
            super(context, dataList);
            this.userId = userId;
            registerItemType();
        }

        /**
         * One row: onCreate inflates the cell and finds its views, onBindData forwards to
         * bindWorks, and onItemClick forwards to openBookDetail.
         */
        public static class WorksViewHolder extends BaseViewHolder {

            private ImageView coverImage;
            private TextView bookNameText;
            private TextView updateTimeText;
            private TextView tagsText;
            private TextView tag1Text;
            private TextView tag2Text;
            private TextView tag3Text;
            private TextView readCountText;

            @Override
            protected void onBindData(int position, Object data) {
                bindWorks(position, (Works) data);
            }

            @Override
            protected void onItemClick(int position, Object data) {
                openBookDetail(position, (Works) data);
            }

            @Override
            protected void onCreate() {
                super.onCreate();

                setContentView(R.layout.fragment_person_center_works_list_item_cell);

                coverImage = (ImageView) findView(R.id.iv_bg);
                bookNameText = (TextView) findView(R.id.tv_book_name);
                updateTimeText = (TextView) findView(R.id.tv_update_time);
                tagsText = (TextView) findView(R.id.tv_tags);
                tag1Text = (TextView) findView(R.id.iv_tag1);
                tag2Text = (TextView) findView(R.id.iv_tag2);
                tag3Text = (TextView) findView(R.id.iv_tag3);
                readCountText = (TextView) findView(R.id.tv_read_times);
            }

            protected void openBookDetail(int position, Works works) {
                final String extra = "story://bookdetail?bookId=" + works.bookId;
                Jumper.open(getContext(), extra);

                reportBookClick(works.bookId);
            }

            private void reportBookClick(long bookId) {
                WorksAdapter adapter = (WorksAdapter) getAdapter();
                long userId = adapter.userId;
                long userId2 = AccountMgr.getInstance().getMyselfUserId();
                // The first event id is used when the list owner is the signed-in user, and the
                // second when someone else's list is being viewed.
                String eventId = userId2 == userId ? "23545" : "23546";
                Properties properties = new Properties();
                properties.put("bookId", bookId);
                EventReporter.reportWithExtras("610", eventId, properties);
            }

            protected void bindWorks(int position, Works works) {
                // A null item leaves the row showing whatever it was last bound to.
                if (works != null) {
                    CardImageLoader.getSharedLoader().displayImage(works.coverHorizontal, coverImage);

                    bookNameText.setText(works.bookName);
                    updateTimeText.setText(String.format("更新：%s", works.bookUpdateTime));
                    tagsText.setText(TextUtils.concat("标签：", buildTagsText(getContext(), works.tags)));
                    readCountText.setText(String.format("%d 阅读", works.readNum));
                    // The first badge shows the discount name, and it is hidden when the JSON had
                    // no discount object or the name is empty.
                    if (TextUtils.isEmpty(works.discount)) {
                        tag1Text.setVisibility(View.GONE);
                    } else {
                        tag1Text.setVisibility(View.VISIBLE);
                        tag1Text.setText(works.discount);
                    }

                    // The second badge appears only for status 1, and this binding never shows the
                    // third.
                    tag2Text.setVisibility(works.status == 1 ? View.VISIBLE : View.GONE);
                    tag3Text.setVisibility(View.GONE);
                }
            }

            /**
             * Joins the tags with " / " separators drawn at 10dp in light grey, with none after
             * the last tag; ["A","B","C"] gives "A / B / C". A null list gives null, and an empty
             * list gives an empty string.
             */
            private static Spanned buildTagsText(Context context, List<String> tags) {
                Spanned tagsText = null;
                if (tags != null) {
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    for (int i = 0; i < tags.size(); i++) {
                        String tag = tags.get(i);
                        sb.append(tag);
                        if (i < tags.size() - 1) {
                            SpannableString slash = SpannableString.valueOf(" / ");
                            slash.setSpan(
                                    new TextAppearanceSpan(null,
                                            Typeface.NORMAL,
                                            DensityUtil.dipToPx(context, 10.0F),
                                            ColorStateList.valueOf(0xFFCECECE),
                                            null),
                                    0,
                                    slash.length(),
                                    0);
                            sb.append(slash);
                        }
                    }
                    tagsText = sb;
                }
                return tagsText;
            }
        }
    }
}
