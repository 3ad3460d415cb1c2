/*
 * Shows one animal passed in by the caller: its name, its picture loaded through Glide with a crop
 * and a rounding transform, and its introduction split into lines that an AnimalDetailAdapter
 * lists one row each.
 */
package com.sollalix.android.zoo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.adapter.AnimalDetailAdapter;
import com.sollalix.android.zoo.bean.AnimalBean;
import com.sollalix.android.zoo.utils.GlideRoundTransform;

import java.util.Arrays;

public class AnimalDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal_detail);
        ImageView imvBack = findViewById(R.id.imv_back);
        imvBack.setOnClickListener(view -> finish());
        // The caller must put an AnimalBean under the "AnimalBean" key, since the bean is read
        // here and used below without a null check.
        AnimalBean bean = (AnimalBean) getIntent().getSerializableExtra("AnimalBean");
        TextView tvName = findViewById(R.id.tv_animal_name);
        tvName.setText(bean.getName());
        ImageView imvAnimal = findViewById(R.id.imv_animal);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(this,5));
        Glide.with(this).load( bean.getImageUrl()).apply(options).into(imvAnimal);
        // Each newline starts a new row, so "A\nB\nC" gives three rows; trailing empty pieces are
        // dropped by split, so a final newline adds no blank row.
        String[] detail = bean.getIntroduce().split("\n");
        RecyclerView rvAnimalDetail = findViewById(R.id.rv_animal_detail);
        rvAnimalDetail.setLayoutManager(new LinearLayoutManager(this));
        AnimalDetailAdapter detailAdapter = new AnimalDetailAdapter(this, R.layout.item_animal_detail);
        rvAnimalDetail.setAdapter(detailAdapter);
        detailAdapter.setData(Arrays.asList(detail));
    }
}
