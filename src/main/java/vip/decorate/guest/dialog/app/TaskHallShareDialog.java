/*
 * Builds a share dialog for a task-hall task. It shows the task's reward, an endlessly scrolling
 * list of users who earned from sharing, and a grid of share platforms. setDataInfo stores the
 * task and fills the title and reward. Each time the dialog shows, the task id is used to fetch
 * income records that feed ListAdapter and start AutoScrollRecyclerView, and dismissing stops the
 * scroll. The setShare methods and onItemClick all write into one shared ShareAction, so the media
 * set last before UmengClient.share is the one sent.
 */
package vip.decorate.guest.dialog.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.bless.umeng.Platform;
import com.bless.umeng.UmengClient;
import com.bless.umeng.UmengShare;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMQQMini;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.ShareInfoBean;
import vip.decorate.guest.module.home.taskHall.api.GetIncomeRecordByShareApi;
import vip.decorate.guest.module.home.taskHall.bean.TaskBean;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.widget.AutoScrollRecyclerView;

public final class TaskHallShareDialog {

    /**
     * Acts as both builder and listener: it receives share-item taps, show and dismiss events, and
     * the close button's click.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener, BaseDialog.OnShowListener, BaseDialog.OnDismissListener{

        private final ShareAdapter mShareAdapter;
        private final RecyclerView mShareListView;

        private final TextView mTitleText;
        private final TextView mRewardText;

        private final AutoScrollRecyclerView mListView;
        private final ListAdapter mListAdapter;

        private final ShareAction mShareAction;
        /**
         * Optional; when null, onItemClick shares whatever media the setShare methods already put
         * on mShareAction.
         */
        private ShareInfoBean mInfoBean;
        /**
         * Set by setDataInfo; onShow skips the record request while this is still null.
         */
        private TaskBean taskBean;
        private List<RecordBean> recordDatas;

