/*
 * Hosts the skill center screen by placing one SkillCenterFragment into the layout's container
 * with fade and open/close animations.
 */
package com.quanovio.app.my.skill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;

public class SkillCenterActivity extends BaseActivity{

    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_skill_center);
        FragmentManager fm = getSupportFragmentManager();
        mFragment = fm.findFragmentById(R.id.skill_fragment_container);
        // A fragment already in the container, such as one restored after recreation, is reused
        // rather than duplicated.
        if(mFragment==null){
            mFragment = new SkillCenterFragment();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,R.anim.fragment_open,R.anim.fragment_close);
        ft.replace(R.id.skill_fragment_container,mFragment,mFragment.getClass().getSimpleName());
        // Committing with state loss allowed avoids an exception if the state has already been
        // saved.
        ft.commitAllowingStateLoss();
    }
}
