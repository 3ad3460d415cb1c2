/*
 * Builds a three-column grid of animal entries with two tabs. initData reads the full list from
 * the hosting MainActivity once and splits it by type into two new lists. It shows the first list,
 * then swaps the adapter's data whenever the RadioGroup selection changes. Both lists live only in
 * the listener's closure.
 */
package com.sollalix.android.zoo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.activity.MainActivity;
import com.sollalix.android.zoo.adapter.ClassAdapter;
import com.sollalix.android.zoo.bean.AnimalBean;

import java.util.ArrayList;
import java.util.List;

public class SecondFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zoo_fragment_second, container, false);
        initData(rootView);
        return rootView;
    }

    private void initData(View rootView) {
        // With no attached activity there is no data source, so the view is returned with no
        // adapter at all.
        if (getActivity() == null) {
            return;
        }

        RecyclerView recyclerView = rootView.findViewById(R.id.rv_introduce);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ClassAdapter adapter = new ClassAdapter(getActivity(), R.layout.item_class);
        recyclerView.setAdapter(adapter);

        List<AnimalBean> animalData = ((MainActivity) getActivity()).getAnimalData();
        List<AnimalBean> birdData = new ArrayList<>();
        List<AnimalBean> beastData = new ArrayList<>();
        // Example: types [1, 2, 1, 3] give birdData the two type-1 entries in their original order
        // and beastData the type-2 entry. The type-3 entry goes in neither list.
        for (int i = 0; i < animalData.size(); i++) {
            int animalType = animalData.get(i).getType();
            if (animalType == 1) {
                birdData.add(animalData.get(i));
            } else if (animalType == 2) {
                beastData.add(animalData.get(i));
            }
        }

        // The starting data is set here because the listener fires only on later selection
        // changes.
        adapter.setData(birdData);

        RadioGroup rgTab = rootView.findViewById(R.id.rg_tab);
        // Any other checked id, including -1 when the selection is cleared, leaves the current
        // data in place.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_1) {
                adapter.setData(birdData);
            } else if (checkedId == R.id.rb_2) {
                adapter.setData(beastData);
            }
        });
    }
}
