/*
 * Feeds a ViewPager of case videos. Each page is an inflated video item whose cover, author avatar
 * and badge, texts, clue count and owner avatars are filled from one CaseDetailBean. destroyItem
 * puts pages into a pool, and the next instantiateItem takes them out again to reuse, recovering
 * the ViewHolder from the view's tag so no lookups repeat. A video URL is queued with
 * PreloadManager when its page is created and removed when the page is destroyed. Clicks on the
 * action views go, with the page position, to the single listener set through
 * setControllerChildClickListener.
 */
package vip.decorate.guest.module.home.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bless.video.utils.cache.PreloadManager;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.common.bean.FileBean;
import vip.decorate.guest.module.home.detail.widget.CaseVideoControllerView;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.module.mine.works.bean.CaseDetailBean;
import vip.decorate.guest.utils.NumberUtils;
import vip.decorate.guest.widget.StackAvatarLayout;

public class VideoPagerAdapter extends PagerAdapter {

    /**
     * Held as passed in; a null list makes getCount report zero pages.
     */
    private List<CaseDetailBean> mVideoBeans;
    /**
     * Detached page views waiting to be reused. destroyItem appends to it and instantiateItem
     * takes from the front.
     */
    private List<View> mViewPool = new ArrayList<>();
    private OnControllerChildClickListener mControllerChildClickListener;

    public VideoPagerAdapter(List<CaseDetailBean> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;
        // A pooled view already has its ViewHolder stored as its tag, so only a freshly inflated
        // view needs a new holder.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder holder = null;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.case_video_list_item, container, false);
            holder = new ViewHolder(itemView);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        CaseDetailBean videoBean = mVideoBeans.get(position);

        // Only the first file's video and cover are used; when the bean has no files both stay at
        // their initial empty values.
        String url = "";
        String imgUrl = "";
        if (videoBean.getFiles() != null && !videoBean.getFiles().isEmpty()) {
            url = ((FileBean) videoBean.getFiles().get(0)).getFile();
            imgUrl = ((FileBean) videoBean.getFiles().get(0)).getImage();
        }

        //视频预加载
        PreloadManager.getInstance(context).addPreloadTask(url, position);
        //封面图片
        GlideApp.with(context)
                .load(imgUrl)
                .into(holder.mThumb);
        // Auth type 1 shows the business badge and 2 the personal one. Other values, or no
        // author, hide the badge view.
        holder.mAuthTypeView.setVisibility(View.INVISIBLE);
        if (videoBean.getFacinfo() != null) {
            // 头像
            GlideApp.with(context)
                    .load(videoBean.getFacinfo().getLogo())
                    .placeholder(R.mipmap.img_mine_avatar)
                    .transform(new CropCircleWithBorderTransformation(4, context.getResources().getColor(R.color.white)))
                    .into(holder.mAuthAvatarView);

            if( videoBean.getFacinfo().getIs_auth() == 1){
                if(videoBean.getFacinfo().getAuth_type() == 1){
                    holder.mAuthTypeView.setVisibility(View.VISIBLE);
                    holder.mAuthTypeView.setImageResource(R.mipmap.icon_auth_business);
                }else if(videoBean.getFacinfo().getAuth_type() == 2){
                    holder.mAuthTypeView.setVisibility(View.VISIBLE);
                    holder.mAuthTypeView.setImageResource(R.mipmap.icon_auth_personal);
                }
            }
            holder.mTitleText.setText("@" + videoBean.getFacinfo().getTitle());
        }
        holder.mContentText.setText(videoBean.getTitle());
        // 线索人数
        if (videoBean.getTask_num() != 0) { //数量为0，线索数量不显示
            holder.mClueNumView.setVisibility(View.VISIBLE);
            holder.mClueNumView.setText(String.valueOf(videoBean.getTask_num()));
        } else {
            holder.mClueNumView.setVisibility(View.INVISIBLE);
        }

        //最多3名业主的头像
        ArrayList<Object> images = new ArrayList<>();
        // Example: 5 tasks give the first 3 owner avatars plus the "more" image, which is 4
        // entries. 2 tasks give just 2 entries. The list is typed Object because it mixes avatar
        // values with an int drawable resource id.
        if( videoBean.getTasklist() != null &&  !videoBean.getTasklist().isEmpty()){

            List<CustomerOrderBean> users = videoBean.getTasklist().subList(0,Math.min(videoBean.getTasklist().size(), 3));

            for (CustomerOrderBean user : users) {
                images.add(user.getUser_avator());
            }
            if( videoBean.getTasklist().size() > 3){
                images.add(R.mipmap.img_avatar_more);
            }
        }
        // Called even with an empty list, so the stack is always refilled for the current page.
        holder.mStackAvatarLayout.initDatas(images);
        // Uses the same task_num as the clue count, formatted by NumberUtils before being put into
        // the sign text.
        String numbers = NumberUtils.formatNum(Long.valueOf(videoBean.getTask_num()));
        holder.mSignNumberText.setText( "已有"+ numbers +"位业主获取");


        //开启CD动画
        holder.mCaseVideoView.startCDAnimate();

        //获取
        holder.mSignLayout.setOnClickListener(view -> {
            if (mControllerChildClickListener != null) {
                mControllerChildClickListener.onChildClickView(view, position);
            }
        });
        //负责人
        holder.mAuthAvatarView.setOnClickListener(view -> {
            if (mControllerChildClickListener != null) {
                mControllerChildClickListener.onChildClickView(view, position);
            }
        });
        holder.mTelView.setOnClickListener(view -> {
            if (mControllerChildClickListener != null) {
                mControllerChildClickListener.onChildClickView(view, position);
            }
        });
        holder.mWeChatView.setOnClickListener(view -> {
            if (mControllerChildClickListener != null) {
                mControllerChildClickListener.onChildClickView(view, position);
            }
        });
        holder.mClueView.setOnClickListener(view -> {
            if (mControllerChildClickListener != null) {
                mControllerChildClickListener.onChildClickView(view, position);
            }
        });
        holder.mShareView.setOnClickListener(view -> {
            if (mControllerChildClickListener != null) {
                mControllerChildClickListener.onChildClickView(view, position);
            }
        });

        // Records which page the reused holder now shows.
        holder.mPosition = position;
        // The page must be attached here by the adapter itself; the view is also returned as the
        // page key.
        container.addView(itemView);
        return itemView;
    }


