/*
 * Sets up a trial provider who grabs two hall clues, then opens the home screen's 线索 tab. The test
 * checks the full list, the case-clue filter from the type menu, the source work link and the clue
 * detail. It then uses the source popup in the title bar, where 个人 leaves nothing to list. The
 * fragment's list, menu and title bar are all read from the same OrderFragment instance, so each
 * filter's effect shows on that one adapter.
 */
package vip.decorate.guest.module.order.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.orderHall.activity.ReservationDetailActivity;
import vip.decorate.guest.module.home.orderHall.api.GrabOrderApi;
import vip.decorate.guest.module.mine.in.api.InExperienceVersionApi;

/**
 * The 线索 tab lists the clues a provider got, filtered by the type menu and by the source
 * popup (an empty filter shows the empty text); a row opens the clue's detail and its source work
 * opens that work's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    /**
     * The application starts HomeActivity, and Robolectric's shadow of it returns the latest popup
     * window.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void listsMyCluesByTypeAndSourceAndOpensThem() throws Exception {
        // a trial provider grabs a case clue and a quote clue in the hall (10 points each)
        AppHost.login("13913000001");
        // Takes the trial plan with combo 1 so that the provider may grab clues, sending the Api
        // straight to the backend.
        AppHost.call(new InExperienceVersionApi().setType(1).setComboId(1));
        // Hall entries 21 and 22 are grabbed, each passed as both info id and hall id.
        AppHost.call(new GrabOrderApi().setInfoId(21).setIdByOrderHall(21));
        AppHost.call(new GrabOrderApi().setInfoId(22).setIdByOrderHall(22));

        HomeActivity.start(mApp);
        HomeActivity home = (HomeActivity) AppHost.next();
        // The tab bar's first child holds the tab views, and position 3 is the tab used here; the
        // tab is picked by index, not by title.
        AppHost.click(((ViewGroup) ((ViewGroup) home.findViewById(R.id.v_tab)).getChildAt(0)).getChildAt(3));
        // The fragment is looked up by type among the home screen's fragments.
        OrderFragment fragment = (OrderFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderFragment).findFirst().get();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_order_list);
        // Both grabbed clues are listed before any filter is applied.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(AppHost.texts(list.getChildAt(0)).containsAll(Arrays.asList("蒋先生", "138****0022", "两室一厅", "5-10万")));

        // 案例线索: only the case clue, with its source work
        RecyclerView menu = fragment.getView().findViewById(R.id.rv_menu_list);
        // Filters are chosen by adapter position, so reordering the menu changes which filter this
        // tap picks.
        AppHost.click(menu.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppHost.texts(list.getChildAt(0)).contains("苏女士"));
        TextView source = list.getChildAt(0).findViewById(R.id.tv_source_works);
        // The source reads as the work's title, then the action the clue came from.
        assertEquals("南山120㎡现代简约三居 > 预约量房", source.getText().toString());

        AppHost.click(source);
        Intent work = AppHost.nextScreen();
        assertEquals(CaseDetailActivity.class.getName(), work.getComponent().getClassName());
        // The case id 6 comes from the clue's source work as the backend holds it.
        assertEquals(6, work.getIntExtra(CaseDetailActivity.INTENT_KEY_CASE_ID, 0));

        AppHost.click(list.getChildAt(0));
        ReservationDetailActivity detail = (ReservationDetailActivity) AppHost.next();
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("苏女士"));

        // 个人: none of them came from the provider's own works
        AppHost.click(fragment.getTitleBar().getRightView());
        // The source filter opens as a PopupWindow from the title bar's right view and is read
        // back through Robolectric's shadow.
        PopupWindow popup = shadowOf(mApp).getLatestPopupWindow();
        RecyclerView sources = popup.getContentView().findViewById(R.id.rv_popup_list);
        assertEquals(Arrays.asList("全部", "平台", "个人"), AppHost.texts(sources));
        AppHost.click(sources.findViewHolderForAdapterPosition(2).itemView);
        // Picking an entry closes the popup and copies the entry's text into the title bar.
        assertFalse(popup.isShowing());
        assertEquals("个人", ((TextView) fragment.getTitleBar().getRightView()).getText().toString());
        // With no clue from the provider's own works, the status layout shows the empty text
        // instead of rows.
        assertTrue(AppHost.texts(fragment.getView().findViewById(R.id.sl_status_layout)).contains("您获取到的线索在此板块展示哦"));
    }
}
