/*
 * Lets the user mark, add and save skills. Two repository requests run side by side, one for the
 * base skill list and one for the can-skill list. Each callback sets its own flag and calls
 * onGetData, which merges both lists into the list the grid adapter shows only once both flags are
 * set. Tapping a skill toggles its isHas mark, and the title bar's right button joins the marked
 * names and sends them.
 */
package com.quanovio.app.my.skill;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.my.skill.adapter.SkillAdapter;
import com.quanovio.app.my.skill.bean.SkillBean;
import com.quanovio.app.my.skill.common.SkillTextWatcher;
import com.quanovio.app.my.skill.model.SkillDataRepository;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySkillActivity extends BaseActivity {

    private final String TAG = MySkillActivity.class.getSimpleName();
    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    @BindView(R.id.skills_gv)
    NoScrollGridView mSkillsGv;
    @BindView(R.id.input_skill_etv)
    EditText mInputSkillEtv;
    @BindView(R.id.add_skill_btn)
    Button mAddSkillBtn;
    @BindView(R.id.add_ly)
    LinearLayout mAddLy;

    private Unbinder mUnbinder;
    private InputMethodManager managerInput;
    private MyProgressDialog mLoading;
    private SkillDataRepository mRepository = SkillDataRepository.getInstance();
    private SkillAdapter mSkillAdapter;
    /**
     * Shared with the adapter, so the code mutates it in place and never assigns a new list.
     */
    private List<SkillBean> mSkillBeanList = new ArrayList<>();

    /**
     * Each flag turns true only when its request succeeds. Both must be true before onGetData
     * merges or saveSkill sends, and a failed request leaves its flag false.
     */
    private boolean mHasGetBaseSkill = false;
    private boolean mHasGetCanSkill = false;
    private List<SkillBean> mBaseSkillBeanList = new ArrayList<>();
    private List<SkillBean> mCanSkillBeanList = new ArrayList<>();
    private final int MAX_NUM = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_skill);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        mSkillAdapter = new SkillAdapter(this, mSkillBeanList);
        mSkillsGv.setAdapter(mSkillAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mLoading = new MyProgressDialog(this, getString(R.string.hold_on));
        managerInput = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                saveSkill();
            }
        });

        mSkillsGv.setOnItemClickListener((parent, view, position, id) -> {
            // A position equal to the list size lies just past the last skill, so it toggles the
            // add row instead of a skill.
            if (position == mSkillBeanList.size()) {
                if (mAddLy != null && mAddLy.getVisibility() == View.VISIBLE) {
                    mAddLy.setVisibility(View.GONE);
                } else {
                    mAddLy.setVisibility(View.VISIBLE);
                }
            } else {
                SkillBean skillBean = mSkillBeanList.get(position);
                // Only named entries toggle; isHas 1 becomes 0 and any other value becomes 1.
                if (skillBean != null && !TextUtils.isEmpty(skillBean.name)) {
                    if (skillBean.isHas == 1) {
                        skillBean.isHas = 0;
                    } else {
                        skillBean.isHas = 1;
                    }
                    mSkillAdapter.notifyDataSetChanged();
                }
            }
        });

        mAddSkillBtn.setOnClickListener(v -> addSkill());

        mInputSkillEtv.addTextChangedListener(new SkillTextWatcher(this, mInputSkillEtv, mAddSkillBtn));

        getSkillsData();
    }

    private void addSkill() {
        // Names are matched by exact, case-sensitive equals after trimming, so " Java " duplicates
        // "Java" but "java" does not.
        String input = mInputSkillEtv.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            for (SkillBean skillBean : mSkillBeanList) {
                if (!TextUtils.isEmpty(skillBean.name) && skillBean.name.equals(input)) {
                    showResult(getString(R.string.skill_add_error_df));
                    return;
                }
            }
            if (mSkillBeanList != null) {
                SkillBean skillBean = new SkillBean();
                skillBean.name = input;
                // A skill added here starts marked, so it is included in the next save.
                skillBean.isHas = 1;
                mSkillBeanList.add(skillBean);
                mSkillAdapter.notifyDataSetChanged();
            }
        } else {
            showResult(getString(R.string.skill_input_hint));
        }
    }

    private void saveSkill() {
        // The user is told to wait until both lists have loaded.
        if (!mHasGetCanSkill || !mHasGetBaseSkill) {
            showResult(getString(R.string.hold_on));
            return;
        }
        String skills = "";
        // Example: if A and C are marked out of A, B and C, the loop gives "A,C,", and the trim
        // below turns it into "A,C". If nothing is marked, the string stays empty and the save is
        // refused.
        for (SkillBean skillBean : mSkillBeanList) {
            if (!TextUtils.isEmpty(skillBean.name) && skillBean.isHas == 1) {
                skills = skills + skillBean.name + ",";
            }
        }
        if (TextUtils.isEmpty(skills)) {
            showResult(getString(R.string.skill_save_error));
        } else {
            if (skills.endsWith(",")) {
                skills = skills.substring(0, skills.length() - 1);
            }

            LogUtil.d("xucc", "to save skills=" + skills);

            Map<String, String> param = new HashMap<>();
            param.put("skill_str", skills);

            mLoading.show();
            // On success the screen closes; a null or failed result goes to showErrorResult.
            mRepository.setCanSkillLists(param, result -> {
                mLoading.dismiss();
                if (result != null && result.isSuccess()) {
                    showResult(getString(R.string.my_skill_sava_success));
                    finish();
                } else {
                    showErrorResult(result);
                }
            });
        }
    }

    private void onGetData() {
        // Both request callbacks call this, and the flags let only the later successful one do the
        // merge.
        if (mHasGetCanSkill && mHasGetBaseSkill) {
            if (mCanSkillBeanList.size() > 0) {
                // Every can-skill is marked so it shows as selected.
                for (int j = 0; j < mCanSkillBeanList.size(); j++) {
                    SkillBean can = mCanSkillBeanList.get(j);
                    can.isHas = 1;
                }
            }

            if (mCanSkillBeanList.size() > 0 && mBaseSkillBeanList.size() > 0) {
                List<SkillBean> tempList = new ArrayList<>();
                // Each base skill whose name matches a can-skill is marked, and that match is set
                // aside. Example: base [A, B, C] and can [B, D] leave can as [D], giving the grid
                // A, B, C, D with B and D marked.
                for (int i = 0; i < mBaseSkillBeanList.size(); i++) {
                    SkillBean base = mBaseSkillBeanList.get(i);
                    for (int j = 0; j < mCanSkillBeanList.size(); j++) {
                        SkillBean can = mCanSkillBeanList.get(j);
                        can.isHas = 1;
                        if (!TextUtils.isEmpty(can.name) && !TextUtils.isEmpty(base.name) && can.name.equals(base.name)) {
                            base.isHas = 1;
                            tempList.add(can);
                            break;
                        }
                    }
                }
                if (tempList.size() > 0) {
                    // Removing the matched can-skills keeps each shared name in the grid only
                    // once, as its base entry.
                    mCanSkillBeanList.removeAll(tempList);
                }

                mSkillBeanList.addAll(mBaseSkillBeanList);
                mSkillBeanList.addAll(mCanSkillBeanList);
            } else {
                if (mBaseSkillBeanList.size() > 0) {
                    mSkillBeanList.addAll(mBaseSkillBeanList);
                }
                if (mCanSkillBeanList.size() > 0) {
                    mSkillBeanList.addAll(mCanSkillBeanList);
                }
            }
            mSkillAdapter.notifyDataSetChanged();
        }
    }

    private void getSkillsData() {
        // Lists and flags are reset first so that a reload starts empty and cannot merge stale
        // data.
        mSkillBeanList.clear();
        mBaseSkillBeanList.clear();
        mCanSkillBeanList.clear();

        mHasGetBaseSkill = false;
        mHasGetCanSkill = false;

        mLoading.show();
        mRepository.getSkillLists(null, result -> {
            mLoading.dismiss();
            if (result != null && result.isSuccess()) {
                mHasGetBaseSkill = true;
                if (result.getData() != null && result.getData().size() > 0) {
                    mBaseSkillBeanList.addAll(result.getData());
                }
                onGetData();
            } else {
                showErrorResult(result);
            }
        });

        // Sent without waiting for the first request, so the two callbacks may arrive in either
        // order; each one dismisses the shared dialog.
        mRepository.getCanSkillLists(null, result -> {
            mLoading.dismiss();
            if (result != null && result.isSuccess()) {
                mHasGetCanSkill = true;
                if (result.getData() != null && result.getData().size() > 0) {
                    mCanSkillBeanList.addAll(result.getData());
                }
                onGetData();
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * 点击空白处隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event still goes to super, so touches reach views
        // as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // getCurrentFocus can be null when no view has focus, so both it and its window token
            // are checked.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                managerInput.hideSoftInputFromWindow(MySkillActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder is only set in initView; the check covers destruction before that ran.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
