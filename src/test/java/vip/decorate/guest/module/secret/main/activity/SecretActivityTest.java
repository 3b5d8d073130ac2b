package vip.decorate.guest.module.secret.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.secret.main.adapter.SecretListAdapter;
import vip.decorate.guest.module.secret.main.bean.GuestTutorialBean;

/**
 * The classroom list opened from home's "more": a failed first load shows the error, whose
 * tap loads again; a later failure falls back on the list kept from the last good load; paging
 * stops at the end of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static SecretActivity open(HomeActivity home) {
        AppHost.click(home, R.id.bt_more_tutorial);
        return (SecretActivity) AppHost.next();
    }

    /** The titles of a classroom list, in its order */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (GuestTutorialBean item : ((SecretListAdapter) list.getAdapter()).getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void retriesAfterAFailureAndFallsBackOnTheLastList() throws Exception {
        HomeActivity.start(RuntimeEnvironment.getApplication());
        HomeActivity home = (HomeActivity) AppHost.next();
        SecretActivity secret;
        try (AutoCloseable out = AppHost.backend().outage()) {
            secret = open(home);
        }
        View status = secret.findViewById(R.id.status_layout_hint);
        assertEquals(View.VISIBLE, ((View) status.getParent()).getVisibility());
        assertTrue(AppHost.texts(secret.findViewById(R.id.sl_status_layout)).contains("请求出错，点击重试"));

        AppHost.click((View) status.getParent());
        RecyclerView list = secret.findViewById(R.id.rv_secret_list);
        assertTrue(titles(list).contains("小户型收纳的10个技巧"));

        // pulling up past the last page ends paging; pulling down starts it again
        SmartRefreshLayout refresh = secret.findViewById(R.id.rl_secret_refresh);
        refresh.autoLoadMore();
        AppHost.advance(3000);
        assertTrue(AppHost.texts(refresh).contains("No More Data"));
        refresh.autoRefresh();
        AppHost.advance(3000);
        assertTrue(AppHost.texts(refresh).contains("Pull Up To Load More"));

        try (AutoCloseable out = AppHost.backend().outage()) {
            SecretActivity again = open(home);
            assertTrue(titles(again.findViewById(R.id.rv_secret_list)).contains("小户型收纳的10个技巧"));
        }
    }
}
