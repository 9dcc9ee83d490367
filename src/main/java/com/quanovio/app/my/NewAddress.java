/*
 * Lets the user create a new address or edit an existing one, entered through text fields and two
 * area pickers. initView switches to edit mode when an Address arrives in the launch extras and
 * fills the form from it; otherwise it fills the name and mobile fields from the current account.
 * Tapping the area or town label opens AreaSelectActivity, and onActivityResult stores the picks
 * in mSelectedArea and mSelectedTown. On submit, refreshAddress validates the form and writes it
 * into mAddress, then update or add sends it through DataRepository. On success the screen posts
 * an RxNotice on RxBus and finishes.
 */
package com.quanovio.app.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.pickerview.WheelOptions;
import com.quanovio.app.pojo.Address;
import com.quanovio.app.pojo.Area;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 获取新增加的地址
 * 
 */
public class NewAddress extends BaseActivity implements OnClickListener
{

    /**
     * Extra key for the Address parcelable; when it is present the screen runs in edit mode.
     */
    public static final String KEY_ADDR_PARAMS = "addr";

    private TitleBarView titleBarView;

    private TextView dizhi;
    private EditText name;
    private EditText mobile;
    private TextView town;
    private EditText detail;

    private WheelOptions wheelOptions;

    private Intent intent;
    /**
     * Province, city and county picked in this session; null until the picker returns, and it then
     * takes precedence over the stored address's values.
     */
    private AreaSelectActivity.SelectedArea mSelectedArea = null;

    /**
     * Town picked in this session; it is reset whenever a new area is picked.
     */
    private AreaSelectActivity.SelectedArea mSelectedTown = null;

    /**
     * Both request codes launch the same AreaSelectActivity, so onActivityResult uses them to tell
     * an area pick from a town pick.
     */
    private final int REQUEST_CODE_AREA = 100;
    private final int REQUEST_CODE_TOWN = 200;

    private ArrayList<String> mListProvince = new ArrayList<String>();
    private ArrayList<ArrayList<String>> mListCiry = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> mListArea = new ArrayList<ArrayList<ArrayList<String>>>();
    private Dialog dialog;

    private MyProgressDialog Progress;

    /**
     * Address being edited, or null for a new one until refreshAddress creates it; the repository
     * call sends this object.
     */
    private Address mAddress;

    private JSONObject mJsonObj;

