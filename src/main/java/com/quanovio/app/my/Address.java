/*
 * Shows the user's saved shipping addresses in a list, loaded through DataRepository.getAdrList
 * while a progress dialog is showing, and switches between the list and a no-data view. onCreate
 * hands the layout to setView, initView looks up the views, and initData wires the title bar,
 * starts the first load and attaches the adapter. The adapter and the load callback share one data
 * list, so each reload clears and refills that same instance instead of replacing it. Tapping the
 * add button opens NewAddress, and an RxNotice of type 2 passed to succeed triggers a reload.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.AddressAdapter;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class Address extends BaseActivity implements View.OnClickListener {

    private ListView listview;
    private TitleBarView titleBarView;

    /**
     * Handed to AddressAdapter by reference, so getdata changes it in place and the adapter keeps
     * reading the same list.
     */
    private List<com.quanovio.app.pojo.Address> data = new ArrayList<>();
    private Intent intent;
    private com.quanovio.app.my.adapter.AddressAdapter adapter;
    private View emptyView;
    private MyProgressDialog Progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_address);
    }


    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(R.id.xinzeng).setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.nodata);
        // Created once and reused: getdata shows it before each request and the callback dismisses
        // it.
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
    }

    @Override
    protected void initData() {
        super.initData();

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        getdata();
        adapter = new AddressAdapter(this, data);
        // Runs after the adapter reports a deletion and re-checks the shared list's size, showing
        // the empty view at size 0 and the list otherwise.
        adapter.setDelListener(new AddressAdapter.AdressDelListener() {
            @Override
            public void onAddrDel() {
                if (data.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
            }
        });
        listview.setAdapter(adapter);
    }


    @Override
    public void succeed(Object obj) {
        if (obj instanceof RxNotice) {
            RxNotice n = (RxNotice) obj;
            // type 2: an address was added, reload the list
            if (n.mType == 2) {
                getdata();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xinzeng:
                intent = new Intent(this, NewAddress.class);
                startActivity(intent);

                break;

        }
    }

    private void showError(String error) {
        Toast.makeText(Address.this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches asynchronously; the consumer clears the list, copies in a non-empty successful
     * payload and refreshes the adapter, or toasts the server's info text on failure. A successful
     * but null or empty payload leaves the list empty, so a user with zero addresses sees the
     * no-data view.
     */
    private void getdata() {
        DataRepository instance = DataRepository.getInstance();
        Consumer<Result<List<com.quanovio.app.pojo.Address>>> consumer = result -> {
            Progress.dismiss();
            // Cleared first so a failed or empty response does not leave entries from an earlier
            // load.
            data.clear();
            if (result != null) {
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        if (result.getData().size() > 0) {
                            data.clear();
                            data.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    showError(result.getInfo());
                }

                // Decided from the list after the update, so it covers both success and failure;
                // when the result is null this block is skipped and the views keep their earlier
                // visibility.
                if (data.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }

            }

        };
        // Shown before the request is sent so the dialog covers the whole round trip until the
        // consumer dismisses it.
        Progress.show();
        instance.getAdrList(consumer);
    }


}
