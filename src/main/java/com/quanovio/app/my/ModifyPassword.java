/*
 * Menu screen with two rows that open the login-password and payment-password screens. The title
 * bar's back button closes it, and onClick starts the chosen screen with a new intent.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;

public class ModifyPassword extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBarView;
    /**
     * Reused for each launch; it holds only the most recent intent and is not read after
     * startActivity.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_modifypassword);
    }

    protected void initView() {
        super.initView();
        titleBarView=(TitleBarView)findViewById(R.id.title_bar) ;
        // Both rows share this activity as their listener, so onClick tells them apart by view id.
        findViewById(R.id.denglumimaxiugai).setOnClickListener(this);
        findViewById(R.id.zhifumimaxiugai).setOnClickListener(this);
      }

    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                ModifyPassword.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through to default and does nothing.
        switch (v.getId()){
            case R.id.denglumimaxiugai:
                intent=new Intent(this,LoginPassword.class);
                startActivity(intent);
                break;
            case R.id.zhifumimaxiugai:
                intent=new Intent(this,PaymentPassword.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
