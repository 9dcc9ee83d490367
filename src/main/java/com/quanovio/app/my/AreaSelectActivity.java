/*
 * Hosts a chain of AreaFragment lists that lead the user from provinces down through cities, the
 * LEVEL_COUNTRY list and optional towns, then returns the picks to the caller as a SelectedArea
 * parcel. Intent extras pick the start: a country id starts at LEVEL_TOWN, otherwise a city id
 * starts at LEVEL_COUNTRY, otherwise provinces load from DEFAULT_PID. Each pick arrives in
 * onFragmentInteraction, is stored in mSelectedArea, and either hides the current list and pushes
 * the next level onto the back stack or finishes with RESULT_OK. Back from the title bar or the
 * home item pops one level, and closes the activity once the stack is empty.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.pojo.Area;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * 兼容四级街道联动
 */
public class AreaSelectActivity extends BaseActivity implements AreaFragment.OnFragmentInteractionListener {

	/**
	 * Passed as the parent id, together with LEVEL_PROVINCE, when no starting area is given.
	 */
	private static final String DEFAULT_PID = "";
	private String countryId = null;
	private String cityId = null;
	public static final String KEY_TWO_LEVEL = "useTwoLevel";
	public static final String KEY_FOUR_LEVEL = "useFourLevel";

	private Fragment oneFragment;
	private Fragment twoFragment;
	private Fragment threeFragment;
	public static final String KEY_SELECTED_ADDR = "addressInfo";

	public static final int LEVEL_PROVINCE = 1;
	public static final int LEVEL_CITY = 2;
	public static final int LEVEL_COUNTRY = 3;
	private SelectedArea mSelectedArea = new SelectedArea();
	public static final int LEVEL_TOWN = 4;
	private TitleBarView titleBarView;
	/**
	 * When true, a LEVEL_COUNTRY pick opens a town list instead of finishing; read from
	 * KEY_FOUR_LEVEL.
	 */
	public boolean mUserFourLevel = false;
	/**
	 * When true, a city pick finishes at once, so the result holds only province and city.
	 */
	public boolean mUserTwoLevel = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_select);
		ButterKnife.bind(this);
		countryId = getIntent().getStringExtra(KEY_COUNTRY_ID);
		cityId = getIntent().getStringExtra(KEY_CITY_ID);
		mUserFourLevel = getIntent().getBooleanExtra(KEY_FOUR_LEVEL, false);
		mUserTwoLevel = getIntent().getBooleanExtra(KEY_TWO_LEVEL, false);

		// countryId takes precedence; if both ids are set, the list starts at LEVEL_TOWN under
		// countryId, and only town can end up filled in the result.
		if (TextUtils.isEmpty(countryId) && TextUtils.isEmpty(cityId)) {
			oneFragment = AreaFragment.newInstance(DEFAULT_PID, LEVEL_PROVINCE);
		} else if (!TextUtils.isEmpty(countryId)) {
			oneFragment = AreaFragment.newInstance(countryId, LEVEL_TOWN);

		} else if (!TextUtils.isEmpty(cityId)) {
			oneFragment = AreaFragment.newInstance(cityId, LEVEL_COUNTRY);

		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		// replace without addToBackStack makes this first list the bottom of the stack, so a back
		// press here finishes the activity.
		fragmentManager.beginTransaction().replace(R.id.content, oneFragment).commit();

		titleBarView = (TitleBarView) findViewById(R.id.title_bar);

		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void leftClick() {
				// A count of 0 means the first list is showing; otherwise popping reverses the
				// last hide-and-add, which removes the current level and shows the previous one
				// again.
				if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
					finish();
				} else {
					getSupportFragmentManager().popBackStack();
				}

			}

			@Override
			public void rightClick() {

			}
		});
	}


	public static final String KEY_CITY_ID = "cityId";
	public static final String KEY_COUNTRY_ID = "countryId";

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				FragmentManager fragmentManager = getSupportFragmentManager();
				// Same back behaviour as the title bar's left button.
				if (fragmentManager.getBackStackEntryCount() > 0) {
					fragmentManager.popBackStack();
				} else
					finish();
				break;
		}
		return true;
	}

	@Override
	public void onFragmentInteraction(Area area, int level, boolean asSubAreaList) {
		if (area == null) {
			return;
		}
		boolean needFinish = false;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (level) {
			case LEVEL_PROVINCE:
				mSelectedArea.province = area;
				if (!asSubAreaList) {
					// Hiding instead of replacing keeps the province list and its state for when
					// the back stack is popped.
					transaction.hide(oneFragment);
					twoFragment = AreaFragment.newInstance(area.getId(), LEVEL_CITY);
					transaction.add(R.id.content, twoFragment).addToBackStack(null).commit();
				}
				break;
			case LEVEL_CITY:
				mSelectedArea.city = area;
				if (mUserTwoLevel) {
					needFinish = true;

				} else {
					if (!asSubAreaList) {
						transaction.hide(twoFragment);
						threeFragment = AreaFragment.newInstance(area.getId(), LEVEL_COUNTRY);
						transaction.add(R.id.content, threeFragment).addToBackStack(null).commit();
					}

				}
				break;
			case LEVEL_COUNTRY:
				mSelectedArea.country = area;

				if (!mUserFourLevel) {
					needFinish = true;
				} else {
					if (!asSubAreaList) {
						transaction.hide(threeFragment);
						// Not kept in a field, since no deeper level needs to hide it.
						Fragment fragment = AreaFragment.newInstance(area.getId(), LEVEL_TOWN);
						transaction.add(R.id.content, fragment).addToBackStack(null).commit();
					}

				}
				break;
			case LEVEL_TOWN:
				// Town is the deepest level, so any town pick ends the selection.
				needFinish = true;
				mSelectedArea.town = area;
				break;
		}
		if (asSubAreaList || needFinish) {
			Intent data = new Intent();
			// mSelectedArea builds up across levels, so the result carries every level picked;
			// levels never reached stay null.
			data.putExtra(KEY_SELECTED_ADDR, mSelectedArea);
			setResult(RESULT_OK, data);
			finish();
		}
	}


	/**
	 * Carries the picked areas between activities; writeToParcel and the Parcel constructor must
	 * keep the same province, city, country, town order, or values are read back into the wrong
	 * fields.
	 */
	public static class SelectedArea implements Parcelable {
		public Area province;
		public Area city;
		public Area country;
		public Area town;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeParcelable(this.province, flags);
			dest.writeParcelable(this.city, flags);
			dest.writeParcelable(this.country, flags);
			dest.writeParcelable(this.town, flags);
		}

		public SelectedArea() {
		}

		protected SelectedArea(Parcel in) {
			// Area's class loader lets readParcelable resolve Area; null values written for
			// unpicked levels come back as null.
			this.province = in.readParcelable(Area.class.getClassLoader());
			this.city = in.readParcelable(Area.class.getClassLoader());
			this.country = in.readParcelable(Area.class.getClassLoader());
			this.town = in.readParcelable(Area.class.getClassLoader());
		}

		public static final Parcelable.Creator<SelectedArea> CREATOR = new Parcelable.Creator<SelectedArea>() {
			@Override
			public SelectedArea createFromParcel(Parcel source) {
				return new SelectedArea(source);
			}

			@Override
			public SelectedArea[] newArray(int size) {
				return new SelectedArea[size];
			}
		};
	}
}
