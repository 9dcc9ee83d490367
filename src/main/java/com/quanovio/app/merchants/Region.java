/*
 * Loads regions with their provinces from the server and shows one list row per region, with a
 * grid of that region's provinces. It then gathers the checked provinces into a result. The
 * province beans' check flags are the only selection state. The region box, the grid taps and
 * done() all read or write those flags, and each change calls notifyDataSetChanged so the row
 * redraws from them. OnMessageResponse parses the reply into the same list the adapter reads.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.shophttp.Common;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the areas a freight rule applies to: the server's regions (supply/freight/GetRegion),
 * each with its provinces; a region's box picks all of them. "完成" returns "name", the picks as
 * a JSON object of id to name, and "uiname", their names for display.
 */
public class Region extends BaseActivity implements BusinessResponse {
    private TitleBarView titleBarView;
    private ListView listview;
    private OkHttps httpclient;
    /**
     * Filled in place and never reassigned, so clearing it, refilling it and notifying is enough
     * to redraw.
     */
    private List<RegionBean> regions = new ArrayList<>();
    private RegionAdapter adapter;

    /** A region with its provinces. */
    public static class RegionBean {
        private String id;
        private String name;
        /**
         * May be null when a region comes without provinces, which is why every reader goes
         * through areas().
         */
        private List<AreaBean> child;
    }

    /** A province; check is the pick and is not sent by the server. */
    public static class AreaBean {
        private String id;
        private String name;
        /**
         * Starts false after parsing. It is changed only by a grid tap or the region box.
         */
        private boolean check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_region);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                done();
            }
        });
        adapter = new RegionAdapter();
        listview.setAdapter(adapter);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        // The adapter is set and this listener registered before the request goes out, so the
        // reply finds both in place.
        httpclient.httppost(Common.GETDAQU, httpclient.getCanshuPaixu(), true, 1);
    }

    @Override
    public void OnMessageResponse(int id, String json) {
        // An empty reply keeps whatever is already listed. The id is not checked, since this
        // screen sends a single request.
        if (!TextUtils.isEmpty(json)) {
            List<RegionBean> list = httpclient.getGson().fromJson(json, new TypeToken<List<RegionBean>>() {
            }.getType());
            regions.clear();
            regions.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the picks; with none picked the screen closes without a result.
     */
    private void done() {
        JSONObject picked = new JSONObject();
        StringBuilder names = new StringBuilder();
        try {
            // The catch sits outside both loops, so a JSONException from put ends the gathering at
            // once, and the picks made so far are still returned. With provinces 11 "A" and 12 "B"
            // checked, name is {"11":"A","12":"B"} and uiname is "A,B".
            for (RegionBean region : regions) {
                for (AreaBean area : areas(region)) {
                    if (area.check) {
                        picked.put(area.id, area.name);
                        // The comma goes before every name but the first, so there is no leading
                        // separator. Two picks with the same id make one JSON entry but still add
                        // both names here.
                        names.append(names.length() > 0 ? "," : "").append(area.name);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The test is on the joined names, so a single pick whose name is empty counts as no pick.
        if (names.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("name", picked.toString());
            intent.putExtra("uiname", names.toString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * A missing province list reads as a fresh empty list, so loops and adapters need no null
     * checks. That list is not stored back into the region.
     */
    private static List<AreaBean> areas(RegionBean region) {
        return region.child == null ? new ArrayList<AreaBean>() : region.child;
    }

    /**
     * A region with 3 of 4 provinces picked, or with no provinces at all, gives false.
     */
    private static boolean allChecked(RegionBean region) {
        for (AreaBean area : areas(region)) {
            if (!area.check) {
                return false;
            }
        }
        return !areas(region).isEmpty();
    }

    /**
     * One row a region: its box and the grid of its provinces.
     */
    private class RegionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return regions.size();
        }

        @Override
        public Object getItem(int position) {
            return regions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(Region.this).inflate(R.layout.region_item, parent, false);
            }
            final RegionBean region = regions.get(position);
            CheckBox regionCheckBox = (CheckBox) convertView.findViewById(R.id.regionCheckBox);
            NoScrollGridView gridview = (NoScrollGridView) convertView.findViewById(R.id.gridview);
            regionCheckBox.setText(region.name);
            // Derived from the provinces on every redraw. Picking the last unpicked province in
            // the grid turns the box on, and clearing any one turns it off.
            regionCheckBox.setChecked(allChecked(region));
            regionCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled itself when the click listener runs, so
                    // isChecked is the new state that every province of the region takes.
                    boolean check = ((CheckBox) v).isChecked();
                    for (AreaBean area : areas(region)) {
                        area.check = check;
                    }
                    notifyDataSetChanged();
                }
            });
            gridview.setAdapter(new AreaAdapter(areas(region)));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    AreaBean area = areas(region).get(i);
                    area.check = !area.check;
                    // This notifies the outer adapter rather than the grid's, so the whole row is
                    // rebuilt and the region box follows the change too.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * The provinces of one region, each checked while picked.
     */
    private class AreaAdapter extends BaseAdapter {
        private final List<AreaBean> areas;

        AreaAdapter(List<AreaBean> areas) {
            this.areas = areas;
        }

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(Region.this).inflate(R.layout.commodityspecifications_item, parent, false);
            }
            CheckBox valueCheckBox = (CheckBox) convertView.findViewById(R.id.valueCheckBox);
            // The box takes neither clicks nor focus, so the tap reaches the grid's item click
            // listener and the box only mirrors the bean's flag.
            valueCheckBox.setClickable(false);
            valueCheckBox.setFocusable(false);
            valueCheckBox.setText(areas.get(position).name);
            valueCheckBox.setChecked(areas.get(position).check);
            return convertView;
        }
    }
}
