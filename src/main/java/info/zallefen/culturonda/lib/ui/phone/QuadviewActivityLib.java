/*
 * Shows the items returned by getArray in a grid, one grid_item_quadview cell per item, and leaves
 * what each cell shows to subclasses. onCreate builds an anonymous adapter whose getView gives
 * each cell's QuadItemViewGeneric its position and a shadow back image, then passes the item to
 * the three protected set hooks. Subclasses must override getArray to return a non-null list,
 * since getCount calls size on it.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.ui.widget.QuadItemViewGeneric;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

import java.util.ArrayList;

public class QuadviewActivityLib<T> extends DimensionActivityLib {

	GridView gridView;
	/**
	 * Filled once in onCreate from getArray; cell positions index it directly.
	 */
	private ArrayList<T> array = null;
	/**
	 * Collects every cell view bound by getView; a recycled view is added again each time it is
	 * bound, and onDestroy empties the list.
	 */
	private ArrayList<QuadItemViewGeneric> arrayQuadView = null;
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
	public ArrayList<T> getArray(){
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quadview);
		gridView = (GridView) this.findViewById(R.id.quadView_gridView);
		array = getArray();
		arrayQuadView = new ArrayList<QuadItemViewGeneric>();
		BaseAdapter baseAdapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = convertView;
				final T obj = array.get(position);
				if (v == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					v = inflater.inflate(R.layout.grid_item_quadview, null);
				}

				try {
					final QuadItemViewGeneric qv = (QuadItemViewGeneric) v
							.findViewById(R.id.quadView_grid_item_layout);
					arrayQuadView.add(qv);
					// The position is stored both as the view tag and through setItemPosition, so
					// the cell can report which item it shows.
					qv.setTag(Integer.valueOf(position));
					qv.setItemPosition(position);
					qv.setBackBackImageResource(R.drawable.quad_shadow);
					setToastString(qv, obj);
					setImageResource(qv, obj);
					setImageBackResource(qv, obj);
				} catch (Exception e) {
					// A cell that fails to configure is logged and still returned, so the grid
					// keeps one cell per item.
					Log.e("MyLog", "__error QuadviewFragment/GridView/getView/ImageView: ", e);
				}
				return v;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return array.size();
			}
		};
		gridView.setAdapter(baseAdapter);

	}
	

	protected void setToastString(QuadItemViewGeneric qv, T obj) {
	}
	
	protected void setImageResource(QuadItemViewGeneric qv, T obj) {
	}

	protected void setImageBackResource(QuadItemViewGeneric qv, T obj) {
	}
	
	   @Override
	    protected void onDestroy() {
		   gridView.setAdapter(null);
		   gridView = null;
	    	// removeAll with the list itself as argument empties it before the reference is
	    	// dropped.
	    	arrayQuadView.removeAll(arrayQuadView);
	    	arrayQuadView = null;
	        super.onDestroy();
	    }
	
}
