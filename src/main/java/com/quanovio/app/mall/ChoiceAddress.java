/*
 * Lets the user pick one of their saved addresses and returns its id to the caller in an "id"
 * extra with RESULT_OK. getdata loads the address list through DataRepository into the shared data
 * list, which the adapter displays and the row click handler indexes. The list is loaded again
 * when the address management screen returns and when a type-2 RxNotice arrives through succeed.
 * The progress dialog created in initView must exist before getdata runs, because getdata shows
 * and dismisses it.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.mall.adapter.ChoiceAddressAdapter;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.RxNotice;
import com.quanovio.app.pojo.Address;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAddress extends BaseActivity {


    private TitleBarView titleBarView;
    private ListView listview;
    private View emptyView;
    private Intent intent;

    private MyProgressDialog Progress;

    private List<Address> data = new ArrayList<>();
    private ChoiceAddressAdapter adapter;
    /**
     * The address id the caller passed under KEY_ADDRESS_ID, handed unchanged to the adapter; it
     * is null when the caller sent no such extra.
     */
    private String addId;
    public static final String KEY_ADDRESS_ID = "selectAddressID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before setView, so addId is already set when initData builds the adapter with it.
        addId = getIntent().getStringExtra(KEY_ADDRESS_ID);

        setView(R.layout.activity_choiceaddress);

    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.nodata);

        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                // With no addresses left, report an empty selection to the caller
                if (data.size() == 0) {
                    intent = new Intent();
                    intent.putExtra("id", "");
                    setResult(RESULT_OK, intent);
                }
                // With a non-empty list, back closes without calling setResult, so the caller gets
                // the platform default RESULT_CANCELED and no "id" extra.
                finish();
            }

            @Override
            public void rightClick() {
                intent = new Intent(ChoiceAddress.this, com.quanovio.app.my.Address.class);
                // The request code sends the return from the management screen to
                // onActivityResult, which reloads the list.
                startActivityForResult(intent, REQUEST_MANAGE_ADDRESS);
            }
        });

        getdata();
        adapter = new ChoiceAddressAdapter(this, data,addId);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent();
                // The position indexes data, the same list object the adapter was built with;
                // getdata only clears and refills it in place, so rows and ids stay aligned.
                intent.putExtra("id", data.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * An instance field set at construction, so it already holds 1 when initData uses it earlier
     * in the class.
     */
    private final int REQUEST_MANAGE_ADDRESS = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_MANAGE_ADDRESS:
                // Reloads whatever resultCode comes back, so changes made on the management screen
                // show here even if the user left it with back.
                getdata();
                break;
            default:
                break;
        }
    }

    @Override
    public void succeed(Object obj) {
        if (obj instanceof RxNotice) {
            RxNotice rxNotice = (RxNotice) obj;
            // Only notices of type 2 reload the list; any other RxNotice or object is ignored.
            if (rxNotice.mType == 2) {
                getdata();
            }

        }
    }

    private void showError(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    private void getdata() {
        DataRepository dataRepository = DataRepository.getInstance();
        Consumer<Result<List<Address>>> consumer = listResult -> {
            Progress.dismiss();
            // Cleared first, so a failed or empty response leaves zero rows. For example, 3
            // returned addresses make the list visible and hide the empty view, while 0 addresses
            // show the empty view.
            data.clear();
            // On a null result the list is still cleared, but neither view's visibility changes.
            if (listResult != null) {
                if (listResult.isSuccess()) {
                    if (listResult.getData() != null && listResult.getData().size() > 0) {
                        data.clear();
                        data.addAll(listResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showError(listResult.getInfo());
                }

                if (data.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
            }
        };

        // The dialog is shown before the request and dismissed as the first step of the consumer.
        Progress.show();
        dataRepository.getAdrList(consumer);

    }
}
