package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for indexablerecyclerview's IndexableLayout: a RecyclerView of the header rows (the
 * last added on top) and the adapter's letter groups, with a letter bar at the side that scrolls
 * to a group and shows its letter in an overlay while touched.
 */
public class IndexableLayout extends FrameLayout {

    /** Sorts by the first letter only, keeping the given order inside a letter. */
    public static final int MODE_FAST = 0;

    /**
     * MODE_FAST is the only mode this stub defines, although the library defines other compare
     * modes too. Here any value other than MODE_FAST sorts by the full pinyin within each letter.
     */
    int mCompareMode = MODE_FAST;
    private final RecyclerView mRecyclerView;
    private final IndexBar mIndexBar;
    private final TextView mOverlay;
    private final List<IndexableHeaderAdapter<?>> mHeaders = new ArrayList<>();
    private final List<EntityWrapper<?>> mRows = new ArrayList<>();
    private IndexableAdapter<?> mAdapter;

    /**
     * This stub builds only the list, the letter bar and the centered overlay. The library also
     * pins the current group's title at the top of the list, and that pinned title is not drawn
     * here.
     */
    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setAdapter(new RowAdapter());
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams((int) (24 * density), LayoutParams.MATCH_PARENT, Gravity.END));
        mOverlay = new TextView(context);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mOverlay.setVisibility(GONE);
        addView(mOverlay, new LayoutParams((int) (70 * density), (int) (70 * density), Gravity.CENTER));
        setOverlayStyle_MaterialDesign(Color.GRAY);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        refresh();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        adapter.mLayout = this;
        mHeaders.add(0, adapter);
        refresh();
    }

    /**
     * In the library this style shows the letter in a bubble beside the index bar. This stub only
     * gives the centered overlay an oval background of this color.
     */
    public void setOverlayStyle_MaterialDesign(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        mOverlay.setBackground(background);
    }

    void refresh() {
        mRows.clear();
        List<String> letters = new ArrayList<>();
        List<Integer> letterRows = new ArrayList<>();
        for (IndexableHeaderAdapter<?> header : mHeaders) {
            letters.add(header.mIndex);
            letterRows.add(mRows.size());
            if (header.mIndexTitle != null && mAdapter != null) {
                mRows.add(new EntityWrapper<>(header.mIndex, header.mIndexTitle, null, -1, EntityWrapper.TYPE_TITLE, null));
            }
            for (int i = 0; i < header.mDatas.size(); i++) {
                mRows.add(new EntityWrapper<>(header.mIndex, header.mIndexTitle, header.mDatas.get(i), i, header.getItemViewType(), header));
            }
        }
        if (mAdapter != null) {
            for (EntityWrapper<?> row : mAdapter.getRows()) {
                if (row.mItemType == EntityWrapper.TYPE_TITLE) {
                    letters.add(row.getIndex());
                    letterRows.add(mRows.size());
                }
                mRows.add(row);
            }
        }
        mIndexBar.set(letters, letterRows);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void scrollToRow(int position) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).mItemType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == EntityWrapper.TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == EntityWrapper.TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter<?> header : mHeaders) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no header of view type " + viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EntityWrapper<?> row = mRows.get(position);
            if (row.mItemType == EntityWrapper.TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.getIndexTitle());
            } else if (row.mItemType == EntityWrapper.TYPE_CONTENT) {
                mAdapter.bindContent(holder, row.getData());
                holder.itemView.setOnClickListener(v -> mAdapter.clickContent(v, row, holder.getAdapterPosition()));
            } else {
                row.mHeader.bind(holder, row.getData());
                holder.itemView.setOnClickListener(row.mHeader.clickListener(holder, row.getData()));
            }
        }
    }

    /** The letters at the side; touching one scrolls to its rows. */
    private final class IndexBar extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<String> mLetters = new ArrayList<>();
        private List<Integer> mLetterRows = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            mPaint.setColor(Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        }

        void set(List<String> letters, List<Integer> letterRows) {
            mLetters = letters;
            mLetterRows = letterRows;
            invalidate();
        }

        private float itemHeight() {
            return Math.min(getHeight() / (float) Math.max(mLetters.size(), 1), mPaint.getTextSize() * 1.6f);
        }

        private float top() {
            return (getHeight() - itemHeight() * mLetters.size()) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float itemHeight = itemHeight();
            for (int i = 0; i < mLetters.size(); i++) {
                float baseline = top() + itemHeight * i + (itemHeight - mPaint.ascent() - mPaint.descent()) / 2f;
                canvas.drawText(mLetters.get(i), getWidth() / 2f, baseline, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mLetters.isEmpty()) {
                return false;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mOverlay.setVisibility(GONE);
                return true;
            }
            int index = (int) ((event.getY() - top()) / itemHeight());
            index = Math.max(0, Math.min(mLetters.size() - 1, index));
            mOverlay.setText(mLetters.get(index));
            mOverlay.setVisibility(VISIBLE);
            scrollToRow(mLetterRows.get(index));
            return true;
        }
    }
}
