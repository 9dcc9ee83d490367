/*
 * Shows one row per linkable account kind (phone, WeChat, QQ) with its bind state and a button.
 * getView sets the title and a bound or unbound label from status. It then picks the logo and
 * button text by type and hands each button click, with the row's type and status, to the
 * BindAccount.BindOperator passed in. The adapter never changes bind state itself: the operator
 * does that work.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.my.BindAccount;
import com.quanovio.app.pojo.BindStatus;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

public class BindAccountAdapter extends BaseAdapter{
    
    private Context mContext;
    private List<BindStatus> mList;
    private BindAccount.BindOperator mBindOperator;
    
    /**
     * These type strings are matched against BindStatus.type to choose a row's logo and click
     * behaviour.
     */
    public final static String TYPE_BIND_WEIXIN = "weixin";
    public final static String TYPE_BIND_QQ = "qq";
    public final static String TYPE_BIND_MOBILE = "mobile";
    
    public BindAccountAdapter(Context context, List<BindStatus> list,
            BindAccount.BindOperator bindOperator) {
        mContext = context;
        mList = list;
        mBindOperator = bindOperator;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bind_account_item, parent, false);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.bindStatus = (TextView) convertView.findViewById(R.id.bind_status);
            holder.bindBtn = (Button) convertView.findViewById(R.id.bind);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        final String type = mList.get(position).type;
        final int status = mList.get(position).status;
        String title = mList.get(position).name;
        String target = mList.get(position).target;
        holder.title.setText(title);
        // Status 1 means bound: the label shows the bound target and the button offers unbinding.
        // Any other status shows the not-bound text and a bind button.
        if(status==1){
            holder.bindStatus.setText(target);
            holder.bindBtn.setText(mContext.getString(R.string.un_bind_btn_text));
        }else{
            holder.bindStatus.setText(mContext.getString(R.string.bind_null_text));
            holder.bindBtn.setText(mContext.getString(R.string.bind_btn_text));
        }
        
        // 手机
        if (type.equals(TYPE_BIND_MOBILE)) {
            GlideUtil.showImg(mContext, R.mipmap.dianhua, holder.logo);
            if(status==1){
                holder.bindBtn.setText(mContext.getString(R.string.change_mobile_btn_text));
            }else{
                holder.bindBtn.setText(mContext.getString(R.string.bind_btn_text));
            }
            // type and status are captured as finals for this binding, so the click reports the
            // state the row showed. A type that matches none of the three constants gets no logo
            // or listener in this call.
            holder.bindBtn.setOnClickListener(v->{
                mBindOperator.doBindOrUnBind(type,status);
            });
        }
        // 微信
        if (type.equals(TYPE_BIND_WEIXIN)) {
            GlideUtil.showImg(mContext, R.mipmap.weixin, holder.logo);
            holder.bindBtn.setOnClickListener(v->{
                mBindOperator.doBindOrUnBind(type,status);
            });
        }
        
        // QQ
        if (type.equals(TYPE_BIND_QQ)) {
            GlideUtil.showImg(mContext, R.drawable.invite_qq, holder.logo);
            holder.bindBtn.setOnClickListener(v->{
                mBindOperator.doBindOrUnBind(type,status);
            });
        }
        return convertView;
    }
    
    /**
     * Shows the given text in a short toast.
     */
    private void showResult(String info){
        Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
    }
    
    private class ViewHolder{
        private ImageView logo;
        private TextView title;
        private TextView bindStatus;
        private Button bindBtn;
    }
    
}
