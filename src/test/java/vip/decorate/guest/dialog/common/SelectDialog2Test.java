/*
 * One test builds the budget list with row 0 preselected, taps row 2 and confirms, then compares
 * the listener's map with a single entry.
 */
package vip.decorate.guest.dialog.common;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import vip.decorate.guest.R;

/**
 * PublishCaseActivity opens a single-select list with the earlier choice marked and keeps the
 * first key of the returned map as the new choice: a tapped row replaces the preselected one.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDialog2Test {

    @Test
    public void singleSelectReturnsOnlyTheTappedPosition() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Collects what the listener reports. assertEquals against a singleton map compares every
        // entry, so a leftover key 0 for the preselected row would fail it.
        Map<Integer, String> result = new HashMap<>();
        SelectDialog2.Builder builder = new SelectDialog2.Builder(activity)
                .setTitle("请选择装修预算")
                .setList(Arrays.asList("5万以下", "5-10万", "10万以上"))
                .setSingleSelect()
                .setSelect(0)
                .setListener(new SelectDialog2.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        result.putAll(data);
                    }
                });
        builder.show();
        // The RecyclerView lays out its rows only when the main looper runs; before that,
        // findViewHolderForAdapterPosition(2) has no holder to return.
        ShadowLooper.idleMainLooper();

        RecyclerView list = builder.findViewById(R.id.rv_select_list);
        // Row 2 is tapped on its item view after the dialog is showing and laid out, and confirm
        // is pressed only after that tap.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        builder.findViewById(R.id.tv_ui_confirm).performClick();

        assertEquals(Collections.singletonMap(2, "10万以上"), result);
    }
}
