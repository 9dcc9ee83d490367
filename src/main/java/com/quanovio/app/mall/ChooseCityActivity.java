/*
 * Lets the user pick a city and returns its name and id to the caller as "cityName" and "cityId"
 * extras with RESULT_OK. The user can tap the located city passed in by the caller, a hot city
 * from the getHotArea request, or a city from the local database listed under a chosen index
 * letter. Each pick finishes the activity. The letter grid's indices come from letterList, which
 * initData fills, and city clicks read cityList and hotcityList when the tap happens, so those
 * lists can be swapped after the listeners are set.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.mall.adapter.CityListAdapter;
import com.quanovio.app.mall.adapter.LetterAdapter;
import com.quanovio.app.mall.db.City;
import com.quanovio.app.mall.db.CityImpl;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChooseCityActivity extends BaseActivity {

    private TitleBarView titleBar;
    private TextView currentCity;
    private LinearLayout chooseLetterLin;
    private TextView chooseLetter;
    private NoScrollGridView hotCityListView;
    private NoScrollGridView letterListView;
    private NoScrollGridView cityListView;
    private CityListAdapter hotAdapter;
    private CityListAdapter cityAdapter;
    private LetterAdapter letterAdapter;
    private List<City> hotcityList = new ArrayList<>();
    /**
     * 23 fixed index letters; each one is passed as the query key to the local city database.
     */
    private String[] letterArray = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
    private List<City> cityList = new ArrayList<>();
    private List<String> letterList = new ArrayList<>();

    /**
     * The located city's name and id from the launching intent; they are returned unchanged when
     * the current-city label is tapped.
     */
    private String mLocationCity = "";
    private String mLocationCityId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationCity = getIntent().getStringExtra("LocationCity");
        mLocationCityId = getIntent().getStringExtra("LocationCityId");
        setView(R.layout.activity_choose_city);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        currentCity = (TextView) findViewById(R.id.current_city);
        chooseLetter = (TextView) findViewById(R.id.choose_letter);
        chooseLetterLin = (LinearLayout) findViewById(R.id.choose_letter_lin);
        hotCityListView = (NoScrollGridView) findViewById(R.id.hot_city_list);
        letterListView = (NoScrollGridView) findViewById(R.id.letter_list);
        cityListView = (NoScrollGridView) findViewById(R.id.city_list);

        hotAdapter = new CityListAdapter(this);
        cityAdapter = new CityListAdapter(this);
        letterAdapter = new LetterAdapter(this);
        hotCityListView.setAdapter(hotAdapter);
        cityListView.setAdapter(cityAdapter);
        letterListView.setAdapter(letterAdapter);

        currentCity.setText(mLocationCity);
        currentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult passes this Intent's extras back to the caller; the ShopList component
                // named in it does not start anything here.
                Intent intent = new Intent(ChooseCityActivity.this, ShopList.class);
                intent.putExtra("cityName", mLocationCity);
                intent.putExtra("cityId", mLocationCityId);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        hotCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseCityActivity.this, ShopList.class);
                intent.putExtra("cityName", hotcityList.get(position).getName());
                // String concatenation turns the code into text, so the caller reads "cityId" as a
                // String on every pick path, like the current-city path does.
                intent.putExtra("cityId", hotcityList.get(position).getCode() + "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseCityActivity.this, ShopList.class);
                intent.putExtra("cityName", cityList.get(position).getName());
                intent.putExtra("cityId", cityList.get(position).getCode() + "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        letterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Load the cities whose key starts with the chosen letter from the local database
                CityImpl dbcity = new CityImpl();
                // Replaces cityList with the query result; the city click handler reads the field
                // at tap time, so a position maps into the most recently chosen letter's cities.
                cityList = dbcity.queryCityKey(letterList.get(position));
                cityAdapter.bindData(cityList);
                cityAdapter.notifyDataSetChanged();
                chooseLetter.setText(letterList.get(position));
                // Shown on a letter pick, with the chosen letter set in chooseLetter just before,
                // to label the city grid below.
                chooseLetterLin.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // Copied into letterList so the letter adapter and the letter click handler share the same
        // indices.
        for (int i = 0; i < letterArray.length; i++) {
            letterList.add(letterArray[i]);
        }
        letterAdapter.bindData(letterList);
        letterAdapter.notifyDataSetChanged();
        MallApi mApi = new MallApi();
        // The hot-area request is sent with no parameters.
        Map<String, Object> params = new TreeMap<String, Object>();
        // observeOn the main thread means onNexts updates the adapter on the UI thread.
        mApi.getHotArea(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(ChooseCityActivity.this) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        // Only status 1 fills the hot grid; any other status leaves it as it was.
                        if (baseEntity.getStatus() == 1) {
                            Gson gson = new Gson();
                            // The data is serialized back to JSON and parsed with a TypeToken,
                            // turning its untyped contents into a List<City> the adapter can bind.
                            hotcityList = gson.fromJson(gson.toJson(baseEntity.getData()),
                                    new TypeToken<List<City>>() {
                                    }.getType());
                            hotAdapter.bindData(hotcityList);
                            hotAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

}
