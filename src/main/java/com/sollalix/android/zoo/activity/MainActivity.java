/*
 * Hosts the app's four tab pages in a pager that does not move on swipe and switches them from a
 * radio group. It also parses the bundled animal data once at start, and getAnimalData hands that
 * list to any code holding this activity.
 */
package com.sollalix.android.zoo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.base.BaseFragmentPagerAdapter;
import com.sollalix.android.zoo.bean.AnimalBean;
import com.sollalix.android.zoo.fragment.FirstFragment;
import com.sollalix.android.zoo.fragment.FourFragment;
import com.sollalix.android.zoo.fragment.SecondFragment;
import com.sollalix.android.zoo.fragment.ThirdFragment;
import com.sollalix.android.zoo.utils.AssetUtil;
import com.sollalix.android.zoo.widget.NoSlidingViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private NoSlidingViewPager viewPager;
    /**
     * Filled once in initView from the bundled JSON and then only read through getAnimalData.
     */
    private List<AnimalBean> animalBeanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘顶起布局
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        initView();
    }

    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        // With four pages, a limit of 3 keeps every page alive on each side of the current one, so
        // no fragment is torn down and rebuilt when tabs change.
        viewPager.setOffscreenPageLimit(3);
        String json = AssetUtil.getStringFormAsset(this,"animal_data.json");
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic element type, so Gson builds AnimalBean objects
        // rather than plain maps.
        animalBeanList = gson.fromJson(json, new TypeToken<List<AnimalBean>>() {}.getType());
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new FirstFragment());
        fragmentList.add(new SecondFragment());
        fragmentList.add(new ThirdFragment());
        fragmentList.add(new FourFragment());
        // The list order sets the page indexes 0 to 3 that the radio buttons below select.
        BaseFragmentPagerAdapter fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentPagerAdapter);
        RadioGroup rgTab = findViewById(R.id.rg_tab);
        // Each radio button id maps to one page index; passing false jumps straight to the page
        // without a scroll animation.
        rgTab.setOnCheckedChangeListener((radioGroup, i) -> {
            if(i == R.id.rb_1){
                viewPager.setCurrentItem(0,false);
            }else if(i == R.id.rb_2){
                viewPager.setCurrentItem(1,false);
            }else if(i == R.id.rb_3){
                viewPager.setCurrentItem(2,false);
            }else if (i == R.id.rb_4){
                viewPager.setCurrentItem(3,false);
            }
        });
    }

    /**
     * Returns the same list object this activity holds, so changes made by a caller are seen by
     * every other caller.
     */
    public List<AnimalBean> getAnimalData() {
        return animalBeanList;
    }
}
