/*
 * Renders menu entries as home_menu_item rows that hold an icon and a title. The adapter is
 * generic in T, but binding casts every item to ListItemBean, so any other element type fails with
 * a ClassCastException when the row is bound.
 */
package vip.decorate.guest.module.home.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bless.base.BaseAdapter;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.home.main.bean.ListItemBean;

/**
 * 功    能：首页菜单适配器
 */

public final class HomeMenuAdapter<T> extends AppAdapter<T> {

    public HomeMenuAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HomeMenuAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final AppCompatImageView iconIv;
        private final AppCompatTextView nameTv;

        private ViewHolder() {
            super(R.layout.home_menu_item);
            iconIv = findViewById(R.id.iv_icon);
            nameTv = findViewById(R.id.tv_text);
        }

        @Override
        public void onBindView(int position) {
            ListItemBean item = (ListItemBean) getItem(position);
            nameTv.setText(item.getTitle());
            // getLocalImage is passed straight to setImageResource, so it must be a drawable
            // resource id rather than a URL.
            iconIv.setImageResource(item.getLocalImage());
        }
    }

}
