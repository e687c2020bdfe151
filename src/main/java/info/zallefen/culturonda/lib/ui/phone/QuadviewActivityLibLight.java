/*
 * Grid screen variant without an adapter: the layout holds fixed image views, and each one opens
 * the activity named by getNextClass. onCreate sets activity_quadview_light, and popolaImageView
 * wires twelve views whose ids are found by the names ImageView1 to ImageView12 through
 * CulturondaUtilityLib.getResIdFromString.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.ui.widget.QuadItemViewGeneric;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

import java.util.ArrayList;

public class QuadviewActivityLibLight<T> extends DimensionActivityLib {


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

	protected Class<? extends Activity> getNextClass() {
		return null;
	}
	
	protected void putExtra(Intent intent, int itemPosition){
		
	}
	public ArrayList<T> getArray(Context context){
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quadview_light);
		popolaImageView();
	}
	public void popolaImageView(){
		// The layout must contain all twelve ids; a missing one gives a null view, and
		// setOnClickListener then throws.
		for (int i = 1; i <= 12; i++) {
			int resId = CulturondaUtilityLib.getResIdFromString("ImageView"+i);
			ImageView imageView = (ImageView)findViewById(resId);
			// Each listener passes its view's position, 0 for ImageView1, to putExtra.
			imageView.setOnClickListener(new MyOnClickListener(i - 1));
		}
	}

	/**
	 * Holds one view's zero-based position so each click can tell putExtra which item was chosen.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		int index;
		
		public MyOnClickListener(int index){
			this.index = index;
		}
		
		@Override
		public void onClick(View v) {
			// Subclasses must override getNextClass to name the target activity and putExtra to
			// add the item's data; the base putExtra adds nothing.
			Intent intent = new Intent(QuadviewActivityLibLight.this, getNextClass());
			putExtra(intent, index);
			startActivity(intent);
		}

	}

	protected void setToastString(QuadItemViewGeneric qv, T obj) {
	}
	
	protected void setImageResource(QuadItemViewGeneric qv, T obj) {
	}

	protected void setImageBackResource(QuadItemViewGeneric qv, T obj) {
	}
	
	   @Override
	    protected void onDestroy() {
		   super.onDestroy();
	    }
	
}
