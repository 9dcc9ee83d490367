/*
 * Shows a bottom popup where the user picks spec values and a quantity for one product, then adds
 * it to the cart or buys it. The popup is filled either from a product detail object or from an
 * existing cart entry. The constructor inflates the layout, then initData fills the image, price,
 * stock and spec list and builds the PopupWindow. Each spec change resets the quantity and asks
 * MallApi for that spec's price and stock; the returned stock becomes mStock, which caps the
 * quantity. On dismiss, the chosen spec string and quantity go to static fields on
 * CommodityDetails and to the listener. showAnim flies a copy of the top image to end_location,
 * and the fields numbers and isClean decide when the animation layer is cleared.
 */
package com.quanovio.app.my.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.mall.CommodityDetails;
import com.quanovio.app.mall.ShoppingCart;
import com.quanovio.app.mall.adapter.ProductSpecAdapter;
import com.quanovio.app.mall.bean.AttributeBean;
import com.quanovio.app.mall.bean.ProductDetailBean;
import com.quanovio.app.mall.bean.ProductSpecBean;
import com.quanovio.app.my.Photo;
import com.quanovio.app.my.beans.LocationBean;
import com.quanovio.app.my.beans.ShoppingCartBean_prdouct_list;
import com.quanovio.app.ui.view.RegionNumberEditText;
import com.quanovio.app.utils.GlideUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SpecificationsPop implements View.OnClickListener {
    /**
     * Built once in initData and reused by show(); it stays null only if construction failed.
     */
    public PopupWindow pop;
    private Context context;// 页面的上下文对象
    private MallApi mApi = new MallApi();// API对象
    private ImageView topimg, productColse;// 商品图片，关闭按钮
    private TextView addgouwuche;// 添加购物车按钮
    private TextView productStock, productPrice, productSurplusNum;// 商品库存,商品价格，剩余库存
    private FrameLayout animation_viewGroup;// 动画的布局
    private RegionNumberEditText number;// 数量加减控件
    private RecyclerView mSpecList;// 规格列表
    private ProductSpecAdapter mAdapter;// 规格列表适配器
    private View topDismiss;// 点击顶部区域时候关闭
    private OnDismissListeners listeners;

    private Button goumai;
    /**
     * Count of add-to-cart animations still running: incremented on start and decremented on end,
     * so the animation layer is cleared only after the last one ends.
     */
    private int numbers = 0;
    /**
     * True while the animation layer is being cleared or waits to be cleared; doAnim reads it to
     * decide whether to remove leftover views first.
     */
    private boolean isClean = false;
    /**
     * Last selected spec string in "specId:valueId;specId:valueId" form, rebuilt by getchooseID
     * before each use.
     */
    String chooseID = "";
    private View view;//页面View
    private Gson gson = new Gson();
    private ProductDetailBean.ProductInfoBean mProductInfo;
    private ShoppingCartBean_prdouct_list mList;
    /**
     * Target point of the flying-image animation; setAnim uses index 0 as the x offset and
     * subtracts the start y from index 1.
     */
    private int[] end_location;//动画落点
    /**
     * Stock for the current selection, the upper bound for the quantity; it is replaced on every
     * successful price lookup in changeClass.
     */
    private int mStock = 0;

    /**
     * Either productInfo or mlist is expected to be non-null; isbt shows or hides the buy button.
     * initView must run before initData because initData writes into the views it finds.
     */
    public SpecificationsPop(Context mcontext, ShoppingCartBean_prdouct_list mlist, ProductDetailBean.ProductInfoBean productInfo, boolean isbt, int[] endlocation) {
        this.context = mcontext;
        this.mList = mlist;
        this.end_location = endlocation;
        this.mProductInfo = productInfo;
        initView();
        initData(isbt);
    }

    public void setOnDismissListeners(OnDismissListeners listener) {
        this.listeners = listener;
    }

    public void hideaddcar() {
        addgouwuche.setVisibility(View.GONE);
    }

    /**
     * Inflates the popup layout without a parent and wires click handling. Every clickable control
     * routes to this class's onClick, except the top strip, whose listener is set in initData.
     */
    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.commditydetails_pop, null);
        topimg = view.findViewById(R.id.topimg);
        topimg.setOnClickListener(this);
        productColse = view.findViewById(R.id.product_colse);
        animation_viewGroup = view.findViewById(R.id.shitu);
        number = view.findViewById(R.id.number);
        mSpecList = view.findViewById(R.id.product_spec_list);
        productStock = view.findViewById(R.id.product_stock);
        productPrice = view.findViewById(R.id.product_price);
        addgouwuche = view.findViewById(R.id.addgouwuche);
        productSurplusNum = view.findViewById(R.id.product_surplus_num);
        topDismiss = view.findViewById(R.id.top);

        LinearLayoutManager mLin = new LinearLayoutManager(context);
        mLin.setOrientation(LinearLayoutManager.VERTICAL);
        view.findViewById(R.id.jian).setOnClickListener(this);
        view.findViewById(R.id.jia).setOnClickListener(this);
        view.findViewById(R.id.addgouwuche).setOnClickListener(this);
        goumai = (Button) view.findViewById(R.id.goumai);
        goumai.setOnClickListener(this);
        productColse.setOnClickListener(this);
        mSpecList.setLayoutManager(mLin);
    }

    /**
     * Fills the views from whichever data source is present and then creates the PopupWindow. If
     * both sources are non-null, the cart-entry branch runs second and its adapter, texts and
     * stock replace those of the product branch.
     */
    private void initData(boolean isbt) {
        if (isbt) {
            goumai.setVisibility(View.VISIBLE);
        } else {
            goumai.setVisibility(View.GONE);
        }
        if (mProductInfo != null) {
            mAdapter = new ProductSpecAdapter(context);
            mAdapter.bind(mProductInfo.getSpec());
            mSpecList.setAdapter(mAdapter);
            // When the user changes a spec value, the quantity goes back to 1 and the new spec
            // string is sent to changeClass, which refreshes the price and stock for that
            // combination.
            mAdapter.setClassChange(new ProductSpecAdapter.classChange() {
                @Override
                public void classchange() {
                    number.setText("1");
                    String spec = getchooseID(mProductInfo.getSpec());
                    changeClass("" + mProductInfo.getProduct_id(), spec);
                }
            });
            GlideUtil.showImgZjh(context, mProductInfo.getImage(), topimg);
            productStock.setText("库存:" + mProductInfo.getStock_virtual());
            mStock = mProductInfo.getStock_virtual();
            // Sell type 2 shows points; the money part is appended only when the parsed price is
            // above zero, e.g. score 100 and price "5.00" give "积分100+￥5.00", while price "0"
            // gives "积分100".
            if (mProductInfo.getSell_type() == 2) {
                productPrice.setText("积分" + mProductInfo.getScore());
                if (Double.parseDouble(mProductInfo.getSell_price()) > 0) {
                    productPrice.setText("积分" + mProductInfo.getScore() + "+" + '￥' + mProductInfo.getSell_price());
                }
            } else {
                productPrice.setText('￥' + mProductInfo.getSell_price());
            }
            // Remaining stock shows one unit less than stock, as the default quantity is one, and
            // never goes below zero: stock 0 shows "剩余0".
            int num = mStock - 1;
            if (num < 0) {
                num = 0;
            }
            productSurplusNum.setText("剩余" + (num));
        }
        if (mList != null) {
            // Marks the cart entry's saved choices as selected. For a saved value "3:7;5:9", spec
            // 0 selects the value whose id is "7" and spec 1 the value whose id is "9". This
            // happens only when the number of specs equals the number of saved pairs; otherwise no
            // flags are changed.
            String[] allspec = mList.getSpec_value().split(";");
            int specCount = allspec.length;
            for (int i = 0; i < specCount; i++) {
                if (mList.getSpec().size() == allspec.length) {
                    String[] spec = allspec[i].split(":");
                    List<ProductSpecBean.SpecValueBean> Spec_value = mList.getSpec().get(i).getSpec_value();
                    int valueCount = Spec_value.size();
                    for (int valueIndex = 0; valueIndex < valueCount; valueIndex++) {
                        // Clears every value first, so after the loop at most the value matching
                        // the saved id is marked in each spec.
                        mList.getSpec().get(i).getSpec_value().get(valueIndex).setIschoose(0);
                        if (String.valueOf(Spec_value.get(valueIndex).getSpec_value_id()).equals(spec[1])) {
                            mList.getSpec().get(i).getSpec_value().get(valueIndex).setIschoose(1);
                        }
                    }
                }
            }
            mAdapter = new ProductSpecAdapter(context);
            mAdapter.bind(mList.getSpec());
            mSpecList.setAdapter(mAdapter);
            mAdapter.setClassChange(new ProductSpecAdapter.classChange() {
                @Override
                public void classchange() {
                    number.setText("1");
                    String spec = getchooseID(mList.getSpec());
                    changeClass("" + mList.getProduct_id(), spec);
                }
            });
            GlideUtil.showImg(context, mList.getImage(), topimg);
            productStock.setText("库存:" + mList.getStock_virtual());
            if (mList.getSell_type() == 2) {
                productPrice.setText("积分" + mList.getScore());
                if (Double.parseDouble(mList.getSell_price()) > 0) {
                    productPrice.setText("积分" + mList.getScore() + "+" + '￥' + mList.getSell_price());
                }
            } else {
                productPrice.setText('￥' + mList.getSell_price());
            }
            // Stock may be fractional in the cart model; Double.valueOf then intValue truncates
            // it, e.g. 12.0 becomes 12.
            mStock = Double.valueOf(mList.getStock_virtual()).intValue();
            // The cart quantity seeds the number field, and remaining stock is stock minus that
            // quantity, e.g. stock 10 and quantity 3 show "剩余7".
            int num = Integer.parseInt(mList.getTotal_num());
            productSurplusNum.setText("剩余" + (mStock - num));
            number.setText("" + num);
        }
        number.setRegion(100000, 1);
        number.setTextWatcher();
        // Full width and content height. With focusable set the quantity field can take keyboard
        // input, and ADJUST_RESIZE lets the window shrink above the keyboard.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setAnimationStyle(R.style.dialogAnim);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        topDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // Runs on every dismissal: the close button, the top strip, the cart-entry add path and
        // outside touches. In product mode it publishes the selection to CommodityDetails before
        // calling the listener; in cart mode the listener gets null.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listeners != null) {
                    if (mProductInfo != null) {
                        chooseID = getchooseID(mProductInfo.getSpec());
                        CommodityDetails.product_num = number.getText().toString();
                        CommodityDetails.ext_id = chooseID;
                        listeners.setOnDismissListeners(mProductInfo.getSpec());
                    } else {
                        listeners.setOnDismissListeners(null);
                    }
                }
                // isClean is set around the removal so a concurrent doAnim sees that the layer is
                // being cleared.
                isClean = true;
                try {
                    animation_viewGroup.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                isClean = false;
            }
        });

        //数量改变的时候-不超过当前库存并更新剩余库存
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the typed quantity at or below mStock. Setting the capped text fires this
                // watcher again, but then the value equals mStock and no further change is made.
                // Text that does not parse, such as an empty field, is ignored and leaves the
                // remaining label as it was.
                try {
                    int choosenum = Integer.parseInt(number.getText().toString());
                    if (choosenum > mStock) {
                        choosenum = mStock;
                        number.setText("" + choosenum);
                    }
                    int num = mStock - choosenum;
                    productSurplusNum.setText("剩余" + num);
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.product_colse:// 取消按钮-直接取消更改
                pop.dismiss();
                break;
            case R.id.topimg://顶部的图片
                // Opens Photo with the single product image and its on-screen position and size,
                // so the viewer can start from where the image sits.
                List<LocationBean> locationlist = new ArrayList<>();
                int startlocation[] = new int[2];// 一个整型数组，用来存储图片在屏幕的X、Y坐标
                topimg.getLocationOnScreen(startlocation);// 获取图片在屏幕上的X、Y坐标

                LocationBean item = new LocationBean();// 图片的坐标和大小设置
                item.setLocationX(startlocation[0]);
                item.setLocationY(startlocation[1]);
                // Here view is the clicked view, which for this case is topimg itself, so width
                // and height are the image's size.
                item.setWidth(view.getWidth());
                item.setHeight(view.getHeight());
                locationlist.add(item);

                List<String> imgs = new ArrayList<>();
                imgs.add(mProductInfo != null ? mProductInfo.getImage() : mList.getImage());
                Intent intent = new Intent(context, Photo.class);
                intent.putExtra("images", (ArrayList<String>) imgs);
                intent.putExtra("position", 0);
                Bundle bundle = new Bundle();
                bundle.putSerializable("locationlist", (Serializable) locationlist);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            // A user with no account is sent to login. In product mode a zero stock shows a toast.
            // Otherwise, with a spec selected, the presenter first resolves the extension id with
            // the "shopcar" tag; with no specs selected the product's own ext id is added
            // directly.
            case R.id.addgouwuche: {
                if (AppApplication.getInstance().getAccount() == null) {
                    context.startActivity(LoginFragment.getIntent(context));
                } else {
                    if (mProductInfo != null) {
                        if (mStock == 0) {
                            Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                        } else {
                            chooseID = getchooseID(mProductInfo.getSpec());
                            if (chooseID != null && chooseID.length() >= 1) {
                                ((CommodityDetails) context).mPresenter.getExtId("" + mProductInfo.getProduct_id(), number.getText().toString(), chooseID, "shopcar");
                            } else {
                                ((CommodityDetails) context).mPresenter.addShoppingCar("" + mProductInfo.getProduct_id(), number.getText().toString(), mProductInfo.getProduct_ext_id());
                            }
                        }
                    } else if (mList != null) {
                        // Cart mode dismisses first, so the dismiss listener fires before
                        // ShoppingCart.setCart receives the old ext id, the quantity and the new
                        // spec string.
                        chooseID = getchooseID(mList.getSpec());
                        pop.dismiss();
                        ((ShoppingCart) context).setCart(mList.getProduct_ext_id(), mList.getProduct_id(), number.getText().toString(), chooseID);
                    }
                }
            }
            break;
            // Same login, stock and spec checks as the cart button, but with the "nowbuy" tag.
            // Without specs it calls buyNow directly with the product's ext id.
            case R.id.goumai: {
                if (AppApplication.getInstance().getAccount() == null) {
                    context.startActivity(LoginFragment.getIntent(context));
                } else {
                    if (mProductInfo != null) {
                        if (mStock == 0) {
                            Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                        } else {
                            chooseID = getchooseID(mProductInfo.getSpec());
                            if (chooseID != null && chooseID.length() >= 1) {
                                ((CommodityDetails) context).mPresenter.getExtId("" + mProductInfo.getProduct_id(), number.getText().toString(), chooseID, "nowbuy");
                            } else {
                                ((CommodityDetails) context).buyNow(number.getText().toString(), mProductInfo.getProduct_ext_id());
                            }
                        }
                    } else if (mList != null) {

                    }
                }
            }
            break;
            case R.id.jian: {// 点击减号-在大于1的情况下减少-否则停止
                // If the text does not parse, the break leaves the whole switch and nothing
                // changes; the quantity never goes below 1 by this button.
                int sums;
                try {
                    sums = Integer.parseInt(number.getText().toString());
                } catch (NumberFormatException e) {
                    break;
                }
                if (sums > 1) {
                    sums = sums - 1;
                    number.setText("" + sums);
                }
            }
            break;
            case R.id.jia: {// 点击加号-如果小于库存数量可以加-做增加操作
                // Unparsable text counts as 0, so a tap on an empty field sets it to 1 when stock
                // is positive; the quantity never passes mStock by this button.
                int sum = 0;
                try {
                    sum = Integer.parseInt(number.getText().toString());
                } catch (NumberFormatException e) {
                }
                if (sum < mStock) {
                    sum = sum + 1;
                    number.setText("" + (sum));
                }
            }
            break;
        }
    }

    /**
     * 获取当前选择的价格
     *
     * @param id   商品ID
     * @param spec 商品规格idString
     */
    private void changeClass(final String id, String spec) {
        // The parameters are the product id and the spec string from getchooseID, e.g. id "42" and
        // spec "3:7;5:9".
        Map<String, Object> params = new TreeMap<>();
        params.put("id", id);
        params.put("spec", spec);
        // Results are delivered on the main thread so the views can be updated. Only status 1 is
        // handled; the data is converted to JSON and back into AttributeBean because it arrives as
        // a generic object.
        mApi.getPriceByType(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(context) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                if (baseEntity.getStatus() == 1) {
                    AttributeBean attributeBean = gson.fromJson(gson.toJson(baseEntity.getData()), AttributeBean.class);
                    productStock.setText("库存:" + attributeBean.getStock_virtual());
                    mStock = attributeBean.getStock_virtual();
                    if (attributeBean.getSell_type() == 2) {
                        productPrice.setText("积分" + attributeBean.getScore());
                        if (Double.parseDouble(attributeBean.getSell_price()) > 0) {
                            productPrice.setText("积分" + attributeBean.getScore() + "+" + '￥' + attributeBean.getSell_price());
                        }
                    } else {

                        productPrice.setText('￥' + attributeBean.getSell_price());
                    }
                    // Same display rule as in initData: remaining is stock minus one, floored at
                    // zero.
                    int num = mStock - 1;
                    if (num < 0) {
                        num = 0;
                    }
                    productSurplusNum.setText("剩余" + num);
                }
            }
        });
    }

    /**
     * 添加购物车动画的接口方法
     */
    public void showAnim() {
        // The top strip is disabled until an animation ends, so a tap there cannot close the popup
        // while the image is flying.
        topDismiss.setEnabled(false); // 防止此时点击事件，造成bug
        int[] start_location = new int[2];// 一个整型数组，用来存储图片在窗口的X、Y坐标
        topimg.getLocationInWindow(start_location);// 获取动画开始位置的X、Y坐标
        Drawable drawable = topimg.getDrawable(); // 获取点击View的图片资源
        doAnim(drawable, start_location);
    }


    /**
     * 把选中的规格转成string
     *
     * @param mData 规格数据
     * @return spec_value值
     */
    private String getchooseID(List<ProductSpecBean> mData) {
        // Concatenates every selected value as "specId:valueId;" across all specs, then drops the
        // trailing semicolon. Spec 3 with value 7 and spec 5 with value 9 give "3:7;5:9"; with
        // nothing selected the result is "".
        String checkSpecId = "";
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getSpec_value().size(); j++) {
                if (mData.get(i).getSpec_value().get(j).getIschoose() == 1) {
                    checkSpecId += (mData.get(i).getSpec_id() + ":" + mData.get(i).getSpec_value().get(j).getSpec_value_id() + ";");
                }
            }
        }
        if (checkSpecId.length() > 0) {
            checkSpecId = checkSpecId.substring(0, checkSpecId.length() - 1);
        }
        return checkSpecId;
    }

    /**
     * If a clear is pending, leftover views are removed before the new animation starts. The
     * finally block then sets isClean back to true, so the next call clears the layer again.
     */
    private void doAnim(Drawable drawable, int[] start_location) {
        if (!isClean) {
            setAnim(drawable, start_location, end_location);
        } else {
            try {
                animation_viewGroup.removeAllViews();
                isClean = false;
                setAnim(drawable, start_location, end_location);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isClean = true;
            }
        }
    }


    /**
     * Anchors the popup at the bottom of the window holding its own inflated view.
     */
    public void show() {
        if (pop != null && view != null) {
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Builds a 300 ms set that rotates the copied image 180 degrees around its centre, shrinks it
     * from 1.5x to nothing around a point 10% into its size, and moves it toward end_location.
     * fillAfter keeps the final state until clearAnimation.
     */
    private void setAnim(Drawable drawable, int[] start_location, int[] end_location) {
        //动画持续时间
        int AnimationDuration = 300;
        float startSize = 1.5f;
        float endSize = 0f;
        //缩放动画
        Animation mScaleAnimation = new ScaleAnimation(startSize, endSize, startSize, endSize, Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.1f);

        mScaleAnimation.setDuration(AnimationDuration);
        mScaleAnimation.setFillAfter(true);

        ImageView iview = new ImageView(context);
        iview.setImageDrawable(drawable);
        final View view = addViewToAnimLayout(animation_viewGroup, iview, start_location);
        view.setAlpha(1);

        // The end x is used directly as the move offset, while y is the difference between the end
        // and start positions. Start y 400 and end y 1200 give a move of 800 pixels down.
        int endX = 0 + end_location[0];// 动画位移的X坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标

        Animation mTranslateAnimation = new TranslateAnimation(0, endX, 0, endY);
        Animation mRotateAnimation = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        mRotateAnimation.setDuration(AnimationDuration);
        mTranslateAnimation.setDuration(AnimationDuration);

        // true makes the three animations share one interpolator, so they run in step.
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.setFillAfter(true);
        mAnimationSet.addAnimation(mRotateAnimation);
        mAnimationSet.addAnimation(mScaleAnimation);
        mAnimationSet.addAnimation(mTranslateAnimation);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                numbers++;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the last running animation ends, the layer is marked for clearing and the
                // removal is posted to myHandler, so it runs after this callback returns.
                numbers--;
                if (numbers == 0) {
                    isClean = true;
                    myHandler.sendEmptyMessage(0);
                }
                view.clearAnimation();
                topDismiss.setEnabled(true);
            }
        });
        view.startAnimation(mAnimationSet);
    }

    /**
     * Created with the no-argument constructor, so it runs on the thread that built this object.
     * Message 0 empties the animation layer and resets isClean.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    animation_viewGroup.removeAllViews();
                    isClean = false;
                    break;
            }
        }
    };

    /**
     * @param vg    动画容器
     * @param view  执行动画的View
     * @param state 动画执行的位置
     * @return 添加到动画容器中的View
     */
    private View addViewToAnimLayout(ViewGroup vg, View view, int[] state) {
        // The copy is placed by its margins inside the FrameLayout at the given window
        // coordinates, with 5 pixels of padding on each side.
        int x = state[0];
        int y = state[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Called when the popup closes, with the product's spec list in product mode or null in cart
     * mode.
     */
    public interface OnDismissListeners {
        void setOnDismissListeners(List<ProductSpecBean> spec_bean);
    }
}
