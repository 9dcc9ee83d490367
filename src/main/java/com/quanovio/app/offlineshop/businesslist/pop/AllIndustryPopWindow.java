/*
 * Shows a two-column picker popup: the left list holds industries and the right list holds the
 * categories of whichever industry was last tapped. bind fills both lists from the caller's data
 * and the distance string. Tapping a left row rebuilds the right list from that industry. Tapping
 * a right row reports the distance, an industry id and a display name through the listener, which
 * setItemListener must supply first. showPopupWindow opens the popup under an anchor view or
 * closes it if it is already open.
 */
package com.quanovio.app.offlineshop.businesslist.pop;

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
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.offlineshop.bean.AllIndustryBean;
import com.quanovio.app.offlineshop.bean.IndustryBean;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AllIndustryPopWindow extends PopupWindow {
    private Context context;
    private View conentView;
    private ListView nameList;
    private ListView valueList;
    private IndustryValuePOPAdapter mAdapter;
    private IndustryAdapter mPopAdapter;
    /**
     * Set only by bind and passed unchanged to every callback.
     */
    private String distance="";
    private String mCountyId="";
    /**
     * Starts as the tapped industry's id and is overwritten by a category's industry_id when any
     * right row other than the first is tapped; it is always sent as the second callback argument.
     */
    private String mIndustryId="";
    /**
     * Name of the selected left row, reported instead of a category name when the first right row
     * is tapped.
     */
    private String countyName="";

    private IOnItemSelectListener mItemSelectListener;
    private MallApi mApi=new MallApi();
    private Gson gson=new Gson();

    /**
     * bind replaces this with the caller's list itself, so the choose flags set on tap are written
     * into the caller's beans.
     */
    List<AllIndustryBean> mSortList=new ArrayList<>();
    /**
     * The same instance is handed to the right adapter, so it is refilled in place with clear and
     * addAll rather than reassigned.
     */
    List<IndustryBean> mValueList=new ArrayList<>();

    public AllIndustryPopWindow(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_screen_city, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.POPAnimationPreview);
        // Translucent black background; with focus and outside touch off, tapping outside does not
        // close the popup, so only showPopupWindow's toggle or dismiss() closes it.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        setFocusable(false);
        setOutsideTouchable(false);
        setTouchable(true);

        nameList= (ListView) conentView.findViewById(R.id.name);
        valueList= (ListView) conentView.findViewById(R.id.value);
        mPopAdapter=new IndustryAdapter(context);
        mAdapter=new IndustryValuePOPAdapter(context);
        nameList.setAdapter(mPopAdapter);
        valueList.setAdapter(mAdapter);

        nameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The id is turned into a String by concatenation, so an industry with id 7
                    // gives "7".
                    mIndustryId=mSortList.get(i).getId()+"";

                    // Clearing first replaces the right list's contents, so categories from an
                    // earlier industry do not stay behind.
                    mValueList.clear();
                    mValueList.addAll(mSortList.get(i).getCategory_list());

                    mAdapter.bindData(mValueList);
                    mAdapter.notifyDataSetChanged();
                    countyName=mSortList.get(i).getName();

                // Clears every flag and then marks the tapped row, leaving exactly one chosen;
                // tapping row 2 of 4 leaves flags 0,0,1,0.
                for(int j=0;j<mSortList.size();j++){
                    mSortList.get(j).setChoose(0);
                    if(j==i){
                        mSortList.get(i).setChoose(1);
                    }
                }
                mPopAdapter.notifyDataSetChanged();
            }
        });
        valueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for(int j=0;j<mValueList.size();j++){
                    mValueList.get(j).setChose(0);
                    if(j==i){
                        mValueList.get(i).setChose(1);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Concatenating with "" turns a null category name into the text "null".
                String name=""+mValueList.get(i).getCategory_name();
                // Row 0 reports the industry name and keeps the industry id; tapping row 3 instead
                // reports that category's name and its industry_id.
                if(i==0){
                    name=countyName;
                }else{
                    mIndustryId=mValueList.get(i).getIndustry_id()+"";
                }
                // Throws NullPointerException if setItemListener was never called.
                mItemSelectListener.choose(distance,mIndustryId,name);
            }
        });


    }
    /**
     * Null or empty input is ignored and nothing changes; otherwise the first industry's
     * categories are appended to the right list and its name becomes the default display name.
     */
    public void bind(List<AllIndustryBean> list,String dis){
        if(list!=null && list.size()>0){
            LogUtil.d("demo_dev","赋值");
            mSortList=list;
            distance=dis;
            mValueList.addAll(list.get(0).getCategory_list());
            countyName=mSortList.get(0).getName();
            mAdapter.bindData(mValueList);
            mAdapter.notifyDataSetChanged();
            mPopAdapter.bindData(mSortList);
            mPopAdapter.notifyDataSetChanged();
        }
    }



    public void setItemListener(IOnItemSelectListener listener){
        mItemSelectListener=listener;
    }



    /**
     * Each call toggles: the first call shows the popup under v and the next call closes it.
     */
    public void showPopupWindow(View v) {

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
    public void loadData(String id){

    }

    /**
     * The second argument carries mIndustryId, whatever the parameter is named.
     */
    public interface IOnItemSelectListener {
        void choose(String distance,String countyId,String rypeName);

    }
}
