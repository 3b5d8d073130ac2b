package vip.decorate.guest.module.mine.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.badgeview.BGABadgeable;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.mine.message.adapter.MessagesListAdapter;
import vip.decorate.guest.module.mine.setting.api.FeedbackApi;

/**
 * Messages: opened from 我的, the list comes ten at a time, newest first; opening it clears the
 * unread dot; signed out (from home's message button) the server asks to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void listsPageByPageAndClearsTheDot() throws Exception {
        AppHost.login("13916000040");
        // each feedback is answered with a message: with the welcome message, twelve in all
        for (int i = 1; i <= 11; i++) {
            EasyHttp.post(ApplicationLifecycle.getInstance()).api(new FeedbackApi().setContent("意见" + i))
                    .execute(new ResponseClass<HttpData<Void>>() {});
        }
        HomeActivity.start(mApp);
        HomeActivity home = (HomeActivity) AppHost.next();
        AppHost.click(((ViewGroup) ((ViewGroup) home.findViewById(R.id.v_tab)).getChildAt(0)).getChildAt(4));
        BGABadgeable dot = home.findViewById(R.id.ib_msg);
        // home asks for the unread counts two seconds after it opens (the 我的 page may come later), then every ten
        for (int i = 0; i < 14 && !dot.isShowBadge(); i++) {
            Thread.sleep(1000);
            AppHost.settle();
        }
        assertTrue(dot.isShowBadge());

        AppHost.click(home, R.id.ib_msg);
        MessagesActivity messages = (MessagesActivity) AppHost.next();
        AppHost.advance(1000);
        RecyclerView list = messages.findViewById(R.id.rv_messages_view);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(AppHost.texts(list.getChildAt(0)).toString(), AppHost.texts(list.getChildAt(0)).contains("反馈已收到"));
        AppHost.waitUntil(() -> !dot.isShowBadge());

        ((SmartRefreshLayout) messages.findViewById(R.id.rl_messages_refresh)).autoLoadMore();
        AppHost.advance(1000);
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(((MessagesListAdapter) list.getAdapter()).getData().stream().anyMatch(m -> "欢迎加入".equals(m.getTitle())));
        assertTrue(AppHost.sent("api/usermessage/getUserMessage").get(1).contains("page=2"));
    }

    @Test
    public void signedOutTheServerAsksToSignIn() {
        AppHost.launch(MessagesActivity.class);
        AppHost.advance(1000);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
