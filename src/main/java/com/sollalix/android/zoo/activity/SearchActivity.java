/*
 * Lists animals from the bundled JSON and filters them by name. On entry, and again whenever the
 * search box is emptied, it shows a fixed three-item ranking in rank mode; a tap on the search
 * icon replaces it with every animal whose name contains the typed text. One adapter and one
 * no-data layout are shared by both states, so each path sets the rank mode, the data and the
 * no-data visibility together.
 */
package com.sollalix.android.zoo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.adapter.SearchAdapter;
import com.sollalix.android.zoo.bean.AnimalBean;
import com.sollalix.android.zoo.utils.AssetUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        RecyclerView rvIntroduce = findViewById(R.id.rv_introduce);
        rvIntroduce.setLayoutManager(new LinearLayoutManager(this));
        SearchAdapter animalAdapter = new SearchAdapter(this, R.layout.item_home_animal);
        rvIntroduce.setAdapter(animalAdapter);
        String json = AssetUtil.getStringFormAsset(this, "animal_data.json");
        Gson gson = new Gson();
        List<AnimalBean> animalBeanList = gson.fromJson(json, new TypeToken<List<AnimalBean>>() {
        }.getType());
        // The default ranking shows the parsed items at indexes 1, 2 and 0, in that order, so the
        // data file must hold at least three animals or get throws IndexOutOfBoundsException.
        List<AnimalBean> newAnimalList = new ArrayList<>();
        newAnimalList.add(animalBeanList.get(1));
        newAnimalList.add(animalBeanList.get(2));
        newAnimalList.add(animalBeanList.get(0));
        animalAdapter.setRankView(true);
        animalAdapter.setData(newAnimalList);
        ImageView imvBack = findViewById(R.id.imv_back);
        imvBack.setOnClickListener(view -> finish());
        EditText etSearch = findViewById(R.id.et_search);
        LinearLayout llNoData = findViewById(R.id.ll_noData);
        ImageView imvSearch = findViewById(R.id.imv_search);
        imvSearch.setOnClickListener(view -> {
            //点击搜索按钮
            String str = etSearch.getText().toString();
            // Empty input shows a prompt and leaves the current list as it is.
            if (str.length() > 0) {
                List<AnimalBean> searchAnimalList = new ArrayList<>();
                for (int i = 0; i < animalBeanList.size(); i++) {
                    // Plain substring match with case kept, so typing "虎" matches every name that
                    // contains that character anywhere.
                    if (animalBeanList.get(i).getName().contains(str)) {
                        searchAnimalList.add(animalBeanList.get(i));
                    }
                }
                closeKeyboard();
                if (searchAnimalList.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    animalAdapter.setRankView(false);
                    animalAdapter.setData(searchAnimalList);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(this, "请输入动物名称", Toast.LENGTH_LONG).show();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box brings back the default ranking and hides the no-data layout,
                // so the user need not tap search again.
                if(etSearch.getText().toString().length() <= 0){
                    llNoData.setVisibility(View.GONE);
                    animalAdapter.setRankView(true);
                    animalAdapter.setData(newAnimalList);
                }
            }
        });
    }


    private void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        // The keyboard is bound to the focused view's window, so with no focused view there is
        // nothing to hide and the call is skipped.
        if (inputMethodManager != null && focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the window and focused view still exist.
        closeKeyboard();
        super.onDestroy();
    }
}
