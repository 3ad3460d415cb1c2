/*
 * Checks the search screen. The initial list ranks three animals with badge icons in order, and an
 * empty query only shows a toast. A miss shows the no-data view, while a partial name filters the
 * list and hides the badges. Clearing the box restores the ranking.
 */
package com.sollalix.android.zoo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.sollalix.android.zoo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import static com.sollalix.android.zoo.ViewHelper.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Fields initialise in declaration order, so the activity exists before the views are looked
     * up.
     */
    private SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
    private RecyclerView list = activity.findViewById(R.id.rv_introduce);
    private EditText box = activity.findViewById(R.id.et_search);
    private View noData = activity.findViewById(R.id.ll_noData);

    private void search(String text) {
        box.setText(text);
        activity.findViewById(R.id.imv_search).performClick();
    }

    private void assertRanked() {
        assertEquals(Arrays.asList("孔雀", "东北虎", "大熊猫"), texts(list, R.id.tv_name));
        int[] badges = {R.mipmap.icon_search_rank1, R.mipmap.icon_search_rank2, R.mipmap.icon_search_rank3};
        List<View> rows = rows(list);
        for (int i = 0; i < badges.length; i++) {
            ImageView badge = rows.get(i).findViewById(R.id.imv_rank);
            assertEquals(View.VISIBLE, badge.getVisibility());
            // The shadow drawable records the resource it was created from, which is what tells
            // the three badges apart.
            assertEquals(badges[i], shadowOf(badge.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void searchFindsByPartOfNameAndClearingRestoresRanking() {
        assertRanked();
        search("");
        assertEquals("请输入动物名称", ShadowToast.getTextOfLatestToast());
        search("狮子");
        assertEquals(View.VISIBLE, noData.getVisibility());
        search("虎");
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(Arrays.asList("东北虎", "华南虎"), texts(list, R.id.tv_name));
        assertEquals(View.GONE, rows(list).get(0).findViewById(R.id.imv_rank).getVisibility());
        // The text is cleared without clicking search, so the ranking must come back from the text
        // change alone.
        box.setText("");
        assertRanked();
    }
}
