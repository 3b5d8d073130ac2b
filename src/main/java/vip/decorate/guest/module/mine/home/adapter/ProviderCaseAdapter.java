/*
 * Shows a provider's cases as rows with a rounded cover and a title. A private holder inflates
 * provider_case_item, finds its two views once, and fills them on each bind from the CaseBean at
 * that position. The case type passed to the constructor is held in a final field.
 */
package vip.decorate.guest.module.mine.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.mine.works.bean.CaseBean;

/**
 * @Description 服务商案例适配器类
 */
public final class ProviderCaseAdapter extends AppAdapter<CaseBean> {

    private final int caseType;

    public ProviderCaseAdapter(Context context, int caseType) {
        super(context);
        this.caseType = caseType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final ImageView coverIv = findViewById(R.id.iv_cover);
        private final TextView titleTv = findViewById(R.id.tv_title);

        private ViewHolder() {
            super(R.layout.provider_case_item);
        }

        @Override
        public void onBindView(int position) {
            CaseBean caseBean = getItem(position);
            // The cover URL is read through getFile(), so every CaseBean bound here must carry a
            // non-null file object, or the bind throws. The image is center-cropped and then
            // rounded by dp_5 in pixels.
            GlideApp.with(getContext()).load(caseBean.getFile().getImage())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCornersTransformation(((int) getResources().getDimension(R.dimen.dp_5)), 0)))
                    .into(coverIv);
            titleTv.setText(caseBean.getTitle());
        }
    }
}
