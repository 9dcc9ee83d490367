/*
 * Shows one cart group's products as list rows, each with image, name, spec, price, quantity and a
 * check box, and writes user changes back into the shared cart model. The constructor takes the
 * group at onePosition from allItem and reads the product list of its first delivery entry, and
 * rows read and write those same ShoppingCartBean_prdouct_list objects. Clicking a check box
 * recomputes the group's checked flag. The jian and jia views send a cart edit request and change
 * the stored count only after a response arrives. Each change is reported through OnListeners,
 * which the host must install with setListeners before any row is clicked.
 */
package com.quanovio.app.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.CommodityDetails;
import com.quanovio.app.mall.bean.ProductSpecBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.beans.ShoppingCartBean_prdouct_list;
import com.quanovio.app.my.beans.ShoppingCartBean_products;
import com.quanovio.app.my.view.SpecificationsPop;
import com.quanovio.app.ui.view.RegionNumberEditText;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

public class ItemListviewAdapter extends BaseAdapter{
    private Context context;
    /**
     * When true, rows show the clickable xuanzeguige spec picker in place of the plain guige text.
     */
    private boolean isEdit;
    /**
     * Index of this adapter's group within allItem, used both to pick the product list and to
     * update that group's checked flag.
     */
    private int onePosition;


    /**
     * Replaces the callback; click handlers use myListener without a null check, so it must be set
     * before rows become clickable.
     */
    public void setListeners(OnListeners listeners) {
        myListener = listeners;
    }

    private OnListeners myListener;

