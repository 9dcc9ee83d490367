package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.ProductSpecBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a wholesale product's last spec, each with its stock and the quantity the user
 * orders of it, typed or changed with minus and plus. Each new quantity goes to the itremClick
 * listener with the row's position. The unit price shows only under price way 2 (a price per
 * spec); under way 1 the price follows the total quantity, from the table.
 */
public class SpectwoAdapter extends BaseAdapter {
    private Context context;
    private int priceWay;
    private List<ProductSpecBean.SpecValueBean> list = new ArrayList<>();
    private itremClick mItremClick;

    public SpectwoAdapter(Context context, int priceWay) {
        this.context = context;
        this.priceWay = priceWay;
    }

    /**
     * Keeps the caller's list; the caller notifies the change.
     */
    public void bindData(List<ProductSpecBean.SpecValueBean> list) {
        this.list = list;
    }

    public void setItremClick(itremClick click) {
        mItremClick = click;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spec_two_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.money);
            holder.stock = (TextView) convertView.findViewById(R.id.product_stock);
            holder.number = (EditText) convertView.findViewById(R.id.number);
            // The watcher is added once and reads the row it now shows from the tag.
            holder.number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int num;
                    try {
                        num = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        num = 0;
                    }
                    setNum((Integer) holder.number.getTag(), num);
                }
            });
            convertView.findViewById(R.id.jian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = list.get((Integer) holder.number.getTag()).getSpec_num();
                    if (num > 0) {
                        holder.number.setText(String.valueOf(num - 1));
                    }
                }
            });
            convertView.findViewById(R.id.jia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = list.get((Integer) holder.number.getTag()).getSpec_num();
                    holder.number.setText(String.valueOf(num + 1));
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductSpecBean.SpecValueBean item = list.get(position);
        holder.name.setText(item.getSpec_value_name());
        holder.stock.setText("库存" + item.getSpec());
        holder.price.setText("￥" + item.getSpec_price());
        holder.price.setVisibility(priceWay == 2 ? View.VISIBLE : View.GONE);
        holder.number.setTag(position);
        holder.number.setText(String.valueOf(item.getSpec_num()));
        return convertView;
    }

    /**
     * Reports a quantity that differs from the one the row holds.
     */
    private void setNum(int position, int num) {
        if (position < list.size() && list.get(position).getSpec_num() != num && mItremClick != null) {
            mItremClick.click(position, num);
        }
    }

    private class ViewHolder {
        private TextView name;
        private TextView price;
        private TextView stock;
        private EditText number;
    }

    public interface itremClick {
        void click(int position, int num);
    }
}
