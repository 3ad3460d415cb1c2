package com.sollalix.android.zoo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.bean.AnimalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.sollalix.android.zoo.ViewHelper.nextStarted;
import static com.sollalix.android.zoo.ViewHelper.nextStartedClass;
import static com.sollalix.android.zoo.ViewHelper.rows;
import static com.sollalix.android.zoo.ViewHelper.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

    private View page(MainActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    @Test
    public void tabsSwitchPages() {
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        ViewPager pager = main.findViewById(R.id.viewPager);
        int[] buttons = {R.id.rb_3, R.id.rb_2, R.id.rb_4, R.id.rb_1};
        int[] pages = {2, 1, 3, 0};
        for (int i = 0; i < buttons.length; i++) {
            tabs.check(buttons[i]);
            assertEquals(pages[i], pager.getCurrentItem());
        }
    }

    @Test
    public void homeListOpensDetailAndSearch() {
        View home = page(main, 0);
        RecyclerView list = home.findViewById(R.id.rv_introduce);
        assertEquals(7, list.getAdapter().getItemCount());
        rows(list).get(1).performClick();
        Intent detail = nextStarted();
        assertEquals(AnimalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("孔雀", ((AnimalBean) detail.getSerializableExtra("AnimalBean")).getName());
        home.findViewById(R.id.imv_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void classTabShowsBirdsThenBeasts() {
        View classes = page(main, 1);
        RecyclerView list = classes.findViewById(R.id.rv_introduce);
        assertEquals(Arrays.asList("孔雀", "丹顶鹤", "帝企鹅"), texts(list, R.id.tv_animal_name));
        ((RadioGroup) classes.findViewById(R.id.rg_tab)).check(R.id.rb_2);
        assertEquals(Arrays.asList("大熊猫", "东北虎", "长颈鹿", "华南虎"), texts(list, R.id.tv_animal_name));
        rows(list).get(2).performClick();
        assertEquals("长颈鹿", ((AnimalBean) nextStarted().getSerializableExtra("AnimalBean")).getName());
    }

    @Test
    public void typeSplitLeavesOutOtherTypes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        AnimalBean fish = new AnimalBean();
        fish.setName("金鱼");
        fish.setType(3);
        controller.get().getAnimalData().add(0, fish);
        View classes = page(controller.start().resume().visible().get(), 1);
        RecyclerView list = classes.findViewById(R.id.rv_introduce);
        assertEquals(3, texts(list, R.id.tv_animal_name).size());
        ((RadioGroup) classes.findViewById(R.id.rg_tab)).check(R.id.rb_2);
        assertEquals(4, texts(list, R.id.tv_animal_name).size());
    }

    @Test
    public void imageGridOpensImageDetail() {
        RecyclerView grid = page(main, 2).findViewById(R.id.rv_image);
        assertEquals(6, grid.getAdapter().getItemCount());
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
        mine.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals("http://cdn.channel.vendor-two.example/game/website/app/service.html", nextStarted().getDataString());
        mine.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals("http://cdn.channel.vendor-two.example/game/website/app/privacy.html", nextStarted().getDataString());
    }

    @Test
    public void helpOnMiChannelOpensOutsidePage() {
        main.getSharedPreferences("xsbusisdk_common", Context.MODE_PRIVATE).edit()
                .putString("EE_CHID", "MARKET-MI-01").commit();
        page(main, 3).findViewById(R.id.tv_help).performClick();
        Intent help = nextStarted();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://api.center.vendor-one.example/msg/index", help.getDataString());
    }
}
