/*
 * Builds a personal provider account through StoreOwner, reads the account's own user info to get
 * the provider id, and opens its home page from the store form. The checks cover the name, the
 * hidden brand tab and the labels and values in the basic info block.
 */
package vip.decorate.guest.module.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.in.activity.StoreOwner;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;

/**
 * A personal provider's home page shows what its profile holds: no brand tab, the price, the
 * service types, the fields it is good at and its experience.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomeActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePersonalProfile() throws Exception {
        Activity form = StoreOwner.joinTrial("13917000014", true);
        StoreOwner.submitStore(form, "");
        // The fetch runs synchronously, so the provider id is ready before the page is started.
        UserInfoBean me = EasyHttp.get((androidx.lifecycle.LifecycleOwner) form).api(new GetUserInfoApi())
                .execute(new ResponseClass<HttpData<UserInfoBean>>() {}).getData();

        PersonalHomeActivity.start(form, me.getFac_id());
        PersonalHomeActivity home = (PersonalHomeActivity) AppHost.next();
        assertEquals("店主14", text(home, R.id.tv_provider_name));
        // A personal provider has no brand tab, so the tab strip must be GONE rather than showing
        // one tab.
        assertEquals(View.GONE, home.findViewById(R.id.mi_company_tab).getVisibility());
        // containsAll ignores order and any extra texts, so only the presence of each label and
        // value is fixed.
        assertTrue(AppHost.texts(home.findViewById(R.id.ll_provider_basic_info_layout)).containsAll(Arrays.asList(
                "装修报价", "600元/㎡", "服务类型", "施工", "擅长领域", "软装搭配", "工作经验 8年")));
    }
}
