/*
 * Shows the signed-in user's friends as a selectable list and returns the chosen friends' uids to
 * the calling activity as one comma-separated string. initData wires the title bar and list
 * clicks, then posts the friend-list request with id 1. OnMessageResponse parses the reply into
 * jsondata and builds the adapter on that same list. Item taps flip each bean's select flag. The
 * right title button gathers the flagged uids into the "data" extra with RESULT_OK, and the left
 * button asks for confirmation before closing.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.adapter.FriendDataAdapter;
import com.quanovio.app.my.beans.MyFansBean;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友
 *
 */
public class FriendData extends BaseActivity implements View.OnClickListener,
        BusinessResponse {
    private TitleBarView titleBarView;
    private OkHttps httpclient;
    private ListView listview;
    private FriendDataAdapter adapter;

    /**
     * Starts empty, so a right click before the reply arrives sees size 0 and shows the prompt;
     * the reply replaces the whole list, and the adapter is built on the new one.
     */
    private List<MyFansBean> jsondata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_frienddata);
    }

    private Intent intent;

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void rightClick() {
                if (jsondata.size() > 0) {
                    String uid = "";
                    int size = jsondata.size();
                    for (int x = 0; x < size; x++) {
                        if (jsondata.get(x).isSelect()) {
                            // Each selected uid is followed by a comma, e.g. selected uids 12 and
                            // 7 give "12,7,", and the substring below trims this to "12,7".
                            uid += jsondata.get(x).getUid() + ",";
                        }
                    }
                    // A selected entry with a non-empty uid makes the length at least 2, while no
                    // selection leaves it empty, so the prompt is shown instead of returning a
                    // result.
                    if (uid.length() > 1) {
                        Intent intent = new Intent();
                        intent.putExtra("data",
                                uid.substring(0, uid.length() - 1));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        toast("请选择！");
                    }
                } else {
                    toast("请选择！");
                }
            }

            @Override
            public void leftClick() {
                // Leaving is not immediate: Yes dismisses the dialog and finishes, and No only
                // dismisses it, keeping the current selections.
                final MyAlertDialog dialog = new MyAlertDialog(FriendData.this,
                        "确认放弃选择联系人?");
                dialog.show();
                dialog.setonclick(new MyAlertDialog.Onclick() {
                    @Override
                    public void Yes() {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void No() {
                        dialog.dismiss();
                    }
                });
            }
        });
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes jsondata directly because the adapter was built over this same
                // list; the adapter reads the flipped flag when redrawn.
                if (jsondata.get(position).isSelect()) {
                    jsondata.get(position).setSelect(false);
                } else {
                    jsondata.get(position).setSelect(true);
                }
                adapter.notifyDataSetChanged();

            }
        });
        String url = "http://test-server.example/api/v1/user/fans/FriendListsMy";
        String par = httpclient.getCanshuPaixu();
        // Request id 1 routes the reply to case 1 of OnMessageResponse.
        httpclient.httppost(url, par, true, 1);
    }

    @Override
    public void OnMessageResponse(int id, String json) {
        switch (id) {
            case 1:
                // A null reply is ignored, so the list stays empty and no adapter is set.
                if (json != null) {
                    jsondata = httpclient.getGson().fromJson(json,
                            new TypeToken<List<MyFansBean>>() {
                            }.getType());
                    if (jsondata.size() > 0) {
                        adapter = new FriendDataAdapter(this, jsondata);
                        listview.setAdapter(adapter);
                    } else {
                        // With no friends no adapter is created, and the right button will keep
                        // showing the select prompt.
                        toast("您还没有好友！");
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

}
