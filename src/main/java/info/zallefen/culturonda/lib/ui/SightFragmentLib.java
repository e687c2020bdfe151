/*
 * Shows the detail screen of one sight: a top pager of photos with a dot indicator and a bottom
 * pager of titled tabs for description, map and info. The outer fragment reads the sight id from
 * the starting intent and loads the sight through getSightById. It then builds both pagers from
 * that sight, so the sight must be loaded before any adapter is made. The nested adapters and page
 * fragments only lay out views. Every piece of sight data comes from protected hooks that the base
 * classes answer with null, 0 or empty strings and that subclasses override, and pages the bottom
 * adapter cannot fill fall back to an empty page fragment.
 */
package info.zallefen.culturonda.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.dimutility.DIMUtility;
import info.zallefen.culturonda.lib.model.MapOverlayItem;
import info.zallefen.culturonda.lib.model.MyObj;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic over the sight type, so subclasses get hooks typed to their own model; it keeps the
 * loaded sight and the pieces it builds for the view.
 */
public class SightFragmentLib<T extends MapOverlayItem> extends SherlockFragment {
	/**
	 * Stays null until onActivityCreated loads it, and stays null if loading throws or
	 * getSightById is not overridden.
	 */
	protected T mSight= null;
	/**
	 * Read from the intent extra "startFromMap"; it stays false when the intent carries no extras.
	 */
	private boolean isOpenFromMap= false;
	/**
	 * Kept in a field, with the indicator below, so onDestroy can drop both references.
	 */
	BottomAdapterLib<T>  bottomAdapterLib;
	CirclePageIndicator circlePageIndicator;
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the fragment as visible to the user again right after its state is written;
        // PhotoViewLib and PageViewLib do the same.
        setUserVisibleHint(true);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sight, null);
	}

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// With no extras the id stays 0 and is still passed to getSightById.
		int sigId= 0;
		Bundle extras= getActivity().getIntent().getExtras();
		if (extras != null){
			sigId= extras.getInt("sigId");
			isOpenFromMap= extras.getBoolean("startFromMap");
		}
		
		// A failing lookup is only logged, and the screen is still built. With a null sight
		// hasGeoPoint is false, so the bottom pager shows two tabs and both get the empty page.
		try{
			mSight= getSightById(getActivity(), sigId);
		}catch(Exception ex){
			Log.e("MyLog", "_error: SightFragment/onActivityCreated", ex);
		}
		
		//visualizza le foto
		final View rootView = getView();
		ViewPager viewPagerTop = (ViewPager) rootView.findViewById(R.id.sight_pager_top);
		circlePageIndicator = (CirclePageIndicator) getView().findViewById(R.id.sight_pager_top_indicator);
		// The base setPhotoAdapter does nothing, so the photo pager stays without an adapter
		// unless a subclass installs one here.
		this.setPhotoAdapter(viewPagerTop, circlePageIndicator, getFragmentManager());//protected
		
		//visualizza i Tab
		ViewPager viewPagerBottom = (ViewPager) rootView.findViewById(
				R.id.sight_pager_bottom);
		// getAdapter is a hook; the cast requires any override to still return a BottomAdapterLib.
		bottomAdapterLib=  (BottomAdapterLib<T>) getAdapter(mSight, getFragmentManager(), getActivity());
		
		viewPagerBottom.setAdapter(bottomAdapterLib);
		TitlePageIndicator indicator = (TitlePageIndicator)rootView.findViewById(R.id.
				sight_pager_bottom_tab_indicator);
		// The title indicator reads its titles from the pager's adapter through getPageTitle, so
		// the adapter is set on the pager first.
		indicator.setViewPager(viewPagerBottom);
		indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
	}
    
    /**
     * Hook for subclasses to attach a photo adapter to the top pager and bind the dot indicator to
     * it.
     */
    protected void setPhotoAdapter(ViewPager vp,  CirclePageIndicator cpi, FragmentManager fm){};//override
    
    protected FragmentPagerAdapter getAdapter(T mSig, FragmentManager fm, Activity a){
    	return new BottomAdapterLib<T>(mSig, fm, a);
    }
    
    /**
     * The base returns null; subclasses look the sight up by the id taken from the intent.
     */
    protected T getSightById(Activity activity, int sigId){
    	return null;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	circlePageIndicator= null;
		bottomAdapterLib= null;
		// Drops the references kept for the view and asks the runtime for a garbage collection.
		System.gc();
    }
    
    
    ///////////////////////// OVER RIDE PER FRAGMENT
	public static class PhotoAdapterLib<PV extends Fragment, TT> 
			extends FragmentPagerAdapter {
		/**
		 * The sight whose photos are paged; it is null when the adapter is built with the
		 * single-argument constructor.
		 */
		private TT mSight;
		protected Fragment[] arrayFragment;
		protected ArrayList<PV> al;
		private int j= 1;
		int nImg= 0;
		FragmentManager fm;
		
		public PhotoAdapterLib(FragmentManager fm) {
			this(null, fm);
			this.fm = fm;
		}

		public PhotoAdapterLib(TT sig, FragmentManager fm) {
			super(fm);
			this.fm = fm;
			mSight= sig;
			// getN_Img runs before nImg is assigned, and the base version returns the field, which
			// is still 0 at that moment. Without an override the array is empty and the adapter
			// has no pages.
			nImg=  getN_Img(mSight);
			arrayFragment = new Fragment[nImg];
			if(nImg > 0){
				// The list is created only when there is at least one image, so it stays null
				// otherwise.
				al = new ArrayList<PV>();
			}
		}
		
		/**
		 * FragmentPagerAdapter by default only detaches a page that leaves the pager. Removing it
		 * in its own transaction destroys the fragment, so getItem builds a new one when the page
		 * returns. Nothing happens when no manager is held.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		   Log.d("MyLog", "SightFragment PhotoAdapter2 destroyItem ");
		   Fragment fragmentTmp = (Fragment) object;
		   if (fm != null) {
			       FragmentTransaction trans = fm.beginTransaction();
			       trans.remove(fragmentTmp);
			       trans.commit();     
			   }
		}

		@Override
		public int getCount() {
			// Asks getN_Img on every call, so an override can report a page count that differs
			// from the one used to size the array.
			return getN_Img( mSight);
		}

		@Override
		public Fragment getItem(int position) {
			return getFragment(position);
		}
		
		protected int getN_Img(TT obj){
			return nImg;
		};
		
		/**
		 * Final so that all page creation passes through getPhotoViewFragment. Its base version
		 * returns null, so a subclass must override it to supply pages.
		 */
		protected final PV getFragment(int position) {
			return getPhotoViewFragment(mSight, position);
		}
		
		protected PV getPhotoViewFragment(TT mSight, int position){
			return null;
		};
	}
	
	
	public static class PhotoViewLib<TT> extends Fragment {
		protected TT mSight= null;
		protected String imgPath;
		protected ImageView mImgView = null;
		/**
		 * The image number used unchanged in the file name, so position 0 gives img0.jpg and
		 * position 2 gives img2.jpg.
		 */
		protected int mPosition;
		
		/**
		 * Used by the photo adapter, which passes the sight and the page position straight
		 * through.
		 */
		public PhotoViewLib(TT sight, final int pos){
			mSight= sight;
			mPosition= pos;
		}
		
		@Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        // No Bundle holds the sight, so the page keeps its picture's path for the system's copy.
	        outState.putString("imgPath", imgPath);
	        setUserVisibleHint(true);
	    }
		
		/**
		 * Without arguments the sight is null and the position is 1. The system re-creates a page
		 * through this constructor and hands it the path saved in onSaveInstanceState.
		 */
		public PhotoViewLib(){
			this(null, 1);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_photo_view, null);
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
			mImgView= (ImageView) getView().findViewById(R.id.photo_imageView);
			// Sight folders are numbered from 1 relative to the smallest id. With id 105 and a
			// minimum of 101 this gives 5, and with top id 3 and position 2 the path becomes
			// content/topic3/sight5/images/img2.jpg. A re-created page has no sight: it takes
			// the saved path.
			if (savedInstanceState != null) {
				imgPath= savedInstanceState.getString("imgPath");
			} else {
				int sig_id_img= getSig_id(mSight) - get_min_sig_id(mSight) + 1;
				imgPath= getImgPathAssets(getSig_top_id(mSight), mPosition, sig_id_img);
			}
			// The bitmap is read from the assets synchronously each time the view is created,
			// including after re-creation from the saved path.
			Bitmap bmp= DIMUtility.getBitmapFromAsset(getActivity(), imgPath);
			mImgView.setImageBitmap( bmp);
			
			
			// CENTER_CROP fills the whole view, keeping the picture's aspect ratio and cutting the
			// edges that overflow.
			mImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		
		/**
		 * Builds the path relative to the assets folder, and a subclass can override it for
		 * another folder layout. With the base hooks all ids are 0, so sig_id_img is 0 - 0 + 1 =
		 * 1, and position 3 gives content/topic0/sight1/images/img3.jpg.
		 */
		protected String getImgPathAssets(int top_id, int pos, int sig_id_img){
			return "content/topic" + top_id + 
				"/sight" + sig_id_img + "/images/img" + pos + ".jpg";
		}
		
		@Override
		public void onDestroyView() {
			super.onDestroyView();
			
			// The image is cleared from the view before it goes away, so this page no longer
			// references the bitmap. The field is nulled because onActivityCreated assigns it
			// again for the next view.
			mImgView.destroyDrawingCache();
	        mImgView.setImageDrawable(null);
	        mImgView = null;
			Runtime.getRuntime().gc();
		}
		
		//OVERRIDE
		protected int getSig_id(TT obj){
			// These three id hooks all return 0 in the base class, and subclasses read the real
			// ids from the sight.
			return 0;
		}
		protected int getSig_top_id(TT obj){
			return 0;
		}
		protected int get_min_sig_id(TT obj){
			return 0;
		}
	}
	
	//BOTTOM
	public static class BottomAdapterLib<TT extends MapOverlayItem> 
									extends FragmentPagerAdapter {
		/**
		 * Decides the tab count and titles; it may be null, which hasGeoPoint treats as having no
		 * map.
		 */
		public TT mSight;
		protected Context mContext;
		FragmentManager fm;

		public BottomAdapterLib(FragmentManager fm) {
			this(null, fm, null);
		}

		public BottomAdapterLib(TT sight, FragmentManager fm, Context context) {
			super(fm);
			mSight= sight;
			this.fm = fm;
			// Only the application context is kept, so the adapter does not hold on to the
			// activity. The single-argument constructor passes none.
			mContext= context != null ? context.getApplicationContext() : null;
		}

		@Override
		public Fragment getItem(int position) {
			
			// The tabs follow the map's presence. With a geo point, positions 0, 1 and 2 are
			// description, map and info. Without one, 0 and 1 are description and info. Any other
			// position, or a null sight, gets an empty page.
			if( hasGeoPoint(mSight)){
				if (position == 0 && mSight != null)
					return getDescriptionFragment(mSight);
				else if (position == 1 && mSight != null)
					return getMapFragment(mSight);
				else if (position == 2 && mSight != null)
					return getInfoFragment(mSight);
			}else{
				if (position == 0 && mSight != null)
					return getDescriptionFragment(mSight);
				else if (position == 1 && mSight != null)
					return getInfoFragment(mSight);
			}
			return new PageViewLib();
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Same removal as in the photo adapter, so a tab leaving the pager is destroyed rather
			// than detached and rebuilt through getItem later.
			Log.d("MyLog", "SightFragment PhotoAdapter2 destroyItem ");
			Fragment fragmentTmp = (Fragment) object;
			FragmentTransaction trans = fm.beginTransaction();
			trans.remove(fragmentTmp);
			trans.commit();
		}

		/**
		 * All three tab builders return the empty page in the base class; subclasses override them
		 * to show real content.
		 */
		protected Fragment getDescriptionFragment(TT mSight) {
			return new PageViewLib();
		}

		protected Fragment getMapFragment(TT mSight) {
			return new PageViewLib();
		}

		protected Fragment getInfoFragment(TT mSight) {
			return  new PageViewLib();
		}

		@Override
		public final int getCount() {
			// Final so the count stays in step with getItem and getPageTitle, which branch on the
			// same hasGeoPoint test.
			return hasGeoPoint( mSight) ? 3 : 2;
		}

		/**
		 * A point at exactly latitude 0 and longitude 0 counts as no point. For lat 0 and lon 0
		 * both comparisons are false and the result is false. For lat 0 and lon 12000000 the
		 * second comparison is true.
		 */
		public boolean hasGeoPoint(TT obj) {
			return ( obj != null && 
					obj.geoPoint != null && 
					(
						obj.geoPoint.getLatitudeE6() != 0 || 
						obj.geoPoint.getLongitudeE6() != 0 )
					);
		}
		
		@Override
		public final CharSequence getPageTitle(int position) {
			String strRet;
			// Position 1 is the map tab only when there is a geo point; otherwise the info tab has
			// moved there and position 2 is never shown. Titles come uppercased from the string
			// resources, and "Error" marks a position outside the tabs.
			switch (position) {
				case 0:
					strRet= mContext.getString(R.string.Detail_Descr).toUpperCase();
					break;
				case 1:
					if (hasGeoPoint( mSight)){
						strRet= mContext.getString(R.string.Detail_Map).toUpperCase();
					}else{
						strRet= mContext.getString(R.string.Detail_Info).toUpperCase();
					}
					break;
				case 2:
					strRet= mContext.getString(R.string.Detail_Info).toUpperCase();
					break;
				default:
					strRet= "Error";
			}
			return strRet;
		}
	}
	
	//DESCRIZIONE
	public static class DescriptionFragmentLib<TT> extends Fragment {
		/**
		 * Null when the page is created through the no-argument constructor; the three text hooks
		 * then receive null.
		 */
		private TT mSight;

		public DescriptionFragmentLib() {
		}

		public DescriptionFragmentLib(TT sight) {
			mSight = sight;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_sight_description, null);
		}

		/**
		 * Final, so subclasses change only the three text hooks. Each label gets its font first
		 * and then its text from the hook.
		 */
		@Override
		public final void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
			//TESTO 1
			TextView textLabel= (TextView) getView().findViewById(R.id.sight_description_textLabel);
			CulturondaUtilityLib.setFontZallefen(getActivity(), textLabel);
			setTitle(textLabel, mSight);//OVERRIDE
			
			//TESTO 2
			TextView subtitle= (TextView) getView().
					findViewById(R.id.sight_description_subtitle);
			CulturondaUtilityLib.setFontKevit_KvBd(getActivity(), subtitle);
			setSubtitle(subtitle, mSight);//OVERRIDE
			
			//TESTO 3
			TextView detailTextLabel= (TextView) getView().
					findViewById(R.id.sight_description_detailTextLabel);
			CulturondaUtilityLib.setFontKevit_KvRg(getActivity(), detailTextLabel);
			setDetailTextView(detailTextLabel, mSight);//OVERRIDE
		}
		
		//OVERRIDE
		protected void setTitle(TextView textView, TT mSight){
			
		}		
		/**
		 * These hooks do nothing in the base class, so each label keeps the text from the layout.
		 */
		protected void setSubtitle(TextView textView, TT mSight){
			
		}
		protected void setDetailTextView(TextView detailTextView, TT mSight){
			
		}
	}
	
	
	//INFO
	public static class InfoFragmentLib<TT> extends SherlockFragment { 
		private TT mSight;
		
		/**
		 * objAll holds every entry in the order added. objOrizz holds the short entries shown as
		 * rows of the header table, and objVert holds the long ones shown as list items. All three
		 * are replaced on each build.
		 */
		public ArrayList<MyObj> objAll; 
		public ArrayList<MyObj> objOrizz;
		public ArrayList<MyObj> objVert; 
		
		public InfoFragmentLib() {
			this(null);
		}

		public InfoFragmentLib(TT sight) {
			mSight = sight;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_sight_info, null);
		}
		
		/**
		 * Each data hook returns an empty string or 0 in the base class, and an empty or null
		 * value hides its row. getDurata also receives the topic time description array from the
		 * resources.
		 */
		protected String getDurata(TT obj, String[] topic_values){
			return "";
		}
		protected String getPhone(TT obj){
			return "";
		}
		protected String getPhone2(TT obj){
			return "";
		}
		protected String getEmail(TT obj){
			return "";
		}
		protected String getEmail2(TT obj){
			return "";
		}
		protected String getWebsite_(TT obj){
			return "";
		}
		protected String getWebsite(TT obj){
			return "";
		}
		protected String getWebsite2(TT obj){
			return "";
		}
		/**
		 * getMuseummobil and getWinePass add a badge row only when they return exactly 1.
		 * getAccessible picks one of three texts for 0, 1 or 2 and hides the row for -1.
		 */
		protected int getMuseummobil(TT obj){
			return 0;
		}
		protected int getWinePass(TT obj){
			return 0;
		}
		protected int getAccessible(TT obj){
			return 0;
		}
		protected String getOpening(TT obj){
			return "";
		}
		protected String getHowToArrive(TT obj){
			return "";
		}
		protected String getParking(TT obj){
			return "";
		}

		/**
		 * Builds both parts of the info tab: short facts become rows of a table set as the list's
		 * header, and long texts become the list's items. It is called from the final lifecycle
		 * method, so overriding it is how a subclass changes the whole tab.
		 */
		protected void onActivityCreated(){
			LayoutInflater inflater = (LayoutInflater) 
					(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			ListView listView= (ListView) getView().findViewById(R.id.sight_info_listView);

			//Prepara i dati
			TableLayout tableLayout =  (TableLayout) inflater.inflate(R.layout.
					list_item_sight_info_up, null);
			TableRow rowView = null;
			TextView titleView = null;
			TextView valueView = null;

			objAll = new ArrayList<MyObj>();
			objVert = new ArrayList<MyObj>();
			objOrizz = new ArrayList<MyObj>();
			MyObj myObjTmp= null;
			String value= null;
			
			String[] topic_values= getActivity().getResources().
					getStringArray(R.array.topic_time_description);
			// Entries are added in a fixed order: duration, two phones, two emails, three
			// websites, two badges, then accessibility, opening hours, how to arrive and parking.
			// The screen keeps this order.
			value= getDurata(mSight, topic_values);
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.Durata);
				myObjTmp.descr= value;
				// Trimming happens after the emptiness check, so a value made only of spaces still
				// produces a row with blank text.
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.ORIZZ;
				
				objOrizz.add(myObjTmp);
				objAll.add(myObjTmp);
			}
			value= getPhone(mSight);
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.Phone);
				myObjTmp.descr= value;
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.ORIZZ;
				// The tag marks the row's kind and is set on the table row below; both phone rows
				// share one tag.
				myObjTmp.tag= "sightStrip_Phone"; 
				
				objOrizz.add(myObjTmp);
				objAll.add(myObjTmp);
			}
			value= getPhone2(mSight);
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.Phone);
				myObjTmp.descr= value;
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.ORIZZ;
				myObjTmp.tag= "sightStrip_Phone";
				
				objOrizz.add(myObjTmp);
				objAll.add(myObjTmp);
			}
			value= getEmail(mSight);
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.E_Mail);
				myObjTmp.descr= value;
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.ORIZZ;
				myObjTmp.tag= "sightStrip_Email";
				
				objOrizz.add(myObjTmp);
				objAll.add(myObjTmp);
			}
			value= getEmail2(mSight);
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.E_Mail);
				myObjTmp.descr= value;
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.ORIZZ;
				myObjTmp.tag= "sightStrip_Email";
				
				objOrizz.add(myObjTmp);
				objAll.add(myObjTmp);
			}
			value= getWebsite_(mSight);
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.Website);
				myObjTmp.descr= value;
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.ORIZZ;
				myObjTmp.tag= "sightStrip_Website";
				
				objOrizz.add(myObjTmp);
				objAll.add(myObjTmp);
			}
			value= getWebsite(mSight);
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.Website);
				myObjTmp.descr= value;
				myObjTmp.myType= MyObj.MyType.ORIZZ;
				myObjTmp.tag= "sightStrip_Website";
				
				objOrizz.add(myObjTmp);
				objAll.add(myObjTmp);
			}
			value= getWebsite2(mSight);
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.Website);
				myObjTmp.descr= value;
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.ORIZZ;
				myObjTmp.tag= "sightStrip_Website";
				
				objOrizz.add(myObjTmp);
				objAll.add(myObjTmp);
			}

			
			if(getMuseummobil(mSight) == 1){
				value= "OK";
			}else{
				value= null;
			}
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.Sight_Card);
				// The badge row stores a fixed marker in descr instead of text. The table loop
				// below recognises it and swaps the value text for a clickable image.
				myObjTmp.descr= "IMG_MUSEO";
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.ORIZZ_IMG;
				myObjTmp.tag= "sightStrip_Card"; 
				
				objOrizz.add(myObjTmp);
				objAll.add(myObjTmp);
			}
			
			if(getWinePass(mSight) == 1){
				value= "OK";
			}else{
				value= null;
			}
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.Sight_Card);
				myObjTmp.descr= "Wine_Pass";
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.ORIZZ_IMG;
				myObjTmp.tag= "card_sistem";
				
				objOrizz.add(myObjTmp);
				objAll.add(myObjTmp);
			}
			
			//Accessibile Type
			switch( getAccessible(mSight) ){
				case -1:
					value= null;
					break;
				case 0:
					value= getResources().getString( R.string.Sight_Accessbile_Type_0);
					break;
				case 1:
					value= getResources().getString( R.string.Sight_Accessbile_Type_1);
					break;
				case 2:
					value= getResources().getString( R.string.Sight_Accessbile_Type_2);
			}
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.Sight_Accessbile);
				myObjTmp.descr= value;
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.VERT;
				objVert.add(myObjTmp);
				objAll.add(myObjTmp);
			}
					
			
			value= getOpening(mSight);
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.Opening);
				myObjTmp.descr= value;
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.VERT;
				
				objVert.add(myObjTmp);
				objAll.add(myObjTmp);
			}
			value= getHowToArrive(mSight);
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.How_to_arrive);
				myObjTmp.descr= value;
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.VERT;
				
				objVert.add(myObjTmp);
				objAll.add(myObjTmp);
			}
			value= getParking(mSight);
			if (value != null && !value.equals("")){
				myObjTmp= new MyObj();
				myObjTmp.voce= getResources().getString(R.string.Parking);
				myObjTmp.descr= value;
				myObjTmp.descr= myObjTmp.descr.trim();
				myObjTmp.myType= MyObj.MyType.VERT;
				
				objVert.add(myObjTmp);
				objAll.add(myObjTmp);
			}
			
			
			//ORIZZ
			if( objOrizz.size() > 0 ){
				// The header table is built and attached only when there is at least one short
				// entry; with none, the list has no header.
				MyObj orizzObj= null;
				for (int i= 0; i < objOrizz.size(); i++){
					orizzObj= objOrizz.get(i);
					
					// Separators go only between rows, so three entries give row, dashed line,
					// row, dashed line, row.
					if( i != 0){//se non è la prima dasched inserisci la linea tratteggiata
						rowView = (TableRow) inflater.inflate( 
								R.layout.list_item_sight_info_dashedrow, null );
						tableLayout.addView( rowView );
					}
					
					//Aggiunge la visualizzazione di una riga
					rowView = (TableRow) inflater.inflate(
							R.layout.list_item_sight_info_descriptionrow, null );
					titleView= (TextView) rowView.findViewById(R.id.sight_horiz_title);
					CulturondaUtilityLib.setFontKevit_KvRg( getActivity(), titleView);
					titleView.setText(orizzObj.voce.toUpperCase());
					
					rowView.setTag(orizzObj.tag);
					
					valueView= (TextView) rowView.findViewById( R.id.sight_horiz_value );
					CulturondaUtilityLib.setFontKevit_KvRg( getActivity(), valueView );
					String imgTmpTag= "IMG_MUSEO";
					// A marker row drops its value text view and shows a badge image instead. A
					// tap opens the linked page through an ACTION_VIEW intent.
					if(orizzObj.descr.equals( imgTmpTag )){//se è l'immagine del MuseumMobil
						rowView.removeView(valueView);
						ImageView v= new ImageView(getActivity());
						v.setImageResource(R.drawable.museum_mobil);
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
										Uri.parse( getActivity().getString(R.string.urlMuseumMobil)));
								startActivity(browserIntent);	
							}
						});
						rowView.addView(v);
					} else if( orizzObj.descr.equals("Wine_Pass")){
						rowView.removeView( valueView );
						ImageView v= new ImageView( getActivity() );
						v.setImageResource(R.drawable.wine_pass_2x);
						v.setOnClickListener( new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
										Uri.parse( getActivity().getString(R.string.urlWINEpass)));
								startActivity(browserIntent);	
							}
						});
						rowView.addView(v);
					} else {
						valueView.setText(orizzObj.descr);
					}
					tableLayout.addView( rowView );
					
				}//end for
				
				//al click scrive nel log il tag della vista cliccata
				tableLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The listener sits on the whole table, so the tag it logs is the table's
						// own, not that of a row.
						String tag= (String) v.getTag();
					    Log.d("MyLog", "Tag [ " + tag + "]");
					}
				});
				listView.addHeaderView( tableLayout );
			}//end if ORIZZ
			

			// Copies the long entries into a fresh list that is handed to the adapter.
			List<MyObj> list = new ArrayList<MyObj>();
			for (MyObj obj: objVert) {
				  list.add(obj);
			}
			
			
			MySimpleArrayAdapterLib  adapter = new MySimpleArrayAdapterLib (
					getActivity(), list);
			listView.setAdapter(adapter);
		}

		@Override
		public final void onActivityCreated(Bundle savedInstanceState) {
			// Only forwards to the overridable no-argument build once the framework step has run,
			// so getActivity and getView are ready.
			super.onActivityCreated(savedInstanceState);
			onActivityCreated();
		}
	}
	
	//Tabella di sotto riga per INFO
	public static class MySimpleArrayAdapterLib extends ArrayAdapter<MyObj> {
		  private final Context context;
		  /**
		   * The same list the ArrayAdapter was built with; getView reads entries from it by
		   * position.
		   */
		  private final List<MyObj> list;
		 
		public MySimpleArrayAdapterLib (Context context, List<MyObj> list ) {
			super(context, R.layout.list_item_sight_info, list);
			this.context = context;
			this.list = list;
		 }
		 
		 @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
			  LayoutInflater inflater = (LayoutInflater) 
					  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		      // Each call inflates a new row, then fills in the uppercased label and the detail
		      // text of the entry at that position.
		      View rowView = inflater.inflate(R.layout.
		    		  list_item_sight_info, parent, false);
		      //Riga 1
		      final MyObj myObj= list.get(position);
		      TextView textLabel= (TextView) rowView.findViewById(R.id.sight_info_textLabel);
		      CulturondaUtilityLib.setFontKevit_KvRg(context, textLabel);
		      textLabel.setText(myObj.voce.toUpperCase());
		      
		      //Riga 2
		      TextView detailTextLabel= (TextView) rowView.
		    		  findViewById(R.id.sight_info_detailTextLabel);
		      CulturondaUtilityLib.setFontKevit_KvRg(context, detailTextLabel);
		      detailTextLabel.setText(myObj.descr);
		 
		      return rowView;
		 }
	}	

	//pagina vuota di default
	private static class PageViewLib extends Fragment {
		@Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        setUserVisibleHint(true);
	    }

		/**
		 * The public no-argument constructor lets the system re-create the page. The bottom
		 * adapter shows this page for every tab or position it has no content for.
		 */
		public PageViewLib() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_sight_pagedview, null);
		}
	}

}
