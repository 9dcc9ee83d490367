/*
 * Manages one level of a supplier's product category tree. It lists the children of parent_id,
 * which is the root "0" unless the caller passes one, and lets the user add, rename and
 * batch-delete entries or open a nested copy of itself to go one level deeper. Each change is a
 * POST through OkHttps tagged with a numeric request id. OnMessageResponse switches on that id: it
 * rebuilds the list for id 1 and reloads the list after ids 2 to 4 return "true". When started
 * with the boolean extra "pd", the screen acts as a picker, and tapping an entry returns its id
 * and name as the activity result.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.ClassificationAdapter;
import com.quanovio.app.merchants.beans.ClassificationBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.my.view.SettingDialogs;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class Classification extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private TitleBarView titleBarView;
    private ClassificationAdapter adapter;
    private List<ClassificationBean> listData = new ArrayList<ClassificationBean>();
    private ListView listview;
    private OkHttps httpclient;
    private Intent intent;
    private LinearLayout edit;
    private NoDataView no;
    private Button ok;
    /**
     * Edit-mode toggle where true means not editing, so the next setEdit call turns editing on;
     * setEdit flips it on every call.
     */
    private boolean pd = true;
    private String parent_id = "0";
    /**
     * Depth of the entries shown, copied from the first item of each non-empty list response;
     * drilling further is only possible at depths 0 and 1.
     */
    private int ceng = 0;
    /**
     * Set from the "pd" extra when the screen is started for a result; tapping an entry's edit
     * action then returns that entry instead of opening the rename dialog.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_classification);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.list_view);
        ok = (Button) findViewById(R.id.ok);
        edit = (LinearLayout) findViewById(R.id.edit);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.fenlei).setOnClickListener(this);
        no = (NoDataView) findViewById(R.id.no);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        isSelect = intent.getBooleanExtra("pd", false);

        // The title is replaced only when a parent id is passed, so the root level keeps the
        // layout's own title.
        if (!TextUtils.isEmpty(intent.getStringExtra("parent_id"))) {
            parent_id = intent.getStringExtra("parent_id");
            titleBarView.setText(intent.getStringExtra("title"));
        }
        ok.setOnClickListener(this);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        adapter = new ClassificationAdapter(this, listData);
        adapter.setNoticeListener(new NoticeListener() {

            @Override
            public void setEdit(int position) {
                // In select mode, return the chosen category to the caller
                if (isSelect) {
                    intent = new Intent();
                    intent.putExtra("parent_id",
                            listData.get(position).getCategory_id());
                    intent.putExtra("name",
                            listData.get(position).getCategory_name());
                    setResult(RESULT_OK, intent);
                    finish();
                } else
                    showEditAlert(position);
            }

            @Override
            public void setDelete(int position) {

            }

            @Override
            public void setChecked(int position) {
                // At levels 0 and 1 this opens a new Classification for the tapped entry's
                // children, titled with its name; at any deeper level the tap does nothing. The
                // child screen gets no "pd" extra, so it starts outside select mode.
                switch (ceng) {
                    case 0:
                        intent = new Intent(Classification.this, Classification.class);
                        intent.putExtra("parent_id",
                                listData.get(position).getCategory_id());
                        intent.putExtra("title", listData.get(position).getCategory_name());
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(Classification.this, Classification.class);
                        intent.putExtra("parent_id",
                                listData.get(position).getCategory_id());
                        intent.putExtra("title", listData.get(position).getCategory_name());
                        startActivity(intent);
                        break;

                    default:
                        break;
                }

            }
        });
        listview.setAdapter(adapter);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        // The no-data view stays visible until a list response arrives with at least one entry.
        setmyVisibilitys(false);
        getData();
    }

    private void setmyVisibilitys(boolean pd) {
        if (pd) {
            listview.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        String id = "";
        switch (v.getId()) {
            case R.id.add:
                showEditAlert();
                break;
            case R.id.ok:
                // Collect the checked category ids as a comma-separated list
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).isCheck())
                        id = id + listData.get(i).getCategory_id() + ",";
                }
                // Worked example: with entries 5 and 9 checked, the loop builds "5,9,", and the
                // substring drops the trailing comma to give "5,9", which goes to the delete
                // confirmation. With nothing checked, the button just leaves edit mode.
                if (id.length() > 0) {
                    id = id.substring(0, id.length() - 1);
                    DeleteAlert(id);
                } else
                    setEdit();
                break;
            case R.id.fenlei:
                setEdit();
                break;
        }
    }

    private void setEdit() {
        // The adapter gets the value before it is flipped. The first call passes true while
        // showing the confirm button, and the next passes false while bringing back the normal
        // bar.
        adapter.setEdit(pd);
        if (pd) {
            pd = false;
            ok.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
        } else {
            edit.setVisibility(View.VISIBLE);
            ok.setVisibility(View.GONE);
            pd = true;
        }
    }

    private void showEditAlert() {
        // Add dialog: confirming dismisses it and posts the typed text as a new category under the
        // current parent_id.
        final SettingDialogs mDialog = new SettingDialogs(this, "分类名称");
        mDialog.show();
        mDialog.setOnNegativeClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setOnPositiveClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                addData(mDialog.getMessge());
            }
        });
    }

    @Override
    public void OnMessageResponse(int id, String jo) {
        // An empty body is ignored for every request id, and the list and views stay as they were.
        if (!TextUtils.isEmpty(jo)) {
            switch (id) {
                case 1:
                    List<ClassificationBean> newlistdata = httpclient.getGson().fromJson(jo, new TypeToken<List<ClassificationBean>>() {
                    }.getType());

                    listData.clear();
                    listData.addAll(newlistdata);
                    // An empty result leaves ceng at its earlier value, because only a non-empty
                    // list updates it.
                    if (listData.size() == 0) {
                        setmyVisibilitys(false);
                    } else {
                        ceng = listData.get(0).getCeng();
                        setmyVisibilitys(true);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Insert (2), delete (3) and update (4) each reload the current level only
                    // when the body is exactly "true"; any other body leaves the list unchanged.
                    if ("true".equals(jo)) {
                        getData();
                    }
                    break;
                case 3:
                    if ("true".equals(jo)) {
                        getData();
                    }
                    break;
                case 4:
                    if ("true".equals(jo)) {
                        getData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void getData() {
        // Asks for the children of parent_id and sends "no" for tree; the reply is handled as
        // request id 1.
        String names[] = {"parent_id", "tree"};
        String values[] = {parent_id, "no"};
        httpclient.httppost("http://shop.example/api/v1/supply/category/Lists",
                httpclient.getCanshuPaixu(names, values), true, 1);
    }

    /**
     * Creates a category with the given name under the current level, sent as request id 2.
     */
    private void addData(String names) {
        String name[] = {"category_name", "parent_id"};
        String value[] = {names, parent_id};
        httpclient.httppost("http://shop.example/api/v1/supply/category/Insert",
                httpclient.getCanshuPaixu(name, value), true, 2);
    }

    private void DeleteAlert(final String id) {
        final MyAlertDialog dialog = new MyAlertDialog(this, "确认删除?");
        dialog.show();
        dialog.setonclick(new MyAlertDialog.Onclick() {

            @Override
            public void Yes() {
                dialog.dismiss();
                // Leaves edit mode before sending, because this dialog is reached only from the
                // confirm button while editing; the server reply is handled as id 3.
                setEdit();
                String ids[] = {"id"};
                String values[] = {id};
                httpclient.httppost(
                        "http://shop.example/api/v1/supply/category/Delete", httpclient.getCanshuPaixu(ids, values), true, 3);
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Rename dialog for one entry: confirming posts that entry's id with the typed text as request
     * id 4.
     */
    private void showEditAlert(final int position) {
        final SettingDialogs mDialog = new SettingDialogs(this, "编辑分类名");
        mDialog.show();
        mDialog.setOnNegativeClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setOnPositiveClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                String name[] = {"id", "category_name"};
                String value[] = {listData.get(position).getCategory_id(),
                        mDialog.getMessge()};
                httpclient.httppost("http://shop.example/api/v1/supply/category/Update",
                        httpclient.getCanshuPaixu(name, value), true, 4);
            }
        });
    }

}
