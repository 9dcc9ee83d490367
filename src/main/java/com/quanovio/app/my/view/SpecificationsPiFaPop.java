/*
 * Shows a bottom popup where the buyer enters a quantity for each spec combination of a product
 * sold under wholesale rules. It keeps a running total count and price text, and either starts an
 * order or hands the choices back when closed. The constructor parses the product's spec_info JSON
 * into a SpecInfo, whose product_map links spec value names to SpecProduct records. initView then
 * finds the views, and initData copies stock, ext id and price from product_map onto the product's
 * spec beans, binds the two lists and builds the PopupWindow. Quantities reach the beans' spec_num
 * through SpectwoAdapter's callback, and getAllNumPrice re-reads every bean to rebuild the totals.
 * The buy button and dismissal both turn beans with a positive quantity into a JSON ext string
 * through getchooseID.
 */
package com.quanovio.app.my.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.mall.CommodityDetails;
import com.quanovio.app.mall.ConfirmOrder;
import com.quanovio.app.mall.adapter.SpeconeAdapter;
import com.quanovio.app.mall.adapter.SpectwoAdapter;
import com.quanovio.app.mall.bean.ProductDetailBean;
import com.quanovio.app.mall.bean.ProductSpecBean;
import com.quanovio.app.mall.bean.SpecInfo;
import com.quanovio.app.mall.bean.SpecProduct;
import com.quanovio.app.mall.bean.WholesaleConfigBean;
import com.quanovio.app.mall.bean.pushExt;
import com.quanovio.app.mall.util.arith;
import com.quanovio.app.my.Photo;
import com.quanovio.app.my.beans.LocationBean;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler for three views: the buy button, the close icon and the top image.
 */
public class SpecificationsPiFaPop implements View.OnClickListener {


    private View view;
    /**
     * Null until initData builds it, which is why show checks it before use.
     */
    public PopupWindow pop;
    private OnDismissListeners listeners;
    private Context context;
    private ImageView topimg, productColse;
    private TextView spec_1, spec_2, product_sum_num, product_sum_price, productStock, productPrice;
    private ListView product_attr_listone, product_attr_listtwo;
    private View topDismiss;
    private Button goumai;
    private SpeconeAdapter mAdapterOne;
    private SpectwoAdapter mAdapterTwo;
    /**
     * The caller's own object, changed in place: its spec beans receive stock, ext id, price,
     * selection flag and quantity, and with no specs its spec list is replaced. Whoever holds this
     * object sees those changes after dismissal.
     */
    private ProductDetailBean.ProductInfoBean mProductInfo;
    /**
     * Last JSON ext string from getchooseID, or "" when no bean has a positive quantity.
     */
    String chooseID = "";
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private SpecInfo specInfo;
    /**
     * Product-level virtual stock. The buy check only tests it for exactly 0; per-spec stock is
     * not consulted there.
     */
    private int mStock = 0;
    /**
     * Sum of the positive spec_num values over every selectable bean, rebuilt from zero on each
     * getAllNumPrice call.
     */
    private int sumNum = 0;
    /**
     * Built as "title:value, " for each showfield entry; setColoer depends on that exact format.
     * Wholesale ways other than 1 and 2 leave its previous value in place.
     */
    private String sumPriceStr = "";
    /**
     * Index of the first-dimension value now shown in the second list; quantity callbacks in the
     * two-dimension case write into that value's sub-list.
     */
    private int onePosition = 0;
    /**
     * Each entry's title and value fill the header text. Its name must match a SpecProduct field
     * name for way-2 pricing, and its sumprice serves as that pricing's accumulator.
     */
    private List<ProductDetailBean.ShowfieldBean> showfield;

