/*
 * Builds the first tab: a vertical list of animal entries taken from the hosting MainActivity,
 * plus a search icon. onCreateView inflates the layout and passes the root to initData. initData
 * attaches the adapter to the RecyclerView, then fills it, then sets the icon's click handler.
 */
package com.sollalix.android.zoo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.activity.MainActivity;
import com.sollalix.android.zoo.activity.SearchActivity;
import com.sollalix.android.zoo.adapter.HomeAnimalAdapter;
import com.sollalix.android.zoo.bean.AnimalBean;

import java.util.List;

public class FirstFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.zoo_fragment_first, container, false);
        initData(rootView);
        return rootView;
    }

    private void initData(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_introduce);
        HomeAnimalAdapter adapter = new HomeAnimalAdapter(getContext(),R.layout.item_home_animal);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The list is filled only while an activity is attached; when getActivity is null the
        // adapter stays empty. The cast requires the host to be MainActivity, and any other host
        // throws ClassCastException.
        if (getActivity() != null) {
            List<AnimalBean> animalData = ((MainActivity) getActivity()).getAnimalData();
            adapter.setData(animalData);
        }

        ImageView imvSearch = rootView.findViewById(R.id.imv_search);
        // Each tap starts a new SearchActivity; the fragment keeps no state about it.
        imvSearch.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchActivity.class)));
    }
}
