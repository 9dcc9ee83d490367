/*
 * Builds five fixed pages in a ViewPager, ties the tab bar to it and refreshes the Me page each
 * time it is selected. On first start it also fills the local city table from the server's area
 * list. RxBus events reach succeed through BaseActivity, and a sign-out or a new sign-in closes
 * this screen.
 */
package com.quanovio.app.base.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseActivity;
import com.quanovio.app.base.fragment.GartaRoFragment;
import com.quanovio.app.base.fragment.mall.MallFragment;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.me.MeFragment2;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.DaoSession;
import com.quanovio.app.im.ui.fragment.chat.ChatFragment;
import com.quanovio.app.im.ui.fragment.contact.ContactFragment;
import com.quanovio.app.mall.db.City;
import com.quanovio.app.mall.db.CityImpl;
import com.quanovio.app.my.RxNotice;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The main tabs, one page each, with the tab bar at the bottom: chat (page 0), contacts, mall,
 * cloud circle and me.
 */
public class MainActivity extends BaseActivity {

    public ViewPager mVpMain;
    private final List<Fragment> mPages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_main);
        // Swipe-back stays off because this is the root screen.
        mSwipeHelper.setSwipeBackEnable(false);
        addPage(new ChatFragment(), R.string.tab_chat);
        addPage(new ContactFragment(), R.string.tab_contact);
        addPage(new MallFragment(), R.string.tab_mall);
        addPage(new GartaRoFragment(), R.string.tab_circle);
        addPage(new MeFragment2(), R.string.tab_me);
        mVpMain = (ViewPager) findViewById(R.id.vp_main);
        TabLayout tabs = (TabLayout) findViewById(R.id.tl_main);
        // The limit equals the page count, so all five pages stay alive while the user swipes and
        // keep their state.
        mVpMain.setOffscreenPageLimit(mPages.size());
        // The adapter only reads mPages and mTitles, which addPage fills in step, so both lists
        // have the same size and order.
        mVpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPages.get(position);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        // The tab labels come from getPageTitle, so they match the order of the addPage calls.
        tabs.setupWithViewPager(mVpMain);
        // the Me page refreshes its header and counters each time it is selected
        mVpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mPages.get(position) instanceof MeFragment2) {
                    ((MeFragment2) mPages.get(position)).onPageSelect();
                }
            }
        });
        fillCities();
    }

    /**
     * Fills the city table, where the shop lists look the located city up, from the server's area
     * list when it is empty.
     */
    private void fillCities() {
        DaoSession session = DBHelper.getInstance();
        // The whole list is inserted in one transaction, so a non-empty table holds a complete
        // earlier fill and no request is made.
        if (session.getCityDao().count() > 0) {
            return;
        }
        CityImpl table = new CityImpl();
        new MallApi().getZoning(new TreeMap<>()).subscribe(entity -> {
            // Status 1 counts as success; any other status leaves the table empty, and the next
            // start tries again.
            if (entity.getStatus() == 1) {
                Gson gson = new Gson();
                // Serializing the generic data and parsing it back turns it into typed City
                // objects.
                List<City> cities = gson.fromJson(gson.toJson(entity.getData()), new TypeToken<List<City>>() {
                }.getType());
                session.runInTx(() -> {
                    for (City city : cities) {
                        table.insertCity(city);
                    }
                });
            }
        }, Throwable::printStackTrace);
    }

    /** Log out (RxNotice 3) and sign-in (Notice 1 or 3, a new main screen opens) finish the main screen. */
    @Override
    public void succeed(Object data) {
        // && binds tighter than ||, so this reads as (RxNotice of type 3) or (Notice of type 1 or
        // 3).
        if (data instanceof RxNotice && ((RxNotice) data).mType == 3
                || data instanceof Notice && (((Notice) data).mType == 1 || ((Notice) data).mType == 3)) {
            finish();
        }
    }

    private void addPage(Fragment page, int title) {
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", and
        // mPages.size() is the position of the page being added; for example, the third call looks
        // up position 2. After a recreation the manager already holds the restored fragments and
        // the adapter shows those, so they are reused here. Otherwise mPages would hold unshown
        // copies, and onPageSelected would refresh the wrong MeFragment2.
        Fragment restored = getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + mPages.size());
        mPages.add(restored != null ? restored : page);
        mTitles.add(getString(title));
    }
}
