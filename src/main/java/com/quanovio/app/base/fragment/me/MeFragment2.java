/*
 * Builds the "me" page: a header with the account's name, ID and avatar, order-status badges, user
 * statistics and a tile menu that is shown either as a list or as a grid. The constructor caches
 * the repository and the account. onCreateView binds the views first and then calls initData,
 * which reads the stored "pattern" flag, requests the order counts and fills the header.
 * onPageSelect refreshes all three areas. onResume refetches the statistics only after the sign
 * button has set mRefreshSign. The pattern screen is started for a result with the PATTER request
 * code, and on RESULT_OK the layout is rebuilt from the preference.
 */
package com.quanovio.app.base.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.mall.ShoppingCart;
import com.quanovio.app.merchants.BusinessActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.Collection;
import com.quanovio.app.my.CustomerService;
import com.quanovio.app.my.History;
import com.quanovio.app.my.MyDynamic;
import com.quanovio.app.my.MyPattern;
import com.quanovio.app.my.MyQR;
import com.quanovio.app.my.Orders;
import com.quanovio.app.my.PersonalData;
import com.quanovio.app.my.QuikPayRecordActivity;
import com.quanovio.app.my.Setting;
import com.quanovio.app.my.SpreadActivity;
import com.quanovio.app.my.Wallet;
import com.quanovio.app.my.Web;
import com.quanovio.app.my.adapter.MeTitleAdapter;
import com.quanovio.app.my.skill.MySkillActivity;
import com.quanovio.app.my.skill.SkillCenterActivity;
import com.quanovio.app.my.view.CircularImage;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.MySharedPreferences;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Taps on the header, order and statistics views all come back to onClick, which picks the action
 * by view ID, while menu tiles go through MyOnItemClickListener instead.
 */
public class MeFragment2 extends BaseFragment implements View.OnClickListener {

    private ImageView mSignBtn;
    /**
     * Set by the sign button and read in onResume, so the statistics and sign-button state are
     * fetched again when the user returns from the sign page; the getData callback clears it.
     */
    private boolean mRefreshSign = false;
    private RelativeLayout topviewRelativeLayout;
    /**
     * Reused by every branch of the tile listener; onClick declares its own local of the same
     * name, which shadows this field.
     */
    private Intent intent;
    private CircularImage mHeadLogo;
    private TextView mName;
    private TextView mBianhao;
    private TextView soucangnumTextView;
    private TextView guanzhunumTextView;
    private TextView zujinumTextView;
    private TextView mWaitPayCount;
    private TextView mWaitGetCount;
    private TextView mWaitSendCount;
    private TextView mWaitRateCount;
    private TextView mShouHouCount;
    private ListView top_listview;
    private GridView top_mGridView;
    private DataRepository mRepository;
    private TextView rankTextView;
    /**
     * Request code for the pattern screen, matched in onActivityResult to know when to reread the
     * layout preference.
     */
    private final int PATTER = 1;
    /**
     * Read once at construction, so a null account stays null for this fragment instance even if
     * one is set later; the coupon tile reads the application's account afresh instead.
     */
    private Account mLoginAccount;
    /**
     * Sent to getStatusCount; the callback reads only the first four numbers of the reply, by
     * position.
     */
    private final String ORDER_STATUS = "0,1,2,3,4,5,6,7,8,9,10";
    public ImageView tishiImageView;

