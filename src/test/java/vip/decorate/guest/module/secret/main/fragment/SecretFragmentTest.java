/*
 * Opens HomeActivity, taps the classroom tab, finds the SecretFragment among the fragment
 * manager's fragments, and then opens one article row and one video row by their titles. open()
 * gets a row's position from SecretActivityTest.titles, scrolls it into view, clicks it and
 * returns the requested intent. The test checks each intent's target screen and its secret_id.
 */
package vip.decorate.guest.module.secret.main.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.secret.main.activity.SecretActivityTest;
import vip.decorate.guest.module.secret.main.activity.SecretTextDetailActivity;
import vip.decorate.guest.module.secret.main.activity.SecretVideoDetailActivity;

/** The 课堂 tab lists the classroom; an article (type "1") and a video (type "2") open their own detail screens. */
@RunWith(RobolectricTestRunner.class)
public class SecretFragmentTest {

    /**
     * Runs once before the class's tests and must be static.
     */
    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Taps the row of this title and returns the screen it asked for */
    private static Intent open(RecyclerView list, String title) {
        // indexOf gives -1 for a title that is not listed. The holder lookup then returns null and
        // the click fails with a NullPointerException.
        int position = SecretActivityTest.titles(list).indexOf(title);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. The scroll
        // and settle bring the row on screen before the lookup.
        list.scrollToPosition(position);
        AppHost.settle();
        AppHost.click(list.findViewHolderForAdapterPosition(position).itemView);
        return AppHost.nextScreen();
    }

    @Test
    public void articlesAndVideosOpenTheirDetails() {
        HomeActivity.start(RuntimeEnvironment.getApplication());
        HomeActivity home = (HomeActivity) AppHost.next();
        // Relies on the tab bar's first child holding the tabs, with the classroom tab as its
        // second child. Reordering the tabs changes which one is tapped.
        AppHost.click(((ViewGroup) ((ViewGroup) home.findViewById(R.id.v_tab)).getChildAt(0)).getChildAt(1));
        // The fragment is found by type. get() throws NoSuchElementException if the tab did not
        // add a SecretFragment.
        SecretFragment fragment = (SecretFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SecretFragment).findFirst().get();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_secret_list);

        Intent article = open(list, "水电改造验收要点");
        assertEquals(SecretTextDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article titled here has id 2 in the backend data, and the video below has id 3.
        assertEquals(2, article.getIntExtra("secret_id", 0));
        Intent video = open(list, "3分钟看懂瓷砖选购");
        assertEquals(SecretVideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(3, video.getIntExtra("secret_id", 0));
    }
}