        private UmengShare.OnShareListener mListener;

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.task_hall_share_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);

            // The grid lists a single entry, WeChat, and its size also sets the grid's span count,
            // so one platform gives one column.
            List<ShareBean> data = new ArrayList<>();
            data.add(new ShareBean(getDrawable(R.mipmap.img_share_wx), getString(R.string.share_platform_wechat), Platform.WECHAT));

            mShareAction = new ShareAction(activity);
            mTitleText = findViewById(R.id.tv_title);
            mRewardText = findViewById(R.id.tv_number);

            mListView = findViewById(R.id.rv_list);
            mListView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The transparent divider only adds vertical spacing between record rows.
            mListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                    .size((int) getResources().getDimension(R.dimen.dp_6))
                    .color(Color.TRANSPARENT).build());
            mListAdapter = new ListAdapter(activity);
            mListView.setAdapter(mListAdapter);

            mShareListView = findViewById(R.id.rv_share_list);
            mShareListView.setLayoutManager(new GridLayoutManager(activity, data.size()));
            mShareAdapter = new ShareAdapter(activity);
            mShareAdapter.setData(data);
            mShareAdapter.setOnItemClickListener(this);
            mShareListView.setAdapter(mShareAdapter);

            // Registers the close icon so that onClick receives its taps.
            setOnClickListener(R.id.iv_close);
            addOnShowListener(this);
            addOnDismissListener(this);
        }

        /**
         * A null bean leaves the dialog untouched. Type 1 shows the task score and type 2 the task
         * price; any other type stores the task but leaves both texts as laid out. The cast to int
         * drops any fractional part, so a score of 12.9 displays as 12.
         */
        public Builder setDataInfo(TaskBean bean){
            if (bean == null){
                return this;
            }
            this.taskBean = bean;
            if (bean.getType() == 1){
                mTitleText.setText("分享赚积分");
                mRewardText.setText(((int) bean.getTask_score())+"积分");
            }else if (bean.getType() == 2){
                mTitleText.setText("分享赚现金");
                mRewardText.setText(((int) bean.getTask_price())+"现金");
            }
            return this;
        }

        public Builder setShareInfo(ShareInfoBean bean){
            mInfoBean = bean;
            return this;
        }

        /**
         * These setters all feed the same ShareAction, and each withMedia call replaces the media
         * set before it. Only the last one is sent, unless onItemClick overrides it from
         * mInfoBean.
         */
        public Builder setShareLink(UMWeb media){
            mShareAction.withMedia(media);
            return this;
        }

        public Builder setShareImage(UMImage media){
            mShareAction.withMedia(media);
            return this;
        }

        public Builder setShareText(String text){
            mShareAction.withText(text);
            return this;
        }

        public Builder setShareMusic(UMusic media){
            mShareAction.withMedia(media);
            return this;
        }

        public Builder setShareVideo(UMVideo media){
            mShareAction.withMedia(media);
            return this;
        }

        public Builder setShareEmoji(UMEmoji media){
            mShareAction.withMedia(media);
            return this;
        }

        public Builder setShareMin(UMMin media){
            mShareAction.withMedia(media);
            return this;
        }

        public Builder setShareMin(UMQQMini media){
            mShareAction.withMedia(media);
            return this;
        }

        public Builder setListener(UmengShare.OnShareListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_close) {
                dismiss();
            }
        }

        /**
         * Runs on every show, so reopening the dialog requests the records again and replaces the
         * list data.
         */
        @Override
        public void onShow(BaseDialog dialog) {
            if (taskBean == null){
                return;
            }

            EasyHttp.get(dialog)
                    .api(new GetIncomeRecordByShareApi().setInfoId(taskBean.getId()))
                    .request(new OnHttpListener<HttpData<List<RecordBean>>>() {
                        @Override
                        public void onSucceed(HttpData<List<RecordBean>> data) {
                            // The list adapter reports Integer.MAX_VALUE items, so start() can
                            // keep scrolling without reaching an end. With an empty result,
                            // getItem returns null and rows bind nothing.
                            recordDatas = data.getData();
                            mListAdapter.setData(recordDatas);
                            mListView.start();
                        }

                        @Override
                        public void onFail(Exception e) {
                            // A failure only shows the exception message; the list keeps any
                            // records from an earlier show.
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }

        /**
         * Stops the auto scroll so it does not keep running after the dialog has closed.
         */
        @Override
        public void onDismiss(BaseDialog dialog) {
            if (mListView != null){
                mListView.stop();
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            ShareBean item = mShareAdapter.getItem(position);
            Platform platform = item.sharePlatform;

            // Path type 2 always shares a web page. Otherwise the card depends on the platform: QQ
            // and Qzone get a QQ mini program, WeChat a WeChat mini program, and Circle a web
            // page. Platforms outside the switch keep the media already set.
            if (mInfoBean != null){
                if (mInfoBean.getPath_type() == 2){
                    mShareAction.withMedia(getShareWeb());
                }else{
                    switch (platform){
                        case QQ:
                            mShareAction.withMedia(getShareQQMin());
                            break;
                        case QZONE:
                            mShareAction.withMedia(getShareQQMin());
                            break;
                        case WECHAT:
                            mShareAction.withMedia(getShareWeChatMin());
                            break;
                        case CIRCLE:
                            mShareAction.withMedia(getShareWeb());
                            break;
                    }
                }
            }
            // The dialog closes right after handing the share off, and share results go to
            // mListener rather than to this dialog.
            UmengClient.share(getActivity(), platform, mShareAction, mListener);
            dismiss();
        }

        /**
         * Builds a link card from the share info's URL, thumbnail, title and description. It sets
         * the card on mShareAction itself and also returns it.
         */
        private UMWeb getShareWeb(){
            UMWeb web = new UMWeb(mInfoBean.getWeburl());
            web.setThumb(new UMImage(getActivity(), mInfoBean.getImage()));
            web.setTitle(mInfoBean.getTitle());
            web.setDescription(mInfoBean.getDescription());
            mShareAction.withMedia(web);

            return web;
        }

        /**
         * The card takes weburl in its constructor, while the path and the WeChat app id select
         * the mini-program page. Debug builds also call Config.setMiniTest before sharing.
         */
        private UMMin getShareWeChatMin(){
            UMMin min = new UMMin(mInfoBean.getWeburl());
            min.setThumb(new UMImage(getActivity(), mInfoBean.getImage()));
            min.setTitle(mInfoBean.getTitle());
            min.setDescription(mInfoBean.getDescription());
            min.setPath(mInfoBean.getPath());
            min.setUserName(mInfoBean.getWechat_appid());
            if (AppConfig.isDebug()){
                Config.setMiniTest();
            }

            return min;
        }

        /**
         * Carries the same fields as the WeChat card, but the mini program is identified by the QQ
         * app id instead; debug builds make the same Config.setMiniTest call.
         */
        private UMQQMini getShareQQMin(){
            UMQQMini min = new UMQQMini(mInfoBean.getWeburl());
            min.setThumb(new UMImage(getActivity(), mInfoBean.getImage()));
            min.setTitle(mInfoBean.getTitle());
            min.setDescription(mInfoBean.getDescription());
            min.setPath(mInfoBean.getPath());
            min.setMiniAppId(mInfoBean.getQq_appid());
            if (AppConfig.isDebug()){
                Config.setMiniTest();
            }
            return min;
        }
    }

    /**
     * Binds each ShareBean's icon and label into the platform grid; taps are handled by the
     * Builder through the item click listener.
     */
    private static final class ShareAdapter extends AppAdapter<ShareBean> {

        private ShareAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final ImageView mImageView;
            private final TextView mTextView;

            private ViewHolder() {
                super(R.layout.share_item);
                mImageView = findViewById(R.id.iv_share_image);
                mTextView = findViewById(R.id.tv_share_text);
            }

            @Override
            public void onBindView(int position) {
                ShareBean item = getItem(position);
                mImageView.setImageDrawable(item.shareIcon);
                mTextView.setText(item.shareName);
            }
        }
    }


    private static final class ListAdapter extends AppAdapter<RecordBean> {

        private ListAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ListAdapter.ViewHolder();
        }

        /**
         * Maps the unbounded adapter position back into the real data by modulo. For example, with
         * 3 records, position 7 reads record 1 (7 % 3). An empty list returns null instead of
         * dividing by zero.
         */
        @Override
        public RecordBean getItem(int position) {
            if (getCount() == 0) {
                // 当前没有数据则返回空
                return null;
            }
            // 进行取模的目的是需要转换成列表正常的索引
            position %= getCount();
            return getData().get(position);
        }

        /**
         * Applies the same modulo so view types follow the real items. When the list is empty, the
         * divisor becomes 1 to avoid dividing by zero.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position % (getCount() <= 0 ? 1 : getCount()));
        }

        @Override
        public int getItemCount() {
            // 条目数量无上限，配合取模实现循环滚动
            return Integer.MAX_VALUE;
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final ImageView avatarIv;
            private final TextView nameTv;
            private final TextView incomeTv;

            private ViewHolder() {
                super(R.layout.earning_user_by_share_item);
                avatarIv = findViewById(R.id.iv_avatar);
                nameTv = findViewById(R.id.tv_name);
                incomeTv = findViewById(R.id.tv_income);
            }

            @Override
            public void onBindView(int position) {
                // Null only when there are no records, and the row is then left unbound.
                RecordBean bean = getItem(position);
                if (bean == null) return;
                GlideApp.with(getContext()).load(bean.avatar).circleCrop().into(avatarIv);
                nameTv.setText(bean.nickname);

                // Type 1 rows show the amount as points with the points icon. Any other type shows
                // it prefixed with ￥ and uses the cash icon.
                if (bean.type == 1){
                    incomeTv.setText("已领取"+ bean.number+"积分");
                    incomeTv.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_integral), null, null, null);
                }else{
                    incomeTv.setText("已领取￥"+ bean.number);
                    incomeTv.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_tx), null, null, null);
                }
            }
        }
    }

    private static class ShareBean {

        private final Drawable shareIcon;
        private final String shareName;
        private final Platform sharePlatform;

        private ShareBean(Drawable shareIcon, String shareName, Platform platform) {
            this.shareIcon = shareIcon;
            this.shareName = shareName;
            this.sharePlatform = platform;
        }
    }

    /**
     * Holds one income record as returned by the record request; number is kept as text and shown
     * exactly as received.
     */
    private static class RecordBean {
        private String avatar;
        private long createtime;
        private String nickname;
        private String number;
        private int type;
    }
}
