/*
 * Exercises the four-page main screen through its tab radio group and the fragments the ViewPager
 * creates. Pages are found by the tag FragmentPagerAdapter gives its fragments, so the helper
 * depends on that adapter kind and on the pager id. Each click is checked through the next started
 * intent, which the shadow application queues and each read removes.
 */
package com.sollalix.android.zoo.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.RadioGroup;

import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.bean.AnimalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.sollalix.android.zoo.ViewHelper.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh activity.
     */
    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

    /**
     * The tag has the form android:switcher:<pager id>:<position>. A page that has not been
     * created gives a null fragment, and the getView call throws.
     */
    private View page(MainActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    private String clickedAnimal(RecyclerView list, int row) {
        rows(list).get(row).performClick();
        Intent detail = nextStarted();
        assertEquals(AnimalDetailActivity.class.getName(), detail.getComponent().getClassName());
        return ((AnimalBean) detail.getSerializableExtra("AnimalBean")).getName();
    }

    @Test
    public void tabsSwitchPages() {
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Tabs are checked out of order, so the pager must follow each tab's id rather than its
        // position in the group.
        int[][] tabPages = {{R.id.rb_3, 2}, {R.id.rb_2, 1}, {R.id.rb_4, 3}, {R.id.rb_1, 0}};
        for (int[] tabPage : tabPages) {
            tabs.check(tabPage[0]);
            assertEquals(tabPage[1], pager.getCurrentItem());
        }
        MotionEvent swipe = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // A touch down must be neither intercepted nor consumed, which means swiping cannot change
        // pages.
        assertFalse(pager.onInterceptTouchEvent(swipe) || pager.onTouchEvent(swipe));
    }

    @Test
    public void homeListOpensDetailAndSearch() {
        View home = page(main, 0);
        RecyclerView list = home.findViewById(R.id.rv_introduce);
        // The home list holds seven animals, and row 1 must put the expected bean name into the
        // detail intent.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("孔雀", clickedAnimal(list, 1));
        home.findViewById(R.id.imv_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void classTabShowsBirdsThenBeastsAndNoOtherType() {
        // Created but not started, so data can be added before the class page builds its list.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        AnimalBean fish = new AnimalBean();
        // Type 3 belongs to neither tab, so this bean must appear in neither list.
        fish.setType(3);
        controller.get().getAnimalData().add(fish);
        View classes = page(controller.start().resume().visible().get(), 1);
        RecyclerView list = classes.findViewById(R.id.rv_introduce);
        assertEquals(Arrays.asList("孔雀", "丹顶鹤", "帝企鹅"), texts(list, R.id.tv_animal_name));
        ((RadioGroup) classes.findViewById(R.id.rg_tab)).check(R.id.rb_2);
        assertEquals(Arrays.asList("大熊猫", "东北虎", "长颈鹿", "华南虎"), texts(list, R.id.tv_animal_name));
        // Row 2 of the list after the tab switch must open the third name shown, so clicks use the
        // filtered position.
        assertEquals("长颈鹿", clickedAnimal(list, 2));
    }

    @Test
    public void imageGridOpensImageDetail() {
        RecyclerView grid = page(main, 2).findViewById(R.id.rv_image);
        // Row 3 of the grid maps to the animal_4 asset.
        rows(grid).get(3).performClick();
        Intent detail = nextStarted();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("file:///android_asset/animal_4.png", detail.getStringExtra("url"));
    }

    @Test
    public void mineTabOpensHelpAgreementAndPrivacy() {
        View mine = page(main, 3);
        mine.findViewById(R.id.tv_help).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStartedClass());
        // Prefix shared by the agreement and privacy addresses, each of which arrives as the
        // intent's data string.
        String pages = "http://cdn.channel.vendor-two.example/game/website/app/";
        mine.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(pages + "service.html", nextStarted().getDataString());
        mine.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(pages + "privacy.html", nextStarted().getDataString());
    }

    @Test
    public void helpOnMiChannelOpensOutsidePage() {
        // commit writes synchronously, so the click sees this channel id in the common
        // preferences. The id makes help start an ACTION_VIEW intent instead of the in-app web
        // screen.
        main.getSharedPreferences("xsbusisdk_common", 0).edit().putString("EE_CHID", "MARKET-MI-01").commit();
        page(main, 3).findViewById(R.id.tv_help).performClick();
        Intent help = nextStarted();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://api.center.vendor-one.example/msg/index", help.getDataString());
    }
}
