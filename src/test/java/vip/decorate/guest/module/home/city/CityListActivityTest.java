/*
 * Launches CityListActivity, reads its texts, taps or searches cities and checks the result it
 * finishes with. picked() checks that the screen is finishing with RESULT_OK and pulls the chosen
 * CityListBean from the "selected-city" extra. closeAll after each test clears the launched
 * screens, so each test starts from its own launch.
 */
package vip.decorate.guest.module.home.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.home.city.bean.CityListBean;

/**
 * The city picker: cities by letter, hot cities, the located city, search by pinyin or name, and
 * the picked city handed back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @After
    public void closeAll() {
        // Runs after every test so screens launched by one test don't stay open into the next.
        AppHost.closeAll();
    }

    private static CityListBean picked(Activity cities) {
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        // The key must match the one CityListActivity puts in its result; another key gives null
        // and the callers' getters fail.
        return (CityListBean) shadowOf(cities).getResultIntent().getSerializableExtra("selected-city");
    }

    @Test
    public void listsCitiesByLetterWithHotAndLocatedOnesOnTop() {
        CityListActivity cities = AppHost.launch(CityListActivity.class);
        View root = cities.getWindow().getDecorView();
        List<String> texts = AppHost.texts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("热门城市", "定位城市", "定位中...")));
        // Comparing positions in the flat text list checks that the hot and located sections come
        // before the first letter header, B.
        assertTrue(texts.toString(), texts.indexOf("热门城市") < texts.indexOf("B"));
        assertTrue(texts.toString(), texts.indexOf("定位城市") < texts.indexOf("B"));

        // without the location permission the city comes from the IP address
        AppHost.permissions(cities, false);
        AppHost.tap(root, "深圳市");
        CityListBean city = picked(cities);
        assertEquals("深圳市", city.getTitle());
        assertEquals(440300, city.getCity_code());
        // The bean carries both codes: 440300 for the city itself and 440000 for its province.
        assertEquals(440000, city.getProvince_code());

        // A second launch picks a row from the letter list; its code, 440600, shows which row the
        // tap reached.
        cities = AppHost.launch(CityListActivity.class);
        AppHost.tap(cities.getWindow().getDecorView(), "佛山市");
        assertEquals(440600, picked(cities).getCity_code());
    }

    @Test
    public void searchesByPinyinOrNameAndBackClosesTheSearchFirst() {
        CityListActivity cities = AppHost.launch(CityListActivity.class);
        SearchView search = cities.findViewById(R.id.sv_search_view);
        View results = cities.findViewById(R.id.rv_list);
        View noResult = cities.findViewById(R.id.tv_no_result);

        // Submit is false, so the typed query alone drives the filtering; settle lets the filter
        // run.
        search.setQuery("州", false);
        AppHost.settle();
        List<String> found = AppHost.texts(results);
        assertTrue(found.toString(), found.containsAll(Arrays.asList("广州市", "杭州市", "苏州市")));
        // Exactly 3 results shows a name search matches only cities containing that character.
        assertEquals(3, found.size());

        search.setQuery("xyz", false);
        AppHost.settle();
        assertEquals(View.VISIBLE, noResult.getVisibility());

        // Back while a search is shown closes the search and hides the results instead of
        // finishing the screen.
        cities.onBackPressed();
        AppHost.settle();
        assertFalse(cities.isFinishing());
        assertFalse(results.isShown());

        // Upper-case pinyin still finds the city, so the match ignores case; the no-result text
        // hides again once something is found.
        search.setQuery("HANG", false);
        AppHost.settle();
        assertEquals(Arrays.asList("杭州市"), AppHost.texts(results));
        assertTrue(noResult.getVisibility() != View.VISIBLE);
        AppHost.tap(results, "杭州市");
        assertEquals(330100, picked(cities).getCity_code());
    }
}