    /**
     * Set once in initView; chooses between update and add on submit.
     */
    private boolean edit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_newaddress);
    }

    @Override
    protected void initView()
    {
        Bundle bundle = getIntent().getExtras();

        // Edit mode needs an Address parcelable under KEY_ADDR_PARAMS; with no extras the screen
        // adds a new address.
        if (bundle != null)
        {
            mAddress = bundle.getParcelable(KEY_ADDR_PARAMS);
        }
        if (mAddress != null)
        {
            edit = true;
        }

        Gson gson = new Gson();

        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);

        dizhi = (TextView) findViewById(R.id.dizhi);
        name = (EditText) findViewById(R.id.name);
        mobile = (EditText) findViewById(R.id.mobile);
        town = (TextView) findViewById(R.id.town);
        detail = (EditText) findViewById(R.id.detail);

        if (edit)
        {
            titleBarView.setText(getString(R.string.addr_edit_title));
            // Edit mode expects the stored province, city, county and town to be non-null; the
            // first three are joined with "-", for example "A-B-C".
            dizhi.setText(mAddress.getProvince().getName() + "-"
                    + mAddress.getCity().getName() + "-"
                    + mAddress.getCounty().getName());
            name.setText(mAddress.getName());
            mobile.setText(mAddress.getMobile());
            town.setText(mAddress.getTown().getName());
            detail.setText(mAddress.getDetail());
        }
        else
        {
            titleBarView.setText(getString(R.string.addr_add));

            // For a new address, the account name and the account string prefill the name and
            // mobile fields; empty values leave a field blank.
            Account account = AppApplication.getInstance().getAccount();

            if (account != null)
            {
                if (!TextUtils.isEmpty(account.name))
                    name.setText(account.name);
                if (!TextUtils.isEmpty(account.account))
                    mobile.setText(account.account);
            }
        }

        // Created once here; add and update show it before the request and their callbacks dismiss
        // it.
        Progress = new MyProgressDialog(this, getResources().getString(
                R.string.hold_on));
    }

    @Override
    protected void initData()
    {
        super.initData();

        titleBarView
                .setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener()
                {
                    @Override
                    public void rightClick()
                    {

                    }

                    @Override
                    public void leftClick()
                    {
                        finish();
                    }
                });

        // The area label, the town label and the submit button all go through onClick.
        dizhi.setOnClickListener(this);
        town.setOnClickListener(this);
        findViewById(R.id.xinzeng).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // refreshAddress returns null after showing its own message, so a failed check sends
        // nothing; edit picks update, otherwise add.
        case R.id.xinzeng:
            if (null != refreshAddress())
            {
                if (null != mAddress)
                {
                    if (edit)
                    {
                        update();
                    }
                    else
                    {
                        add();
                    }

                }
            }

            break;
        case R.id.dizhi:

            intent = new Intent(this, AreaSelectActivity.class);
            startActivityForResult(intent, REQUEST_CODE_AREA);

            break;
        case R.id.town:
            // The town picker needs a county id, taken from the area picked in this session or
            // else from the stored address.
            String countryId = null;

            if (null == mSelectedArea)
            {
                // With no area picked, the stored county id is used only if the stored address has
                // a town; otherwise a hint is shown and no picker opens.
                if (mAddress != null && mAddress.getTown() != null)
                {
                    countryId = mAddress.getCounty().getId();
                }
                else
                {
                    showResult(getString(R.string.addr_set_town_suggest));
                    return;
                }
            }
            else
            {
                countryId = mSelectedArea.country.getId();
            }

            // An empty county id opens nothing.
            if (!TextUtils.isEmpty(countryId))
            {
                intent = new Intent(this, AreaSelectActivity.class);
                // The county id goes out under "countryId", and the result comes back under
                // REQUEST_CODE_TOWN.
                intent.putExtra("countryId", countryId);
                startActivityForResult(intent, REQUEST_CODE_TOWN);
            }

            break;
        default:
            break;
        }
    }

    /**
     * Reads the trimmed fields and resolves the areas, giving new picks precedence over stored
     * values. It checks that nothing is missing and that the mobile number matches the pattern.
     * Only then does it write everything into mAddress, creating it when adding, and return it. On
     * any failure it shows a message, returns null and leaves mAddress unchanged.
     */
    private Address refreshAddress()
    {
        String name_ = name.getText().toString().trim();
        String mobile_ = mobile.getText().toString().trim();
        String detail_ = detail.getText().toString().trim();

        Area province = null;
        Area city = null;
        Area country = null;
        Area town = null;

        // A session pick replaces all three levels together; the stored address supplies them only
        // when nothing was picked.
        if (mSelectedArea != null)
        {
            province = mSelectedArea.province;
            city = mSelectedArea.city;
            country = mSelectedArea.country;
        }
        else if (mAddress != null)
        {
            province = mAddress.getProvince();
            city = mAddress.getCity();
            country = mAddress.getCounty();
        }

        // Town is resolved separately from the area. The stored town is used only while no new
        // area has been picked.
        if (mSelectedTown != null)
        {
            town = mSelectedTown.town;
        }
        else if (mAddress != null && mSelectedArea == null)
        {
            town = mAddress.getTown();
        }

        // A missing level happens, for example, when adding without using both pickers.
        if (province == null || city == null || country == null || town == null)
        {
            showResult(getString(R.string.addr_add_update_suggest));
            return null;
        }

        // Whitespace-only text counts as empty because the fields were trimmed, and an area with
        // an empty id also fails.
        if (TextUtils.isEmpty(name_) || TextUtils.isEmpty(mobile_)
                || TextUtils.isEmpty(detail_)
                || TextUtils.isEmpty(province.getId())
                || TextUtils.isEmpty(city.getId())
                || TextUtils.isEmpty(country.getId())
                || TextUtils.isEmpty(town.getId()))
        {
            showResult(getString(R.string.addr_add_update_suggest));
            return null;
        }

        // 正则表达式,手机号 1打头
        String str = "^1[0-9]{10}$";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(str);
        // The mobile must be exactly eleven digits starting with 1. For example, "13800138000"
        // passes, while "1380013800" (ten digits) and "+8613800138000" fail.
        Matcher matcher = pattern.matcher(mobile_);
        // 字符串是否与正则表达式相匹配
        boolean rs = matcher.matches();

        if (!rs)
        {
            showResult(getString(R.string.phone_pattern_err));
            return null;
        }

        // A new Address is created only when adding; in edit mode the passed object is overwritten
        // in place.
        if (null == mAddress)
            mAddress = new Address();

        mAddress.setName(name_);
        mAddress.setMobile(mobile_);
        mAddress.setDetail(detail_);

        mAddress.setProvince(province);
        mAddress.setCity(city);
        mAddress.setCounty(country);
        mAddress.setTown(town);

        return mAddress;
    }

    /**
     * Shows the progress dialog and sends mAddress to updateAddr; the callback always dismisses
     * the dialog first.
     */
    private void update()
    {
        DataRepository userRepository = DataRepository.getInstance();
        Consumer<Result> listener = new Consumer<Result>()
        {

            @Override
            public void accept(Result result)
            {
                Progress.dismiss();

                // A null result only dismisses the dialog and keeps the screen open. On failure
                // the server's info text is shown and the form stays editable.
                if (null != result)
                {
                    if (result.isSuccess())
                    {
                        showResult(getString(R.string.addr_edit_success));

                        // On success the RxNotice(2) is posted before finish, so other RxBus
                        // subscribers are notified as the screen closes.
                        RxBus.getInstance().post(new RxNotice(2));
                        finish();
                    }
                    else
                    {
                        showResult(result.getInfo());
                    }
                }
            }
        };

        Progress.show();
        userRepository.updateAddr(mAddress, listener);
    }

    /**
     * Same flow as update, but it calls addAddr and shows the add-success text.
     */
    private void add()
    {
        DataRepository userRepository = DataRepository.getInstance();
        Consumer<Result> listener = new Consumer<Result>()
        {

            @Override
            public void accept(Result result)
            {
                Progress.dismiss();

                if (null != result)
                {
                    if (result.isSuccess())
                    {
                        showResult(getString(R.string.addr_add_success));

                        RxBus.getInstance().post(new RxNotice(2));
                        finish();
                    }
                    else
                    {
                        showResult(result.getInfo());
                    }
                }

            }
        };

        Progress.show();
        userRepository.addAddr(mAddress, listener);
    }

    /**
     * Both picks return their data under the "addressInfo" extra, and the request code decides
     * whether it fills mSelectedArea or mSelectedTown. A cancelled pick or a missing intent leaves
     * both fields untouched.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 选中省市区,选中后，市镇需要清空
        if (requestCode == REQUEST_CODE_AREA
                && resultCode == Activity.RESULT_OK && data != null)
        {
            // The label is built from the picked province, city and county names, each of which
            // must be non-null.
            mSelectedArea = data.getParcelableExtra("addressInfo");
            String areaName = String.format("%s-%s-%s",
                    mSelectedArea.province.getName(),
                    mSelectedArea.city.getName(),
                    mSelectedArea.country.getName());

            dizhi.setText(areaName);

            // Town belongs to the chosen county, so picking a new area clears the picked town and
            // its label. With no town picked, refreshAddress then fails validation.
            mSelectedTown = null;
            town.setText(R.string.addr_content_hint_town);
        }

        // 选中镇
        if (requestCode == REQUEST_CODE_TOWN
                && resultCode == Activity.RESULT_OK && data != null)
        {
            mSelectedTown = data.getParcelableExtra("addressInfo");
            // Only the town name is shown; province to county stay in the area label.
            String areaName = String.format("%s", mSelectedTown.town.getName());
            town.setText(areaName);
        }
    }

}
