/*
 * Shows a single-column popup that lists categories and reports the tapped one. bindData supplies
 * the list, setItemListener supplies the receiver, and a tap sends the category id as a String
 * along with its name, then marks that row as the only one chosen. showPopupWindow toggles the
 * popup under an anchor view.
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

import com.quanovio.app.R;
import com.quanovio.app.mall.adapter.OffShopListPOPAdapter;
import com.quanovio.app.offlineshop.bean.IndustryBean;

import java.util.List;

public class IndustryPopWindow extends PopupWindow {
    private Context context;
    private View conentView;
    private IOnItemSelectListener mItemSelectListener;
    private OffShopListPOPAdapter mPOPAdapter;
    ListView listView;
    /**
     * Null until bindData receives a non-empty list; the adapter shows the same instance.
     */
    private List<IndustryBean> list;

    public void bindData(List<IndustryBean> mSortList) {
        // Null or empty input is ignored, so the previously bound list stays on screen.
        if(mSortList==null || mSortList.size()<1)return;
        list=mSortList;
        mPOPAdapter.bindData(list);
        mPOPAdapter.notifyDataSetChanged();
    }

    public interface IOnItemSelectListener {
        void choose(String categoryId, String categoryName);

    }

    public IndustryPopWindow(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.shoplist_pop, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the screen height, unlike a wrap-content popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.POPAnimationPreview);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        setFocusable(false);
        setOutsideTouchable(false);
        setTouchable(true);
        listView = (ListView) conentView.findViewById(R.id.listview);
        mPOPAdapter=new OffShopListPOPAdapter(context);
        listView.setAdapter(mPOPAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener is called before the chosen flags are updated and must already be
                // set, or the tap throws NullPointerException; category id 5 is sent as "5".
                mItemSelectListener.choose(""+list.get(i).getCategory_id(),list.get(i).getCategory_name());
                // Leaves only the tapped row marked as chosen.
                for(int j=0;j<list.size();j++){
                    list.get(j).setChose(0);
                    if(i==j){
                        list.get(j).setChose(1);
                    }
                }
                mPOPAdapter.notifyDataSetChanged();
            }
        });
    }


    public void setItemListener(IOnItemSelectListener listener){
        mItemSelectListener=listener;
    }

    public void showPopupWindow(View v) {

        // Toggles: it opens the popup below v when it is closed and dismisses it when it is open.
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
}
