/*
 * Shows a two-column area picker popup. The left list holds top-level entries from bind. Tapping a
 * left entry of type 1 shows its child entries straight away; any other type fetches child areas
 * from the server through loadData. Tapping a right entry sets either a distance or a town id,
 * clearing the other, and reports the distance, county id, town id, county name and entry name
 * through the listener. The tap handlers and loadData share the id fields and the right-hand list,
 * and setItemListener must be called before any right-hand tap.
 */
package com.quanovio.app.offlineshop.businesslist.screencitypop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.mall.bean.POPBean;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CityPopWindow extends PopupWindow {
    private Context context;
    private View conentView;
    private ListView nameList;
    private ListView valueList;
    private ValuePOPAdapter mAdapter;
    private CityListPOPAdapter mPopAdapter;
    /**
     * Starts as the value passed to bind; cleared when a left entry other than type 1 is tapped or
     * a right entry other than type 1 is tapped.
     */
    private String distance="";
    /**
     * Id of the tapped non-type-1 left entry, or empty after a type-1 left tap.
     */
    private String mCountyId="";
    /**
     * Id of the tapped non-type-1 right entry; emptied by every left tap.
     */
    private String mTownId="";
    /**
     * Name of the last tapped left entry, or the first entry after bind.
     */
    private String countyName="";

    private IOnItemSelectListener mItemSelectListener;
    private MallApi mApi=new MallApi();
    private Gson gson=new Gson();

    /**
     * Replaced by the caller's list in bind, so the chose flags written on tap land in the
     * caller's beans.
     */
    List<POPBean> mSortList=new ArrayList<>();
    /**
     * One instance shared with the right adapter and refilled in place by both the tap handler and
     * loadData.
     */
    List<POPBean> mValueList=new ArrayList<>();

    public CityPopWindow(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_screen_city, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.POPAnimationPreview);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        setFocusable(false);
        setOutsideTouchable(false);
        setTouchable(true);

        nameList= (ListView) conentView.findViewById(R.id.name);
        valueList= (ListView) conentView.findViewById(R.id.value);
        mPopAdapter=new CityListPOPAdapter(context);
        mAdapter=new ValuePOPAdapter(context);
        nameList.setAdapter(mPopAdapter);
        valueList.setAdapter(mAdapter);

        nameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Type 1 entries carry their children locally, so the right list is filled at once
                // and both ids are cleared.
                if(mSortList.get(i).getType()==1){
                    mCountyId="";
                    mTownId="";
                    mValueList.clear();
                    mValueList.addAll(mSortList.get(i).get_child());
                    mAdapter.bindData(mValueList);
                    mAdapter.notifyDataSetChanged();
                }else{
                    distance="";
                    mCountyId=""+mSortList.get(i).getId();
                    mTownId="";
                    loadData(mCountyId);
                }
                countyName=mSortList.get(i).getName();

                // Clears every flag and marks only the tapped row.
                for(int j=0;j<mSortList.size();j++){
                    mSortList.get(j).setChose(0);
                    if(j==i){
                        mSortList.get(i).setChose(1);
                    }
                }
                mPopAdapter.notifyDataSetChanged();
            }
        });
        valueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A type 1 right entry sets distance to its id and clears the town; any other type
                // does the reverse, so at most one of them is non-empty.
                if(mValueList.get(i).getType()==1){
                    distance=""+mValueList.get(i).getId();
                    mTownId="";
                }else{
                    distance="";
                    mTownId=""+mValueList.get(i).getId();
                }
                for(int j=0;j<mValueList.size();j++){
                    mValueList.get(j).setChose(0);
                    if(j==i){
                        mValueList.get(i).setChose(1);
                    }
                }
                mAdapter.notifyDataSetChanged();
                String name=mValueList.get(i).getName();
                LogUtil.d("demo_dev","点击选择了"+mValueList.get(i).getId()+"||"+name);
                // Row 0 reports a null name; after loadData that row is the "all" entry.
                if(i==0){
                    name=null;
                }
                // For county "12" and a non-type-1 right entry with id 99 at row 2, this sends
                // distance "", county "12", town "99", the county name and that entry's name.
                mItemSelectListener.choose(distance,mCountyId,mTownId,countyName,name);
            }
        });


    }
    public void bind(List<POPBean> list,String dis){
        // Null or empty input is ignored; otherwise the first entry's children are appended to the
        // right list and its name becomes the county name.
        if(list!=null && list.size()>0){
            LogUtil.d("demo_dev","赋值");
            mSortList=list;
            distance=dis;
            mValueList.addAll(list.get(0).get_child());
            countyName=mSortList.get(0).getName();
            mAdapter.bindData(mValueList);
            mAdapter.notifyDataSetChanged();
            mPopAdapter.bindData(mSortList);
            mPopAdapter.notifyDataSetChanged();
        }
    }

    public interface IOnItemSelectListener {
        void choose(String distance,String countyId,String townId,String countyName,String rypeName);

    }

    public void setItemListener(IOnItemSelectListener listener){
        mItemSelectListener=listener;
    }

    public void showPopupWindow(View v) {

        // Toggles: it shows the popup under v when closed and dismisses it when open.
        if (!this.isShowing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                showAsDropDown(v);
            } else {
                // API 24+: place the popup right below the anchor explicitly
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
                update();
            }
        } else {
            this.dismiss();
        }
    }
    /**
     * Asks getChildArea for the children of the given area code and replaces the right list with
     * them.
     */
    public void loadData(String id){
        // Sends code=id and level="4"; a TreeMap keeps the keys in sorted order.
        Map<String, Object> params = new TreeMap<>();
        params.put("code",id);
        params.put("level","4");
        mApi.getChildArea(params)
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<BaseEntity>() {


                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        // Any status other than 1 leaves the right list as it was.
                        if(baseEntity.getStatus()==1){
                            // getData is turned back into JSON and parsed with a TypeToken so it
                            // becomes a typed List of POPBean.
                            String json=gson.toJson(baseEntity.getData());
                            mValueList.clear();
                            // leading "all" entry before the loaded child areas
                            POPBean mPOPBean=new POPBean();
                            mPOPBean.setChose(0);
                            mPOPBean.setId("");
                            mPOPBean.setName("全部");
                            mValueList.add(mPOPBean);
                            List<POPBean> list=gson.fromJson(json, new TypeToken<List<POPBean>>(){}.getType());
                            mValueList.addAll(list);
                            if(mValueList!=null){
                                mAdapter.bindData(mValueList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }


                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is only logged; the lists and ids keep their current
                        // values.
                        LogUtil.d("demo_dev","加载区域失败"+throwable.getMessage());
                    }
                });
    }
}
