/*
 * Shows a list of items as swipeable full-screen pages, one fragment per item, with a circle
 * indicator. Subclasses supply the items and, per position, the bitmap, title, logo and the
 * activity a tap opens, through protected hooks whose defaults return null or do nothing. onCreate
 * takes the start page from the itemPosition extra or the stored POSITION_PANORAMIC value. Each
 * fragment later reads its position from its arguments and its item from the host's items list, so
 * that list has to be set before any page attaches. Lifting a finger on a page opens the next
 * activity, finishes this one and stores the page's position.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.viewpagerindicator.CirclePageIndicator;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

import java.util.ArrayList;

public class PanoramicActivityLib<T> extends DimensionActivityLib {

	/**
	 * Shared with the adapter and read by each fragment by index.
	 */
	ArrayList<T> items;

	/**
	 * Holds the fragments the adapter has created and not yet destroyed.
	 */
	ArrayList<PanoramicFragment<T>> arrayPanoramicFragment;
	MyPageAdapter myPageAdapter;

	CirclePageIndicator pageIndicator;
	ViewPager viewPager;

	public static String POSITION_PANORAMIC = "POSITION_PANORAMIC";

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_panoramic);

		System.gc();

		int ItemPosition = -1;

		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			ItemPosition = extras.getInt("itemPosition");
		}

		// Bundle.getInt returns 0 for a missing key, so the stored position is used only when
		// there are no extras or itemPosition is -1; extras without the key open page 0.
		if (ItemPosition == -1)
			ItemPosition = CulturondaUtilityLib.getVarIntValue(this, POSITION_PANORAMIC, 0);

		viewPager = (ViewPager) findViewById(R.id.panoramic_viewPager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.panoramic_indicator);

		this.arrayPanoramicFragment = new ArrayList<PanoramicFragment<T>>();

		// Any exception while building the items or the adapter is only logged, leaving the pager
		// without an adapter.
		try {
			items = getArray(this);

			myPageAdapter = new MyPageAdapter(getSupportFragmentManager(), items);

			viewPager.setAdapter(myPageAdapter);
			pageIndicator.setViewPager(viewPager);
			// false jumps straight to the page with no scroll animation.
			viewPager.setCurrentItem(ItemPosition, false);

		} catch (Exception e) {

			Log.e("MyLog", "_error", e);
		}

	}

	protected Bitmap getBitmapImageForPosition(int position) {
		return null;
	}

	protected void setLogoImageForPosition(ImageView imageView, int position) {
	}

	protected ArrayList<T> getArray(Context ctx) {
		return null;
	}

	protected void setObjId(T val) {
	}

	protected String getTitleById(Activity act, T obj) {
		return null;
	}

	protected Class<? extends Activity> getNextActivity() {
		return null;
	}

	protected void putExtra(Intent intent, T sight) {
	}

	public interface IconPagerAdapter {
		int getIconResId(int index);

		int getCount();
	}

	/**
	 * FragmentPagerAdapter calls getItem only when no fragment exists for a position; because
	 * destroyItem removes the fragment instead of detaching it, a page scrolled back into view is
	 * rebuilt through getItem.
	 */
	private class MyPageAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
		private ArrayList<T> mData = null;
		private FragmentManager fm;

		public MyPageAdapter(FragmentManager fm, ArrayList<T> data) {
			super(fm);
			this.fm = fm;
			mData = data;
		}

		@Override
		public Fragment getItem(int position) {
			Log.d("MyLog", "position " + position);

			pageIndicator.invalidate();
			Log.d("MyLog", "PanoramicActivityLib MyPageAdapter getItem " + position);
			PanoramicFragment<T> pv = new PanoramicFragment<T>(position);

			arrayPanoramicFragment.add(pv);

			return pv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			Log.d("MyLog", "PanoramicActivityLib MyPageAdapter destroyItem " + position);
			Fragment fragmentTmp = (Fragment) object;
			arrayPanoramicFragment.remove(fragmentTmp);
			FragmentTransaction trans = fm.beginTransaction();
			trans.remove(fragmentTmp);

			trans.commit();
		}

		@Override
		public int getIconResId(int index) {
			// Returns 0 for every index.
			return 0;
		}

		public int getCount() {
			// mData is the same list as items, so the page count follows it.
			return mData.size();
		}

	}

	/**
	 * Static with a public empty constructor so the system can re-create it; all per-page data
	 * comes from arguments and the host activity.
	 */
	public static class PanoramicFragment<T> extends SherlockFragment {

		TypedArray colors;

		private int mPosition = 0;
		private T obj = null;
		private ImageView mImgView = null;
		private TextView mTextView = null;
		private ImageView mLogoView = null;
		View.OnTouchListener onTouchListener;


		/**
		 * The system re-creates a page through this constructor; its position comes from the
		 * arguments and its item from the activity's list.
		 */
		public PanoramicFragment() {
		}

		/**
		 * The position goes into the arguments, which survive re-creation, instead of a field.
		 */
		public PanoramicFragment(int pos) {
			Bundle args = new Bundle();
			args.putInt(POSITION_PANORAMIC, pos);
			setArguments(args);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_panoramic_view, container, false);
		}

		@SuppressWarnings("unchecked")
		public void onActivityCreated(Bundle savedInstanceState) {

			super.onActivityCreated(savedInstanceState);
			final PanoramicActivityLib<T> host = (PanoramicActivityLib<T>) getActivity();
			mPosition = getArguments().getInt(POSITION_PANORAMIC);
			// items.get throws if the position is past the end of the host's list.
			obj = host.items.get(mPosition);
			mImgView = (ImageView) getView().findViewById(R.id.panoramic_imageView1);
			mTextView = (TextView) getView().findViewById(R.id.panoramic_textView1);

			CulturondaUtilityLib.setFontZallefen(getActivity(), mTextView);

			mLogoView = (ImageView) getView().findViewById(R.id.panoramic_imageView2);
			// Setting a click listener makes the image clickable, so it keeps receiving the touch
			// gesture after ACTION_DOWN up to the ACTION_UP handled below.
			mImgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			onTouchListener = new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					boolean toReturn = false;
					// ACTION_MASK strips the pointer index; only ACTION_UP is handled and
					// consumed, and every other action returns false.
					switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
					case MotionEvent.ACTION_UP:

						Intent intent = new Intent(getActivity(), host.getNextActivity());
						// setObjId and putExtra run before the activity starts, so the next screen
						// gets this page's item.
						host.setObjId(obj);
						host.putExtra(intent, obj);
						// CLEAR_TOP removes activities above the target if it is already in the
						// task, and this one is finished as well.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						getActivity().finish();

						// Saved after finish() so onCreate can restore this page when started
						// without extras.
						CulturondaUtilityLib.setVarIntValue(host, POSITION_PANORAMIC, mPosition);
						toReturn = true;
						break;
					}
					return toReturn;
				}
			};
			mImgView.setOnTouchListener(onTouchListener);

			// Image, title and logo all come from host hooks keyed by this page's position.
			Bitmap bmp = host.getBitmapImageForPosition(mPosition);
			mImgView.setImageBitmap(bmp);

			String top_title = host.getTitleById(this.getActivity(), obj);
			setTextAndColor(top_title, mPosition);
			host.setLogoImageForPosition(mLogoView, mPosition);

		}

		@Override
		public void onStop() {
			super.onStop();
		}

		public void onDestroyView() {
			super.onDestroyView();

			// Drops the listener and drawable so the view no longer holds the bitmap, and recycles
			// the colour array; setTextAndColor loads it again for a new view.
			onTouchListener = null;
			mImgView.setOnTouchListener(null);
			mImgView.setImageDrawable(null);
			mImgView.destroyDrawingCache();
			mImgView = null;
			if (colors != null) {
				colors.recycle();
				colors = null;
			}
			System.gc();
		}

		public void setTextAndColor(String text, int positionInt) {
			if (mTextView != null) {
				mTextView.setText(text);

				// The colour array is loaded once per view and recycled in onDestroyView.
				if (colors == null)
					colors = getResources().obtainTypedArray(R.array.kLabelsColor);

				// The title colour is the kLabelsColor entry at the page position, with 0 as the
				// default.
				mTextView.setTextColor(colors.getColor(positionInt, 0));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties and drops the fragment list, adapter and pager so the destroyed activity keeps
		// no references to them.
		arrayPanoramicFragment.removeAll(arrayPanoramicFragment);
		arrayPanoramicFragment = null;
		myPageAdapter = null;
		viewPager.removeAllViews();
		viewPager = null;


		System.gc();
	}
}