    /**
     * Detaches the page, drops the preload task for that position's video URL, and returns the
     * view to the pool for the next instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        container.removeView(itemView);

        CaseDetailBean videoBean = mVideoBeans.get(position);
        String url = "";
        String imgUrl = "";
        if (videoBean.getFiles() != null && !videoBean.getFiles().isEmpty()) {
            url = ((FileBean) videoBean.getFiles().get(0)).getFile();
            imgUrl = ((FileBean) videoBean.getFiles().get(0)).getImage();
        }
        //移除视频预加载
        PreloadManager.getInstance(container.getContext()).removePreloadTask(url);
        // A pooled view keeps its old content until instantiateItem binds it again.
        mViewPool.add(itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }


    public void setControllerChildClickListener(OnControllerChildClickListener listener) {
        mControllerChildClickListener = listener;
    }

    /**
     * One callback serves all six action views; callers tell them apart by the View passed in.
     */
    public interface OnControllerChildClickListener {
        void onChildClickView(View view, int position);
    }

    /**
     * Caches the child views of one page. Its constructor stores it as the item view's tag, which
     * is how instantiateItem gets it back from a pooled view.
     */
    public static class ViewHolder {
        public int mPosition;
        public FrameLayout mPlayerContainer;
        public CaseVideoControllerView mCaseVideoView;

        //业主线索容器
        public LinearLayout mSignLayout;
        public StackAvatarLayout mStackAvatarLayout;
        public TextView mSignNumberText;

        //唱片
        public ImageView mCdImgView;

        //图片
        public ImageView mThumb;

        //基础信息
        public TextView mTitleText;
        public TextView mContentText;

        //拨打电话
        public TextView mTelView;
        //微信
        public TextView mWeChatView;
        //线索
        public TextView mClueView;
        //线索数量
        public TextView mClueNumView;
        //分享
        public TextView mShareView;

        public ImageButton mDanMuStateBtn;
        //头像
        public ImageView mAuthAvatarView;
        //认证icon
        public ImageView mAuthTypeView;


        ViewHolder(View itemView) {
            mPlayerContainer = itemView.findViewById(R.id.container);
            mCaseVideoView = itemView.findViewById(R.id.case_video_view);

            mSignLayout = itemView.findViewById(R.id.ll_sign_layout);
            // Apart from the player container, the sign layout and the controller itself, every
            // view is looked up inside the controller view rather than the whole item.
            mThumb = mCaseVideoView.findViewById(R.id.iv_thumb);

            mTitleText = mCaseVideoView.findViewById(R.id.tv_title);

            mContentText = mCaseVideoView.findViewById(R.id.tv_content);
            mCdImgView = mCaseVideoView.findViewById(R.id.iv_cd);

            //联系信息
            mTelView = mCaseVideoView.findViewById(R.id.tv_call_tel);
            mWeChatView = mCaseVideoView.findViewById(R.id.tv_wechat);
            mClueView = mCaseVideoView.findViewById(R.id.tv_order);
            mClueNumView = mCaseVideoView.findViewById(R.id.tv_order_num);
            mShareView = mCaseVideoView.findViewById(R.id.tv_share);

            //认证信息
            mAuthAvatarView = mCaseVideoView.findViewById(R.id.iv_auth_avatar);
            mAuthTypeView = mCaseVideoView.findViewById(R.id.iv_auth_type);

            mStackAvatarLayout = mCaseVideoView.findViewById(R.id.sal_users_layout);
            mSignNumberText = mCaseVideoView.findViewById(R.id.tv_sign_num);


            mDanMuStateBtn = mCaseVideoView.findViewById(R.id.ib_show_danmu);

            itemView.setTag(this);
        }
    }
}
