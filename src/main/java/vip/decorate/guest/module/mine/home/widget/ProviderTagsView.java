/*
 * Lays out short text tags in a grid that starts with two columns and draws each tag in one of two
 * row styles. Callers pass setData the style, an optional column count, the tags and a list of
 * available tags. The chosen style is returned as the adapter's view type for every position, so
 * all rows use one holder class. When the available list is non-empty, each tag is marked by exact
 * string match with a yes or no background or icon and a text color. A null or empty available
 * list leaves each row's layout defaults in place.
 */
package vip.decorate.guest.module.mine.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.action.ResourcesAction;

import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.other.SpaceItemDecoration;

public final class ProviderTagsView extends RelativeLayout implements ResourcesAction {

    /**
     * These values double as the adapter's view types. Only TAG_STYLE_ONE is tested by value, and
     * any other style falls through to the second holder.
     */
    public static final int TAG_STYLE_ONE       = 1;
    public static final int TAG_STYLE_TWO       = 2;

    private RecyclerView mListView;
    private TagsAdapter mAdapter;

    /**
     * Read by both holders during binding. Null or empty turns off the yes or no marking.
     */
    private List<String> availableData;

    /**
     * Package-private and defaulting to style one. getItemViewType returns it for every row.
     */
    int tagStyle = TAG_STYLE_ONE;

    public ProviderTagsView(Context context) {
        super(context);
        initView(context);
    }

    public ProviderTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProviderTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mListView = new RecyclerView(context);
        mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mListView);
        // Two columns by default. setData can change the count later.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        mListView.setLayoutManager(mLayoutManager);
        int spacingInPixels = (int) getResources().getDimension(R.dimen.dp_5);
        // Adds dp_5 of spacing, converted to whole pixels by the int cast.
        mListView.addItemDecoration(new SpaceItemDecoration(spacingInPixels, false, 1));
        mAdapter = new TagsAdapter(context);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Style and availability are stored before mAdapter.setData, so the rows bound after the data
     * change see the new values.
     */
    public void setData(int tagStyle, int spanSize, List<String> data, List<String> availableData) {
        this.tagStyle = tagStyle;
        this.availableData = availableData;
        // A spanSize of 0 keeps the current column count, which starts at 2.
        if(spanSize != 0) {
            // The cast holds because initView always installs a GridLayoutManager.
            GridLayoutManager mLayoutManager = (GridLayoutManager) mListView.getLayoutManager();
            mLayoutManager.setSpanCount(spanSize);
            mListView.setLayoutManager(mLayoutManager);
        }
        mAdapter.setData(data);
    }

    private final class TagsAdapter extends AppAdapter<String> {

        public TagsAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any viewType other than TAG_STYLE_ONE, including 2 or an unexpected value, produces
            // a TwoViewHolder.
            if (viewType == TAG_STYLE_ONE) {
                return new OneViewHolder();
            } else {
                return new TwoViewHolder();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // One type for all positions, so style one and style two never appear in the same
            // grid.
            return tagStyle;
        }

        private final class OneViewHolder extends BaseAdapter<?>.ViewHolder {

            private LinearLayout containerLayout;
            private TextView textTv;

            private OneViewHolder() {
                super(R.layout.provider_tag_one_item);
                containerLayout = findViewById(R.id.ll_container);
                textTv = findViewById(R.id.tv_text);
            }

            @Override
            public void onBindView(int position) {
                String tagStr = getItem(position);
                textTv.setText(tagStr);
                // With no available list, neither branch runs and the background and text color
                // from provider_tag_one_item stay as they are.
                if(ProviderTagsView.this.availableData != null && !ProviderTagsView.this.availableData.isEmpty()) {
                    // List.contains compares with String.equals, so a tag counts as available only
                    // on an exact, case-sensitive match.
                    if (!ProviderTagsView.this.availableData.contains(tagStr)) {
                        containerLayout.setBackground(getDrawable(R.mipmap.img_tag_bg_no));
                        textTv.setTextColor(getColor(R.color.text_33_color));
                    } else {
                        containerLayout.setBackground(getDrawable(R.mipmap.img_tag_bg_yes));
                        textTv.setTextColor(getColor(R.color.text_5_color));
                    }
                }
            }
        }

        private final class TwoViewHolder extends BaseAdapter<?>.ViewHolder {

            private ImageView iconIv;
            private TextView textTv;

            private TwoViewHolder() {
                super(R.layout.provider_tag_two_item);

                iconIv = findViewById(R.id.iv_icon);
                textTv = findViewById(R.id.tv_text);
            }

            @Override
            public void onBindView(int position) {
                String tagStr = getItem(position);
                textTv.setText(tagStr);
                // Same availability rule as the first holder, but the marking is an icon beside
                // the text instead of a background.
                if(ProviderTagsView.this.availableData != null && !ProviderTagsView.this.availableData.isEmpty()) {
                    if (!ProviderTagsView.this.availableData.contains(tagStr)) {
                        iconIv.setImageDrawable(getDrawable(R.mipmap.icon_tag_prefix_no));
                        textTv.setTextColor(getColor(R.color.text_33_color));
                    } else {
                        iconIv.setImageDrawable(getDrawable(R.mipmap.icon_tag_prefix_yes));
                        // Available tags use common_text_color here, while the first holder uses
                        // text_5_color.
                        textTv.setTextColor(getColor(R.color.common_text_color));
                    }
                }
            }
        }
    }
}
