/*
 * Builds a two-column grid of images whose addresses come from a JSON file in the app's assets.
 * initView reads the file through AssetUtil, parses it with Gson into a list of ImageBean and
 * hands that list to the adapter. The file is read again each time the view is created.
 */
package com.sollalix.android.zoo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.adapter.ImageAdapter;
import com.sollalix.android.zoo.bean.ImageBean;
import com.sollalix.android.zoo.utils.AssetUtil;

import java.util.List;

public class ThirdFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zoo_fragment_third, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        if (getActivity() == null) {
            return;
        }

        RecyclerView recyclerView = rootView.findViewById(R.id.rv_image);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ImageAdapter adapter = new ImageAdapter(getActivity(), R.layout.item_image);
        recyclerView.setAdapter(adapter);

        // The asset must hold a JSON array of objects with a url field. On a read failure
        // AssetUtil returns "", Gson gives null for that, and setData receives the null.
        String json = AssetUtil.getStringFormAsset(getActivity(), "image_data.json");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<ImageBean> element type, which erasure
        // would drop.
        List<ImageBean> imageData = gson.fromJson(json, new TypeToken<List<ImageBean>>() {
        }.getType());
        adapter.setData(imageData);
    }
}