    /**
     * Order matters here: specInfo must be parsed before initData reads product_map, and initView
     * must find the views before initData fills them.
     */
    public SpecificationsPiFaPop(Context context, ProductDetailBean.ProductInfoBean mProductInfo, List<ProductDetailBean.ShowfieldBean> showfield) {
        this.context = context;
        this.mProductInfo = mProductInfo;
        this.showfield = showfield;
        String ss = mProductInfo.getSpec_info();
        LogUtil.d("xucc", ss);
        // Gson returns null for a null JSON string; initData then substitutes an empty SpecInfo.
        specInfo = gson.fromJson(mProductInfo.getSpec_info(), SpecInfo.class);
        initView();
        initData();
    }

    //关闭的监听
    public void setOnDismissListeners(OnDismissListeners listeners) {
        // Only one listener is kept; a later call replaces the earlier one, and null turns the
        // dismiss callback off.
        this.listeners = listeners;
    }


    //显示
    public void show() {
        // Anchored to the bottom with zero offsets; does nothing if called before the popup has
        // been built.
        if (null != pop && null != view)
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void initView() {
        // Inflated with no parent, so the PopupWindow becomes the only container for this view.
        view = LayoutInflater.from(context).inflate(R.layout.commditydetails_pifa_pop, null);
        topimg = (ImageView) view.findViewById(R.id.topimg);
        topimg.setOnClickListener(this);
        productColse = (ImageView) view.findViewById(R.id.product_colse);
        productStock = (TextView) view.findViewById(R.id.product_stock);
        productPrice = (TextView) view.findViewById(R.id.product_price);
        spec_1 = (TextView) view.findViewById(R.id.spec_1);
        spec_2 = (TextView) view.findViewById(R.id.spec_2);
        product_attr_listone = (ListView) view.findViewById(R.id.product_attr_listone);
        product_attr_listtwo = (ListView) view.findViewById(R.id.product_attr_listtwo);
        product_sum_num = (TextView) view.findViewById(R.id.product_sum_num);
        product_sum_price = (TextView) view.findViewById(R.id.product_sum_price);
        topDismiss = view.findViewById(R.id.top);
        goumai = (Button) view.findViewById(R.id.goumai);
        goumai.setOnClickListener(this);
        productColse.setOnClickListener(this);

    }

    /**
     * Chooses one of three layouts based on the number of spec dimensions. It then wires the list
     * and quantity callbacks and creates the PopupWindow, so it must run once, after initView.
     */
    private void initData() {
        goumai.setVisibility(View.VISIBLE);
        if (specInfo == null) {
            specInfo = new SpecInfo();
        }
        if (mProductInfo != null) {
            GlideUtil.showImgZjh(context, mProductInfo.getImage(), topimg);
            String priceStr = "";
            // One "title:value" line per showfield entry, e.g. two entries give
            // "Price:5\nBox:60\n".
            for (int i = 0; i < showfield.size(); i++) {
                priceStr += showfield.get(i).getTitle() + ":" + showfield.get(i).getValue()+"\n";
            }
            productPrice.setText(priceStr);
            // Only a zero value here makes the buy button refuse.
            mStock = mProductInfo.getStock_virtual();
            int mStockflag = mStock - 1;
            mAdapterOne = new SpeconeAdapter(context);
            // The wholesale pricing way goes to the quantity adapter too, so the rows can be drawn
            // to match the pricing mode.
            mAdapterTwo = new SpectwoAdapter(context, mProductInfo.getWholesale_price_way());
            product_attr_listone.setAdapter(mAdapterOne);
            product_attr_listtwo.setAdapter(mAdapterTwo);
            // One dimension: the first list and its label are hidden, and the second list shows
            // that dimension's values directly.
            if (mProductInfo.getSpec() != null && mProductInfo.getSpec().size() == 1) {
                product_attr_listone.setVisibility(View.GONE);
                spec_1.setVisibility(View.GONE);
                spec_2.setText(mProductInfo.getSpec().get(0).getSpec_name());
                SpecProduct mInfo;
                for (int i = 0; i < mProductInfo.getSpec().get(0).getSpec_value().size(); i++) {
                    // The key is the bare value name, e.g. "Red"; a value with no matching entry
                    // keeps its original stock, ext id and price and is only logged.
                    mInfo = specInfo.getProduct_map().get(mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpec_value_name());
                    if (mInfo != null) {
                        mProductInfo.getSpec().get(0).getSpec_value().get(i).setSpec(mInfo.getStock_virtual());
                        mProductInfo.getSpec().get(0).getSpec_value().get(i).setExt_id(mInfo.getProduct_ext_id());
                        mProductInfo.getSpec().get(0).getSpec_value().get(i).setSpec_price(mInfo.getSell_price());
                        mProductInfo.getSpec().get(0).getSpec_value().get(i).setSpecProduct(mInfo);

                    } else {
                        LogUtil.d("xucc", "没有获取到匹配项");
                    }
                }

                mAdapterTwo.bindData(mProductInfo.getSpec().get(0).getSpec_value());
                mAdapterTwo.notifyDataSetChanged();
            } else if (mProductInfo.getSpec() != null && mProductInfo.getSpec().size() > 1) {
                spec_1.setText(mProductInfo.getSpec().get(0).getSpec_name());
                spec_2.setText(mProductInfo.getSpec().get(1).getSpec_name());
                mAdapterOne.bindData(mProductInfo.getSpec().get(0).getSpec_value());
                mAdapterOne.notifyDataSetChanged();
                SpecProduct mInfo;
                // The first value starts selected and all others are cleared, matching the initial
                // onePosition of 0.
                for (int k = 0; k < mProductInfo.getSpec().get(0).getSpec_value().size(); k++) {
                    mProductInfo.getSpec().get(0).getSpec_value().get(k).setIschoose(0);
                    if (k == 0) {
                        mProductInfo.getSpec().get(0).getSpec_value().get(0).setIschoose(1);
                    }
                    // Each first-dimension value gets its own fresh copies of the second-dimension
                    // values, holding just name and id. This lets quantity, stock and ext id be
                    // kept per combination, not shared across rows.
                    List<ProductSpecBean.SpecValueBean> list = new ArrayList<>();
                    for (int i = 0; i < mProductInfo.getSpec().get(1).getSpec_value().size(); i++) {
                        ProductSpecBean.SpecValueBean mBean = new ProductSpecBean.SpecValueBean();
                        mBean.setSpec_value_name(mProductInfo.getSpec().get(1).getSpec_value().get(i).getSpec_value_name());
                        mBean.setSpec_value_id(mProductInfo.getSpec().get(1).getSpec_value().get(i).getSpec_value_id());
                        list.add(mBean);
                    }
                    mProductInfo.getSpec().get(0).getSpec_value().get(k).setSpecValue(list);
                }

                for (int k = 0; k < mProductInfo.getSpec().get(0).getSpec_value().size(); k++) {
                    for (int i = 0; i < mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpecValue().size(); i++) {
                        // The key joins both value names with a comma, e.g. "Red" and "XL" give
                        // "Red,XL", which must match product_map's key exactly.
                        String key = mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpec_value_name() + "," + mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpecValue().get(i).getSpec_value_name();
                        mInfo = specInfo.getProduct_map().get(key);
                        LogUtil.d("xucc", gson.toJson(specInfo.getProduct_map()));
                        if (mInfo != null) {
                            LogUtil.d("xucc", "库存" + mInfo.getStock_virtual() + "规格ID" + mInfo.getProduct_ext_id());
                            mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpecValue().get(i).setSpec(mInfo.getStock_virtual());
                            mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpecValue().get(i).setExt_id(mInfo.getProduct_ext_id());
                            mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpecValue().get(i).setSpec_price(mInfo.getSell_price());
                            mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpecValue().get(i).setSpecProduct(mInfo);
                        } else {
                            LogUtil.d("xucc", "没有获取到匹配项");
                        }
                    }
                }

                // The second list starts with the first value's sub-list, in line with onePosition
                // 0.
                mAdapterTwo.bindData(mProductInfo.getSpec().get(0).getSpec_value().get(0).getSpecValue());
                mAdapterTwo.notifyDataSetChanged();
            } else {
                // No spec list, or an empty one: a single spec with one unnamed value is built
                // from product-level data, so later code can treat it as the one-dimension case.
                product_attr_listone.setVisibility(View.GONE);
                spec_1.setVisibility(View.GONE);

                List<ProductSpecBean> getSpec = new ArrayList<>();
                ProductSpecBean productSpecBean = new ProductSpecBean();
                productSpecBean.setSpec_name("");
                productSpecBean.setSpec_id("");
                List<ProductSpecBean.SpecValueBean> spec_value = new ArrayList<>();
                ProductSpecBean.SpecValueBean mbean = new ProductSpecBean.SpecValueBean();
                mbean.setSpec(mProductInfo.getStock_virtual());
                mbean.setSpec_value_id("");
                // The placeholder's ext id and SpecProduct are read from product_map under the
                // empty-string key, when present.
                SpecProduct emptyInfo = specInfo.getProduct_map() != null ? specInfo.getProduct_map().get("") : null;
                if (emptyInfo != null) {
                    mbean.setExt_id(emptyInfo.getProduct_ext_id());
                    mbean.setSpecProduct(emptyInfo);
                }
                // The product's sell price string must parse as a number; a non-numeric value
                // makes Double.parseDouble throw and stops setup.
                mbean.setSpec_price(Double.parseDouble(mProductInfo.getSell_price()));
                mbean.setSpec_value_name("");
                spec_value.add(mbean);
                productSpecBean.setSpec_value(spec_value);
                getSpec.add(productSpecBean);
                // Replaces the product's spec list, so from here on getSpec().size() is 1 for
                // every later method.
                mProductInfo.setSpec(getSpec);

                mAdapterTwo.bindData(mProductInfo.getSpec().get(0).getSpec_value());
                mAdapterTwo.notifyDataSetChanged();

            }
            // Minimum order quantity checked by the buy button; it stays 0 if there is no product
            // info.
            sumMin = mProductInfo.getWholesale_config().getMoq();
        }
        product_attr_listone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the chosen index so later quantity callbacks land in this value's
                // sub-list. Quantities already entered stay in the other sub-lists.
                onePosition = position;
                for (int i = 0; i < mProductInfo.getSpec().get(0).getSpec_value().size(); i++) {
                    mProductInfo.getSpec().get(0).getSpec_value().get(i).setIschoose(0);
                }
                mProductInfo.getSpec().get(0).getSpec_value().get(position).setIschoose(1);
                mAdapterTwo.bindData(mProductInfo.getSpec().get(0).getSpec_value().get(position).getSpecValue());
                mAdapterTwo.notifyDataSetChanged();
                mAdapterOne.notifyDataSetChanged();
            }
        });


        mAdapterTwo.setItremClick(new SpectwoAdapter.itremClick() {
            @Override
            public void click(int position, int num) {
                // position indexes the list the second adapter is showing: the values themselves
                // with one dimension, or onePosition's sub-list with two.
                if (mProductInfo.getSpec().size() == 1) {
                    mProductInfo.getSpec().get(0).getSpec_value().get(position).setSpec_num(num);
                } else {
                    mProductInfo.getSpec().get(0).getSpec_value().get(onePosition).getSpecValue().get(position).setSpec_num(num);
                }
                // Totals are recomputed in full after every single quantity change.
                getAllNumPrice();

            }
        });

        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup can take key and text input; outside touches and the background
        // drawable let a tap outside close it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setAnimationStyle(R.style.dialogAnim);
        // The popup may need the soft keyboard, and ADJUST_RESIZE resizes it so content stays
        // visible above the keyboard.
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The top area, the close icon and the buy button all close the popup; each of them
        // triggers the dismiss callback below.
        topDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The static CommodityDetails fields are written only when a listener is set;
                // product_num is copied from the shown total text, not from sumNum.
                if (null != listeners) {
                    if (null != mProductInfo) {
                        chooseID = getchooseID(mProductInfo.getSpec());
                        CommodityDetails.product_num = product_sum_num.getText().toString();
                        CommodityDetails.ext_id = chooseID;
                        listeners.setOnDismissListeners(mProductInfo.getSpec());
                    } else {
                        listeners.setOnDismissListeners(null);

                    }
                }

            }
        });

    }

    //点击多选后获得总的件数、价格
    private void getAllNumPrice() {
        // Both sumNum and every showfield sumprice are zeroed first, because getSumprice adds to
        // sumprice.
        sumNum = 0;
        for (int i = 0; i < showfield.size(); i++) {
            showfield.get(i).setSumprice(0);
        }
        if (mProductInfo.getSpec() != null && mProductInfo.getSpec().size() >= 1) {
            for (int k = 0; k < mProductInfo.getSpec().get(0).getSpec_value().size(); k++) {
                // Zero or negative quantities are left out of sumNum.
                if (mProductInfo.getSpec().size() == 1) {
                    int num = mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpec_num();
                    if (num > 0) {
                        sumNum += num;
                    }

                } else {
                    for (int j = 0; j < mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpecValue().size(); j++) {
                        int num = mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpecValue().get(j).getSpec_num();
                        if (num > 0) {
                            sumNum += num;
                        }
                    }
                }
            }

            // Way 2 prices each bean on its own, using that bean's SpecProduct fields named by
            // showfield.
            if (mProductInfo.getWholesale_price_way() == 2) {
                // With one dimension and a single value, the whole sumNum is priced with that
                // value's SpecProduct.
                if (mProductInfo.getSpec().size() == 1 && mProductInfo.getSpec().get(0).getSpec_value().size() == 1) {
                    SpecProduct specProduct = mProductInfo.getSpec().get(0).getSpec_value().get(0).getSpecProduct();
                    getSumprice(specProduct, sumNum);
                } else {
                    // Every bean is passed to getSumprice with its raw spec_num, even when that
                    // number is zero.
                    for (int k = 0; k < mProductInfo.getSpec().get(0).getSpec_value().size(); k++) {
                        if (mProductInfo.getSpec().size() == 1) {
                            int sunnum = mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpec_num();
                            SpecProduct specProduct = mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpecProduct();
                            getSumprice(specProduct, sunnum);

                        } else {
                            for (int j = 0; j < mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpecValue().size(); j++) {
                                int sunnum = mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpecValue().get(j).getSpec_num();
                                SpecProduct specProduct = mProductInfo.getSpec().get(0).getSpec_value().get(k).getSpecValue().get(j).getSpecProduct();
                                getSumprice(specProduct, sunnum);

                            }
                        }
                    }
                }
                // e.g. showfield titles A and B with totals 3.0 and 4.5 give "A:3.0, B:4.5, ".
                sumPriceStr = "";
                for (int j = 0; j < showfield.size(); j++) {
                    sumPriceStr += showfield.get(j).getTitle() + ":" + showfield.get(j).getSumprice() + ", ";
                }

            }
            // Way 1 uses tiers: the first tier whose range holds sumNum sets one unit price for
            // the whole order.
            if (mProductInfo.getWholesale_price_way() == 1) {
                LogUtil.d("zjh", "价格" + new Gson().toJson(mProductInfo.getWholesale_config().getPrice()));
                sumPriceStr = "";
                for (int k = 0; k < mProductInfo.getWholesale_config().getPrice().size(); k++) {
                    int max = mProductInfo.getWholesale_config().getPrice().get(k).getMax_number();
                    int min = mProductInfo.getWholesale_config().getPrice().get(k).getMin_number();
                    List<WholesaleConfigBean.PriceBean> priceList = mProductInfo.getWholesale_config().getPrice().get(k).getFields();
                    // Field 1 is the unit price written back to every bean; fields from index 1
                    // onward line up with showfield entries 0, 1 and so on.
                    double price = priceList.get(1).getValue();
                    // A max of 0 means the tier has no upper limit; 10000000 stands in as the
                    // bound.
                    if (max == 0) {
                        max = 10000000;
                    }
                    // e.g. tiers 1..9 and 10..0 with sumNum 12: the first fails, the second
                    // becomes 10..10000000 and matches, and the break stops the search.
                    if (sumNum >= min && sumNum <= max) {
                        // When no tier matches, sumPriceStr stays empty.
                        sumPriceStr = "";
                        for (int j = 0; j < showfield.size(); j++) {
                            // showfield entry j is paired with price field j+1, so field 0 is
                            // never used for the total.
                            double d = arith.mul(sumNum, priceList.get(j + 1).getValue());
                            sumPriceStr += showfield.get(j).getTitle() + ":" + d + ", ";
                        }
                        // Every bean gets the matched tier's price, so getchooseID reports the
                        // same price for every line.
                        for (int j = 0; j < mProductInfo.getSpec().get(0).getSpec_value().size(); j++) {
                            if (mProductInfo.getSpec().size() == 1) {
                                mProductInfo.getSpec().get(0).getSpec_value().get(j).setSpec_price(price);
                            } else {
                                for (int o = 0; o < mProductInfo.getSpec().get(0).getSpec_value().get(j).getSpecValue().size(); o++) {
                                    mProductInfo.getSpec().get(0).getSpec_value().get(j).getSpecValue().get(o).setSpec_price(price);
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // Strings of four characters or fewer, including "" when no tier matched, are shown
            // without coloring.
            product_sum_num.setText("" + sumNum);
            if (sumPriceStr.length() > 4) {
                setColoer();
            } else {
                product_sum_price.setText(sumPriceStr);
            }

        }


    }

    /**
     * Colors each value in sumPriceStr by walking the "title:value, " pattern from left to right.
     */
    private void setColoer() {
        SpannableStringBuilder builder = new SpannableStringBuilder(sumPriceStr);
        int endnum = 0;
        for (int i = 0; i < showfield.size(); i++) {
            // The value starts one past the title, skipping the colon. With "A:3.0, B:4.5, " the
            // first span is 2..5 ("3.0"), then 9..12 ("4.5").
            int startnum = 1 + showfield.get(i).getTitle().length() + endnum;
            endnum = sumPriceStr.indexOf(",", startnum);
            // If no comma follows, the span runs to the end of the string.
            if (endnum < 0) {
                endnum = sumPriceStr.length();
            }
            // An opaque ARGB color applied to the value part only.
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xff28caf3);
            builder.setSpan(redSpan, startnum, endnum, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Skips past the comma and space so the next search starts after this field.
            endnum = endnum + 2;

        }
        product_sum_price.setText(builder);
    }

    //计算价格
    private void getSumprice(SpecProduct specProduct, int sunnum) {
        // Adds sunnum times the matching SpecProduct field to each showfield's running sumprice;
        // the caller must zero sumprice beforehand.
        for (int i = 0; i < showfield.size(); i++) {
            double sumPrice;
            sumPrice = showfield.get(i).getSumprice();
            double price = getPrice(specProduct, showfield.get(i).getName());
            sumPrice += arith.mul(sunnum, price);
            showfield.get(i).setSumprice(sumPrice);
        }
    }

    //获取价格
    private double getPrice(SpecProduct specProduct, String fieldname) {
        // Looks up a field by name through reflection, on the SpecProduct class itself only. A
        // null record, no matching name, or any exception while reading (e.g. no access or a type
        // that can't widen to double) gives 0.
        if (specProduct != null) {
            double d = 0;
            Field[] fields = specProduct.getClass().getDeclaredFields();

            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getName().equals(fieldname)) {
                    try {
                        return fields[i].getDouble(specProduct);
                    } catch (Exception e) {
                        LogUtil.d("zjh", e.toString());
                        return d;
                    }
                }
            }
        } else {
            return 0;
        }
        return 0;
    }


    /**
     * v is the clicked view; the topimg case reads v's size, which is the top image itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goumai:
                // With no logged-in account, opens login and returns without checking quantities.
                if (AppApplication.getInstance().getAccount() == null) {
                    context.startActivity(LoginFragment.getIntent(context));
                } else {
                    // e.g. a moq of 10 with 6 units entered shows the minimum-quantity message and
                    // opens nothing.
                    if (sumMin > sumNum) {
                        Toast.makeText(context, "最少需要购买" + sumMin + "件", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mProductInfo != null) {
                            if (mStock == 0) {
                                Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The ext JSON lists each chosen ext id with its quantity;
                            // ConfirmOrder gets it along with type 1 and the product id.
                            chooseID = getchooseID(mProductInfo.getSpec());
                            Intent intent = new Intent(context, ConfirmOrder.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("id", mProductInfo.getProduct_id());
                            intent.putExtra("ext", chooseID);
                            context.startActivity(intent);
                            // Dismissing here also runs the dismiss callback, which rebuilds
                            // chooseID and writes the static CommodityDetails fields.
                            pop.dismiss();
                        }
                    }
                }
                break;
            case R.id.product_colse:
                pop.dismiss();

                break;
            case R.id.topimg:
                // The image's screen position and size go to Photo together with the one product
                // image at index 0.
                List<LocationBean> locationlist = new ArrayList<>();
                int[] location = new int[2];
                topimg.getLocationOnScreen(location);
                LocationBean item = new LocationBean();
                item.setLocationX(location[0]);
                item.setLocationY(location[1]);
                item.setWidth(v.getWidth());
                item.setHeight(v.getHeight());
                locationlist.add(item);

                List<String> imgs = new ArrayList<>();
                imgs.add(mProductInfo.getImage());
                Intent intent = new Intent(context, Photo.class);
                intent.putExtra("images", (ArrayList<String>) imgs);
                intent.putExtra("position", 0);
                Bundle bundle = new Bundle();
                bundle.putSerializable("locationlist", (Serializable) locationlist);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }

    //获取选中的产品id和件数
    private String getchooseID(List<ProductSpecBean> mData) {
        // Builds one pushExt per bean with a positive quantity. Price is set only in the
        // two-dimension case.
        Log.d("xucc", new Gson().toJson(mData));
        String checkSpecId = "";
        List<pushExt> pushExts = new ArrayList<>();
        // The one-dimension path reads values directly, and the multi-dimension path reads each
        // first value's sub-list. An empty list yields "".
        if (mData.size() == 1) {
            for (int j = 0; j < mData.get(0).getSpec_value().size(); j++) {
                if (mData.get(0).getSpec_value().get(j).getSpec_num() > 0) {
                    pushExt push = new pushExt();
                    push.setIds(mData.get(0).getSpec_value().get(j).getExt_id());
                    push.setNum(mData.get(0).getSpec_value().get(j).getSpec_num());
                    pushExts.add(push);
                }
            }
        } else if (mData.size() > 1) {
            for (int i = 0; mData.get(0).getSpec_value().size() > i; i++) {
                for (int j = 0; j < mData.get(0).getSpec_value().get(i).getSpecValue().size(); j++) {

                    if (mData.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num() > 0) {
                        pushExt push = new pushExt();
                        push.setIds(mData.get(0).getSpec_value().get(i).getSpecValue().get(j).getExt_id());
                        push.setNum(mData.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num());
                        push.setPrice(mData.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_price());
                        pushExts.add(push);
                    }
                }
            }
        }

        // e.g. two chosen beans give a two-element JSON array; with none chosen the result stays
        // "".
        if (pushExts.size() > 0) {
            checkSpecId = gson.toJson(pushExts);
        }
        return checkSpecId;
    }

    /**
     * Receives the possibly changed spec list, or null when there was no product info.
     */
    public interface OnDismissListeners {
        void setOnDismissListeners(List<ProductSpecBean> mProductInfo);
    }


    /**
     * Set from the wholesale config's moq in initData; the buy button rejects totals below it.
     */
    private int sumMin = 0;

}
