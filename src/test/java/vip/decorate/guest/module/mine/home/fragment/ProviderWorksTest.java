/*
 * Exercises the works tabs of a provider's home page in three roles: a visitor of provider 1, the
 * new owner of an empty store, and a visitor of that same store. tab() taps a title, asserts the
 * pager moved to the expected index and returns that page's view from the pager adapter.
 * tapFirst() clicks the first row and reads the intent it started. The owner test saves the
 * fetched user info to storage before opening its own page.
 */
package vip.decorate.guest.module.mine.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bless.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.detail.CasePanoramaActivity;
import vip.decorate.guest.module.home.detail.VideoDetailActivity;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.in.activity.InPlatformActivity;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.module.secret.main.activity.SecretVideoDetailActivity;

/**
 * The works tabs of a provider's home page: each tab lists its type and opens the matching
 * detail; an empty tab offers the owner the publish panel and shows a visitor nothing to do.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderWorksTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static CompanyHomeActivity open(int providerId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CompanyHomeActivity.start(caller, providerId);
        return (CompanyHomeActivity) AppHost.next();
    }

    /** Taps a works tab and returns the list of its page */
    private static View tab(CompanyHomeActivity home, String title, int index) {
        AppHost.tap(home.findViewById(R.id.mi_works_tab), title);
        ViewPager pager = home.findViewById(R.id.vp_view_pager);
        // Asserting the index catches a title that selects a different page from the one about to
        // be returned.
        assertEquals(index, pager.getCurrentItem());
        // The page is taken from the adapter by index, not from the pager's child views.
        return ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(index).getView();
    }

    /** Taps the first work of a page and returns the screen the app asks to start */
    private static String tapFirst(View page) {
        RecyclerView list = page.findViewById(R.id.rv_works_list);
        AppHost.click(list.getChildAt(0));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachTabOpensItsDetail() {
        AppHost.login("13917000011");
        CompanyHomeActivity home = open(1);
        assertEquals(CaseDetailActivity.class.getName(), tapFirst(tab(home, "家装美图", 0)));
        assertEquals(CasePanoramaActivity.class.getName(), tapFirst(tab(home, "3D案例", 1)));
        assertEquals(VideoDetailActivity.class.getName(), tapFirst(tab(home, "装修视频", 2)));
        RecyclerView articles = tab(home, "装修攻略", 3).findViewById(R.id.rv_works_list);
        // The articles tab must hold five items before its first one is opened.
        assertEquals(5, articles.getAdapter().getItemCount());
        // Articles open in the video detail screen of the secret module, not in a screen of their
        // own.
        assertEquals(SecretVideoDetailActivity.class.getName(), tapFirst(tab(home, "装修攻略", 3)));
    }

    @Test
    public void emptyTabOffersTheOwnerToPublish() throws Exception {
        AppHost.login("13917000012");
        InPlatformActivity join = AppHost.launch(InPlatformActivity.class);
        // Confirming the join opens a dialog that is closed at once; afterwards the account's user
        // info supplies the provider id used below.
        AppHost.click(join, R.id.rl_confirm_layout);
        AppHost.click(AppHost.dialog().findViewById(R.id.ib_close));
        UserInfoBean me = EasyHttp.get(join).api(new GetUserInfoApi())
                .execute(new ResponseClass<HttpData<UserInfoBean>>() {}).getData();
        StorageManager.getInstance().saveUserInfo(me); // as the Mine tab does on every visit

        CompanyHomeActivity home = open(me.getFac_id());
        View cases = tab(home, "家装美图", 0);
        AppHost.tap(cases, "去发布");
        // On the owner's empty case tab, the publish button opens a dialog whose text begins with
        // a greeting.
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Hi ")));

        AppHost.login("13917000013");
        // Another account opening the same provider's articles tab must see no publish entry.
        assertFalse(AppHost.texts(tab(open(me.getFac_id()), "装修攻略", 3)).contains("去发布"));
    }
}