    private List<ShoppingCartBean_prdouct_list> list;
    /**
     * The caller's whole cart, kept so clicks can set the group flag and write counts back through
     * the same path the constructor read.
     */
    private List<ShoppingCartBean_products> allItem;
    public ItemListviewAdapter(Context context,int oneposition,boolean isedit, List<ShoppingCartBean_products> allitem) {
        this.isEdit=isedit;
        this.onePosition=oneposition;
        // Requires allitem to hold an entry at oneposition whose delivery list is non-empty; only
        // delivery entry 0 is shown.
        this.list =allitem.get(oneposition).getDelivery_list().get(0).getProduct_list();
        this.allItem=allitem;
        this.context = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change if the list is reordered.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only for a new row; a recycled row reuses the ViewHolder in
        // its tag, so every field below must be reset on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.itemlistview_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.xuanze=(CheckBox)convertView.findViewById(R.id.xuanze);
            holder.guige=(TextView)convertView.findViewById(R.id.guige);
            holder.guiges=(TextView)convertView.findViewById(R.id.guiges);
            holder.xuanzeguige=(RelativeLayout)convertView.findViewById(R.id.xuanzeguige);
            holder.number = (RegionNumberEditText) convertView.findViewById(R.id.number);
            holder.jian = (ImageView) convertView.findViewById(R.id.jian);
            holder.jia = (ImageView) convertView.findViewById(R.id.jia);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.oldmoney = (TextView) convertView.findViewById(R.id.oldmoney);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShoppingCartBean_prdouct_list item = list.get(position);
        GlideUtil.showImg(context, item.getImage(), holder.img);
        // Tapping the image opens the detail screen with the product id as the productId extra.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,CommodityDetails.class);
                intent.putExtra("productId",item.getProduct_id());
                context.startActivity(intent);
            }
        });
        holder.title.setText(item.getProduct_name());
        holder.guige.setText(item.getSpec_name());
        holder.guiges.setText(item.getSpec_name());
        // sell_type 2 shows the score first and adds the sell price only when it parses above
        // zero: score 100 with price "0.00" shows only the score, and with "5.00" it shows both.
        // parseDouble throws on a null or non-numeric price.
        if(item.getSell_type()==2){
            holder.money.setText("积分"+item.getScore());
            if(Double.parseDouble(item.getSell_price())>0){
                holder.money.setText("积分"+item.getScore()+" ￥"+item.getSell_price());
            }
            // Cleared so a recycled row does not keep another item's market price.
            holder.oldmoney.setText("");
        }else{
            holder.money.setText("￥"+item.getSell_price());
            holder.oldmoney.setText("￥"+item.getMarket_price());
        }
        // OR-ing in the strike-through bit leaves it set once, so binding again has no further
        // effect.
        holder.oldmoney.getPaint().setAntiAlias(true);
        holder.oldmoney.getPaint().setFlags(holder.oldmoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.number.setText(item.getTotal_num());
        holder.xuanze.setChecked(item.isChildIsChecked());
        // Edit mode replaces the plain spec text with the clickable picker row.
        if(isEdit){
            holder.guige.setVisibility(View.GONE);
            holder.xuanzeguige.setVisibility(View.VISIBLE);
            //跳转到选择规格
            holder.xuanzeguige.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the spec popup for this row's product and reports setGuige(true) after
                    // showing it. setGuige(false) follows on dismiss, whatever spec data the
                    // dismiss passes.
                    SpecificationsPop mDialog = new SpecificationsPop(context, list.get(position), null, false, null);
                    mDialog.show();
                    mDialog.setOnDismissListeners(new SpecificationsPop.OnDismissListeners() {
                        @Override
                        public void setOnDismissListeners(List<ProductSpecBean> mData) {
                            myListener.setGuige(false);
                        }
                    });
                    myListener.setGuige(true);
                }
            });
        }else{
            holder.xuanzeguige.setVisibility(View.GONE);
            holder.guige.setVisibility(View.VISIBLE);
        }
        holder.xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the item's own flag, then counts the checked siblings; the group flag is
                // true only when all are checked, so 3 of 3 gives true and 2 of 3 gives false.
                if(item.isChildIsChecked()){
                    item.setChildIsChecked(false);
                }else{
                    item.setChildIsChecked(true);
                }
                int allsum=0;
                int s= list.size();
                for(int i=0;i<s;i++){
                    ShoppingCartBean_prdouct_list alls=list.get(i);
                    if(alls.isChildIsChecked()){
                        allsum++;
                    }
                }
                if(allsum ==list.size()){
                    allItem.get(onePosition).setGroupIsChecked(true);
                }else{
                    allItem.get(onePosition).setGroupIsChecked(false);
                }
                // The host is told only after the item and group flags are updated, so anything it
                // reads from the model already sees the new state.
                myListener.setNotice(position);
            }
        });
        // Each bind creates a new OnClicks that captures the current position, holder and item for
        // both quantity views; it picks its action from the clicked view's id.
        holder.jian.setOnClickListener(new OnClicks(position,holder,item));
        holder.jia.setOnClickListener(new OnClicks(position,holder,item));
        return convertView;
    }
    private class ViewHolder{
        private RelativeLayout xuanzeguige;
        private RegionNumberEditText number;
        private TextView title;
        private TextView money;
        private TextView guige;
        private TextView guiges;
        private TextView oldmoney;
        private CheckBox xuanze;
        private ImageView jian;
        private ImageView jia;
        private ImageView img;
    }
    /**
     * Handles quantity changes for one bound row by posting the new count and applying it only
     * after a non-null response.
     */
    private class OnClicks implements View.OnClickListener{
        private int position;
        private ViewHolder holder;
        private ShoppingCartBean_prdouct_list item;

        /**
         * Replaced by a new client on each accepted click.
         */
        private OkHttps httpclient;
        private OnClicks(int position,ViewHolder holder,ShoppingCartBean_prdouct_list item) {
            this.position=position;
            this.holder=holder;
            this.item=item;

        }
        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.jian: {
                    // The current count comes from the displayed text, not the model, and parseInt
                    // throws if that text is not an integer. Decrementing happens only above 1, so
                    // 1 is the floor.
                    int sums = Integer.parseInt(holder.number.getText().toString());
                    if (sums > 1) {
                        sums--;
                        httpclient = new OkHttps(context);
                        final int finalSum = sums;
                        httpclient.addResponseListener(new BusinessResponse() {
                            @Override
                            public void OnMessageResponse(int url, String jo) {
                                if (jo != null) {
                                    holder.number.setText(finalSum + "");
                                    // Writes the confirmed count into the model through allItem,
                                    // reaching the same product list this adapter reads, then
                                    // notifies the host.
                                    allItem.get(onePosition).getDelivery_list().get(0).getProduct_list().get(position).setTotal_num(finalSum + "");
                                    myListener.setNotice(position);
                                }
                            }
                        });
                        // Posts the product_ext_id and the new count. A null reply leaves both the
                        // display and the model unchanged.
                        String[] keys = {"id", "num"};
                        String[] values = {item.getProduct_ext_id(), sums + ""};
                        httpclient.httppost("http://shop.example/api/v1/buyer/cart/Edit", httpclient.getCanshuPaixu(keys, values), true, 1);
                    }
                    break;
                }
                case R.id.jia: {
                    int sum = Integer.parseInt(holder.number.getText().toString());
                    // Incrementing happens only while the count is below stock_virtual: with stock
                    // "5", a count of 5 stays 5 and no request is sent.
                    if (sum < Integer.parseInt(item.getStock_virtual())) {
                        sum++;
                        httpclient = new OkHttps(context);
                        final int finalSum = sum;
                        httpclient.addResponseListener(new BusinessResponse() {
                            @Override
                            public void OnMessageResponse(int url, String jo) {
                                if (jo != null) {
                                    holder.number.setText(finalSum + "");
                                    allItem.get(onePosition).getDelivery_list().get(0).getProduct_list().get(position).setTotal_num(finalSum + "");
                                    myListener.setNotice(position);
                                }
                            }
                        });
                        String[] keys = {"id", "num"};
                        String[] values = {item.getProduct_ext_id(), sum + ""};
                        httpclient.httppost("http://shop.example/api/v1/buyer/cart/Edit", httpclient.getCanshuPaixu(keys, values), true, 1);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
    /**
     * Callbacks to the host. setNotice gets the row position after a check or quantity change, and
     * setGuige gets true when the spec popup opens and false when it closes.
     */
    public interface OnListeners{
        void setNotice(int postion);
        void setGuige(boolean isBack);
    }
}