    public MeFragment2() {
        this.mRepository = DataRepository.getInstance();
        this.mLoginAccount = AppApplication.getInstance().getAccount();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mes, container, false);
        // initView must run before initData, since setPatter and getUserInfo use the views bound
        // there.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching only when the flag is set avoids a user-info request on every resume; the
        // other refreshes go through onPageSelect.
        if (mRefreshSign) {
            this.getData();
        }
    }

    private void initView(View view) {
        topviewRelativeLayout = (RelativeLayout) view.findViewById(R.id.topviewRelativeLayout);
        // Pushes the header down by the status bar height from Eyes, so its content starts below
        // the status bar.
        topviewRelativeLayout.setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);
        top_mGridView = (GridView) view.findViewById(R.id.top_gridview);
        top_listview = (ListView) view.findViewById(R.id.top_listview);

        mHeadLogo = (CircularImage) view.findViewById(R.id.img_head_logo);
        mName = (TextView) view.findViewById(R.id.name);
        mBianhao = (TextView) view.findViewById(R.id.bianhao);
        mWaitPayCount = (TextView) view.findViewById(R.id.wait_pay_count);
        mWaitGetCount = (TextView) view.findViewById(R.id.wait_get_count);
        mWaitSendCount = (TextView) view.findViewById(R.id.wait_send_count);
        mWaitRateCount = (TextView) view.findViewById(R.id.wait_rate_count);
        mShouHouCount = (TextView) view.findViewById(R.id.shouhou_count);
        view.findViewById(R.id.ll_name_qrcode).setOnClickListener(this);
        view.findViewById(R.id.daifukuan).setOnClickListener(this);
        view.findViewById(R.id.daifahuo).setOnClickListener(this);
        view.findViewById(R.id.daishouhuo).setOnClickListener(this);
        view.findViewById(R.id.daipingjia).setOnClickListener(this);
        view.findViewById(R.id.alldingdan).setOnClickListener(this);
        view.findViewById(R.id.signbtn).setOnClickListener(this);
        view.findViewById(R.id.shouhou).setOnClickListener(this);
        // The same sign view gets the click listener above and is kept here so getData can show or
        // hide it.
        mSignBtn = (ImageView) view.findViewById(R.id.signbtn);
        soucangnumTextView = (TextView) view.findViewById(R.id.soucangnumTextView);
        guanzhunumTextView = (TextView) view.findViewById(R.id.guanzhunumTextView);
        zujinumTextView = (TextView) view.findViewById(R.id.zujinumTextView);
        top_listview = (ListView) view.findViewById(R.id.top_listview);
        mHeadLogo.setOnClickListener(this);
        rankTextView = (TextView) view.findViewById(R.id.rankTextView);
        view.findViewById(R.id.shoucangLinearLayout).setOnClickListener(this);
        view.findViewById(R.id.shoucangLinearLayout1).setOnClickListener(this);
        view.findViewById(R.id.zujiLinearLayout).setOnClickListener(this);
        tishiImageView = (ImageView) view.findViewById(R.id.tishiImageView);
        view.findViewById(R.id.liaotian).setOnClickListener(this);
    }

    private void initData() {
        // True selects the list layout and false the grid, as setPatter's parameter shows.
        boolean booleanPatter = MySharedPreferences.getInstance(getActivity()).getBoolean("pattern");
        setPatter(booleanPatter);
        getOrderNum();
        getUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pattern screen leaves the current layout as it is; only RESULT_OK triggers a
        // rebuild.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PATTER:
                    boolean booleanPatter = MySharedPreferences.getInstance(getActivity()).getBoolean("pattern");
                    setPatter(booleanPatter);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Makes exactly one of the two views visible and gives it a new adapter and listener over the
     * same three arrays. For example, islist true hides the grid, shows the ListView and sets a
     * list-mode MeTitleAdapter on it.
     */
    private void setPatter(boolean islist) {
        if (islist) {
            top_mGridView.setVisibility(View.GONE);
            top_listview.setVisibility(View.VISIBLE);
            MeTitleAdapter top_madapter =
                    new MeTitleAdapter(getActivity(), top_titleIcos, top_titleStrs, islist);
            top_listview.setAdapter(top_madapter);
            top_listview.setOnItemClickListener(new MyOnItemClickListener());
        } else {
            top_listview.setVisibility(View.GONE);
            top_mGridView.setVisibility(View.VISIBLE);
            MeTitleAdapter top_madapter =
                    new MeTitleAdapter(getActivity(), top_titleIcos, top_titleStrs, islist);
            top_mGridView.setAdapter(top_madapter);
            top_mGridView.setOnItemClickListener(new MyOnItemClickListener());
        }
    }

    /**
     * Maps the tapped position to its key in items and switches on the key, so the action follows
     * the key and not the tile's label or icon. For example, position 4 gives "baobiao", which
     * opens the web forms page.
     */
    private class MyOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (items[position]) {

                case "wallet":
                    intent = new Intent(getActivity(), Wallet.class);
                    getActivity().startActivity(intent);
                    break;
                case "shoppingCar":
                    intent = new Intent(getActivity(), ShoppingCart.class);
                    getActivity().startActivity(intent);
                    break;
                case "friendCircles":
                    intent = new Intent(getActivity(), MyDynamic.class);
                    getActivity().startActivity(intent);
                    break;
                case "merchants":
                    intent = new Intent(getActivity(), BusinessActivity.class);
                    startActivity(intent);
                    break;
                case "baobiao":
                    intent = new Intent(getActivity(), Web.class);
                    // The device parameter carries the cached account's access token when there is
                    // an account, and "app" otherwise.
                    intent.putExtra("url", "https://shop.example/"+ "/wap/#/forms" + "?device=" + (mLoginAccount != null ? mLoginAccount.getAccessToken() : "app"));
                    intent.putExtra("title", getString(R.string.me_fragment_baobiao));
                    startActivity(intent);
                    break;
                case "collection":
                    intent = new Intent(getActivity(), Collection.class);
                    getActivity().startActivity(intent);
                    break;
                case "mySkill":
                    intent = new Intent(getActivity(), MySkillActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case "exchangeSkill":
                    intent = new Intent(getActivity(), SkillCenterActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case "history":
                    intent = new Intent(getActivity(), History.class);
                    getActivity().startActivity(intent);
                    break;
                case "tuiguang":
                    intent = new Intent(getActivity(), SpreadActivity.class);
                    startActivity(intent);
                    break;
                case "setting":
                    intent = new Intent(getActivity(), Setting.class);
                    getActivity().startActivity(intent);
                    break;

                case "pattern":
                    intent = new Intent(getActivity(), MyPattern.class);
                    // Uses the fragment's startActivityForResult so the result comes back to this
                    // fragment's onActivityResult with PATTER.
                    startActivityForResult(intent, PATTER);
                    break;
                case "rapid_pay":
                    intent = new Intent(getActivity() , QuikPayRecordActivity.class);
                    startActivity(intent);
                    break;
                case "coupon":
                    intent = new Intent(getActivity(), Web.class);
                    // The page title is the tile's own label, taken from top_titleStrs at the same
                    // position.
                    intent.putExtra("title", top_titleStrs[position]);
                    String url = "https://shop.example/"+"/wap/#/offline/coupons?device=app";
                    // Starts from the device=app URL and replaces it with one built from the
                    // current inner account when the application has an account at the time of the
                    // tap.
                    if (AppApplication.getInstance().getAccount() != null) {
                        url = "https://shop.example/" +"/wap/#/offline/coupons/?device="+ AppApplication.getInstance().getAccount().getInnerAccount();
                    }
                    intent.putExtra("url", url);
                    startActivity(intent);
                    break;
                case "service":
                    intent = new Intent(getActivity(), CustomerService.class);
                    startActivity(intent);
                    break;
                case "more":
                    // Passes MeFragment's class name to the inherited getEmptyIntent; which screen
                    // then opens depends on that helper.
                    startActivity(getEmptyIntent(getActivity(), MeFragment.class.getName()));
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Fills the header only from the cached account, with no network call; when there is no
     * account, the header keeps its layout defaults.
     */
    private void getUserInfo() {
        if (mLoginAccount != null) {
            mName.setText(mLoginAccount.getNickName());
            mBianhao.setText("ID:" + mLoginAccount.getUserName());
            String icon = mLoginAccount.getIco();
            GlideUtil.showImg(mActivity, icon, mHeadLogo);
        }
    }


    /**
     * Requests user info from the repository with both leading arguments null and shows
     * favourites, followed suppliers, history count and rank from the reply. Nothing changes when
     * the result is null, unsuccessful or has no data.
     */
    private void getData() {
        mRepository.getUserInfo(null, null, new Consumer<Result<UserInfo>>() {
            @Override
            public void accept(Result<UserInfo> result) throws Exception {
                // Cleared before the success check, so a failed fetch does not repeat on every
                // later resume.
                mRefreshSign = false;
                if (result != null && result.isSuccess()) {
                    UserInfo userInfo = result.getData();
                    if (userInfo != null) {
                        soucangnumTextView.setText(userInfo.getFav_product_num());
                        guanzhunumTextView.setText(userInfo.getFav_supply_num());
                        zujinumTextView.setText(userInfo.getHistory_num());
                        rankTextView.setText("VIP" + userInfo.getRank());
                        // Only an exact "0" shows the sign button; any other value, null included,
                        // hides it.
                        if ("0".equals(userInfo.getIsSign())) {
                            mSignBtn.setVisibility(View.VISIBLE);
                        } else {
                            mSignBtn.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the order badges by list position: 0 is wait-pay, 1 wait-send, 2 wait-get and 3
     * wait-rate. A badge shows only for a count above zero. For example, a reply of [2,0,5,1,…]
     * shows "2", hides the send badge, then shows "5" and "1". A successful result must carry at
     * least four entries, or get throws.
     */
    private void getOrderNum() {
        mRepository.getStatusCount(ORDER_STATUS, new Consumer<Result<List<Number>>>() {
            @Override
            public void accept(Result<List<Number>> result) throws Exception {
                if (result != null && result.isSuccess()) {
                    List<Number> resultData = result.getData();
                    Number waitPay = resultData.get(0);
                    if (waitPay.intValue() > 0) {
                        mWaitPayCount.setVisibility(View.VISIBLE);
                        // Appending "" turns the count into a string, so setText takes the
                        // CharSequence overload rather than the int overload that expects a
                        // resource ID.
                        mWaitPayCount.setText(waitPay.intValue() + "");
                    } else {
                        mWaitPayCount.setVisibility(View.GONE);
                    }
                    Number waitSend = resultData.get(1);
                    if (waitSend.intValue() > 0) {
                        mWaitSendCount.setVisibility(View.VISIBLE);
                        mWaitSendCount.setText(waitSend.intValue() + "");
                    } else {
                        mWaitSendCount.setVisibility(View.GONE);
                    }
                    int payed;
                    Number payedNum = resultData.get(2);
                    payed = payedNum.intValue();

                    if (payed > 0) {
                        mWaitGetCount.setVisibility(View.VISIBLE);
                        mWaitGetCount.setText(payed + "");
                    } else {
                        mWaitGetCount.setVisibility(View.GONE);
                    }

                    Number receivedNum = resultData.get(3);
                    if (receivedNum.intValue() > 0) {
                        mWaitRateCount.setVisibility(View.VISIBLE);
                        mWaitRateCount.setText(receivedNum.intValue() + "");
                    } else {
                        mWaitRateCount.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Refreshes the header from the cached account, then sends two repository requests, one for
     * the order counts and one for the statistics.
     */
    public void onPageSelect() {
        getUserInfo();
        getOrderNum();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_name_qrcode:
                // This local intent is reused by every later case of the switch and shadows the
                // field of the same name.
                Intent intent = new Intent(getActivity(), MyQR.class);
                startActivity(intent);
                break;
            case R.id.alldingdan:
                intent = new Intent(getActivity(), Orders.class);
                // Each order button passes its own "pd" value: 0 for all orders, then 1 to 4 for
                // pay, send, receive and rate, in the same order as the badges.
                intent.putExtra("pd", 0);
                getActivity().startActivity(intent);
                break;

            case R.id.daifukuan:

                intent = new Intent(getActivity(), Orders.class);
                intent.putExtra("pd", 1);
                getActivity().startActivity(intent);
                break;

            case R.id.daifahuo:
                intent = new Intent(getActivity(), Orders.class);
                intent.putExtra("pd", 2);
                getActivity().startActivity(intent);
                break;
            case R.id.daishouhuo:
                intent = new Intent(getActivity(), Orders.class);
                intent.putExtra("pd", 3);
                getActivity().startActivity(intent);
                break;
            case R.id.daipingjia:
                intent = new Intent(getActivity(), Orders.class);
                intent.putExtra("pd", 4);
                getActivity().startActivity(intent);
                break;
            case R.id.shouhou:
                intent = new Intent(getActivity(), Web.class);
                // The inherited isLogined check chooses between the cached account's access token
                // and "app" for the device parameter.
                if (isLogined()) {
                    intent.putExtra("url", "https://shop.example/"+  "/wap/#/order/refund/list" + "?device=" +
                            mLoginAccount.getAccessToken());
                } else {
                    intent.putExtra("url", "https://shop.example/"+  "/wap/#/order/refund/list" + "?device=app");
                }
                intent.putExtra("title", getString(R.string.order_refund_shouhoutuikuan));
                startActivity(intent);
                break;
            case R.id.signbtn:
                // Set before the web page opens, so the onResume that follows the user's return
                // refetches the statistics and updates the sign button.
                mRefreshSign = true;
                intent = new Intent(getActivity(), Web.class);
                intent.putExtra("url",  "https://shop.example/"+ "/wap/#/user/sign" + "?device=" + (mLoginAccount != null ? mLoginAccount.getAccessToken() : "app"));
                intent.putExtra("title", getString(R.string.sign_title));
                startActivity(intent);
                break;
            case R.id.img_head_logo:
                intent = new Intent(mActivity, PersonalData.class);
                startActivity(intent);
                break;
            case R.id.zujiLinearLayout:
                intent = new Intent(getActivity(), History.class);
                getActivity().startActivity(intent);
                break;
            case R.id.shoucangLinearLayout:
            // Both favourites views open the same collection screen.
            case R.id.shoucangLinearLayout1:
                intent = new Intent(getActivity(), Collection.class);
                getActivity().startActivity(intent);
                break;
            case R.id.liaotian:
                ((MainActivity) getActivity()).mVpMain.setCurrentItem(0);
                break;

        }
    }


    /**
     * Icons, labels and keys are parallel arrays, 16 entries each. Entry i of top_titleIcos,
     * top_titleStrs and items describe the same tile, so add, remove or reorder all three
     * together. Otherwise a tap opens the wrong screen or goes out of bounds.
     */
    int top_titleIcos[] = new int[]{
            R.mipmap.newqianbao, R.mipmap.newgouwuche,
            R.mipmap.newfensiquan, R.mipmap.newshangjiaban, R.mipmap.newbaobiao,
            R.mipmap.newshoucang, R.mipmap.newwodejineng,
            R.mipmap.newjinengjiaohuan,
            R.mipmap.newlishi, R.mipmap.newtuiguang, R.mipmap.newshezhi,
            R.mipmap.mypatter,
            R.mipmap.kuaisumaidan,
            R.mipmap.youhuiquan,
            R.mipmap.kefuchuli, R.mipmap.newgengduo};//定义一个存放图标的数组
    /**
     * Tile labels, also used as the web page title for the coupon tile.
     */
    String top_titleStrs[] = new String[]{
            "钱包", "购物车", "粉丝圈", "商家版",
            "报表", "收藏", "我的技能", "技能交换",
            "历史","推广", "设置", "展示面板",
            "快速买单" ,"优惠券" ,"客服", "更多"};//定义一个存放图片上对应文字的数组
    /**
     * Keys matched by the tile listener's switch; a key with no matching case falls to default and
     * the tap does nothing.
     */
    String [] items = new String[]{"wallet","shoppingCar","friendCircles","merchants","baobiao","collection",
            "mySkill","exchangeSkill","history","tuiguang","setting","pattern",
            "rapid_pay" , "coupon" , "service", "more"};
}
