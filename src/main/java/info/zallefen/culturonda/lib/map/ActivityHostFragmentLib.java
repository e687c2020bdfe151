/*
 * Embeds an old-style activity inside a support fragment, so a screen such as a MapActivity can
 * sit in a fragment layout. The subclass names the activity and fills in its extras. onCreate
 * makes the LocalActivityManager, and onCreateView starts the activity under one fixed tag and
 * takes its window's view. Every later lifecycle call is passed on to the manager, whose state is
 * kept across restarts inside the fragment's own saved bundle.
 */
package info.zallefen.culturonda.lib.map;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

/**
 * Fragment that shows a whole activity, getActivityClass(), as its view. The activity runs in a
 * LocalActivityManager of the fragment's activity, and follows the fragment's lifecycle: created,
 * resumed, paused, stopped and destroyed with it. Its intent gets its extras from
 * setIntentParameters.
 */
public abstract class ActivityHostFragmentLib extends Fragment {
	/**
	 * One fixed id for the hosted activity, so when the view is made again startActivity can find
	 * the running activity instead of adding a second one.
	 */
	private static final String ACTIVITY_TAG = "hosted";
	private static final String KEY_STATE_BUNDLE = "localActivityManagerState";

	private LocalActivityManager mLocalActivityManager;

	protected abstract Class<? extends Activity> getActivityClass();

	/**
	 * Hook: puts the extras for the hosted activity on its intent. The base puts none.
	 */
	protected void setIntentParameters(Intent intent) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle state = null;
		if (savedInstanceState != null) {
			state = savedInstanceState.getBundle(KEY_STATE_BUNDLE);
		}
		// true asks the manager to keep at most one of its activities resumed at a time.
		mLocalActivityManager = new LocalActivityManager(getActivity(), true);
		// Has to run before startActivity in onCreateView; the restored state is null on a first
		// start.
		mLocalActivityManager.dispatchCreate(state);
	}

	/**
	 * Starts the hosted activity (or finds it again, when the view is made anew) and returns its
	 * window's view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intent intent = new Intent(getActivity(), getActivityClass());
		setIntentParameters(intent);
		Window window = mLocalActivityManager.startActivity(ACTIVITY_TAG, intent);
		View view = window != null ? window.getDecorView() : null;
		if (view != null) {
			// A view made before is still in the container it was shown in.
			ViewParent parent = view.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(view);
			}
			view.setVisibility(View.VISIBLE);
			view.setFocusableInTouchMode(true);
			if (view instanceof ViewGroup) {
				((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			}
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle(KEY_STATE_BUNDLE, mLocalActivityManager.saveInstanceState());
	}

	@Override
	public void onResume() {
		super.onResume();
		mLocalActivityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the host is going away for good, so the hosted
		// activity can be finished with it rather than only paused.
		mLocalActivityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onStop() {
		super.onStop();
		mLocalActivityManager.dispatchStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The same flag lets the manager finish the hosted activity together with a finishing
		// host.
		mLocalActivityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
