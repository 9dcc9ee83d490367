/*
 * Shows a small drop-down menu of four rows, inflated from commditydetails_top_pop, and reports
 * the tapped row as an index from 0 to 3 to one IOnItemSelectListener. The constructor builds and
 * styles the window and wires the row clicks. setItemListener must be called before any row can be
 * tapped, because each click handler calls the listener without a check. showPopupWindow toggles
 * the window against an anchor view: it opens the menu when hidden and dismisses it when shown.
 */
package com.quanovio.app.mall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quanovio.app.R;
import com.quanovio.app.utils.AllUtils;

public class MenuPopWindow extends PopupWindow {

    private View conentView;
    private Context context;
    /**
     * Receives the row index and is set only through setItemListener.
     */
    private IOnItemSelectListener mItemSelectListener;
    LinearLayout productGohome;
    LinearLayout gouwuche;
    LinearLayout productQrCode;
    LinearLayout productShare;

    public MenuPopWindow(final Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.commditydetails_top_pop, null);
        this.setContentView(conentView);
        // Width is fixed at AllUtils.dip2px(context,120), while the height follows the rows'
        // content.
        this.setWidth(AllUtils.dip2px(context,120));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the menu close it instead of
        // reaching the screen behind.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        // A fully transparent background, so only the inflated layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x00);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview);

        productGohome = (LinearLayout) conentView.findViewById(R.id.product_gohome);
        gouwuche = (LinearLayout) conentView.findViewById(R.id.gouwuche);
        productQrCode = (LinearLayout) conentView.findViewById(R.id.product_qr_code);
        productShare = (LinearLayout) conentView.findViewById(R.id.product_share);
        // The indices follow the order of the rows in this constructor: product_gohome is 0,
        // gouwuche is 1, product_qr_code is 2 and product_share is 3. The listener must branch on
        // these numbers.
        productGohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemSelectListener.choose(0);
            }
        });
        gouwuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemSelectListener.choose(1);
            }
        });
        productQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemSelectListener.choose(2);
            }
        });
        productShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemSelectListener.choose(3);
            }
        });

    }

    public void setItemListener(IOnItemSelectListener listener) {
        this.mItemSelectListener = listener;
    }

    /**
     * 显示popupWindow，已显示时关闭
     *
     * @param parent 锚点视图
     */
    public void showPopupWindow(View parent) {
        // Calling this twice with the same anchor opens the menu and then closes it. When opened,
        // the menu is shifted left by AllUtils.dip2px(context,80) pixels and up by 20 raw pixels
        // from the anchor's bottom-left corner.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, -AllUtils.dip2px(context,80), -20);
        } else {
            this.dismiss();
        }
    }

    public interface IOnItemSelectListener {
        void choose(int index);
    }
}
