/*
 * Shows one event's detail screen, with a photo pager on top and a three-tab pager below for
 * description, map and info. onActivityCreated takes the event from
 * EventsActivity.eventDocumentUsed. It builds a PhotoAdapter, whose PhotoView pages share the
 * static PhotoAdapter.arrayImg bitmap cache so each image is downloaded once per adapter. It also
 * builds a BottomAdapter, whose tabs are created from the same event. The description and info
 * pages copy the texts they need into fragment arguments and rebuild a local EventDocument from
 * them in onCreate. The info page splits its entries into a header table and list rows, the rows
 * drawn by MySimpleArrayAdapter, while analytics start and stop follow the fragment's onStart and
 * onStop.
 */
package info.zallefen.culturonda.dolomythos.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.map.EventsMapFragmentActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.EventsActivity;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.model.EventDocument;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Requires EventsActivity.eventDocumentUsed, with its images list, to be set before this
 * fragment's activity is created, since both are read without a check.
 */
public class EventListFragment extends SherlockFragment {

    public final static String TAG = "EventListFragment";
    /**
     * Refers to the same object held in EventsActivity.eventDocumentUsed, not a copy, so changes
     * to either are seen by both.
     */
    public EventDocument mEventDocument;
    /**
     * Set in onCreateView, which the fragment lifecycle runs before onStart, so the tracker calls
     * in onStart and onStop get a non-null activity.
     */
    private FragmentActivity fa;
    private CirclePageIndicator circlePageIndicator;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Reports the host activity to the tracker as started; paired with activityStop in onStop
        // so the session covers the time the fragment is started.
        EasyTracker.getInstance(fa).activityStart(fa);
    }

    @Override
    public void onStop() {
        super.onStop();

        EasyTracker.getInstance(fa).activityStop(fa);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fa = getActivity();
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_sight, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int sigId;


        Bundle b = getActivity().getIntent().getExtras();
        if (b != null)
            sigId = b.getInt("sigId");


        // The log line below reads Title from this object, so the static field must be non-null by
        // this point.
        mEventDocument = EventsActivity.eventDocumentUsed;
        Log.i("MyLog", "onCreate " + this.mEventDocument.Title);


        // Top
        View rootView = getView();
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.sight_pager_top);
        // Creating the adapter replaces the static image cache with an empty array sized to this
        // event's images.
        PhotoAdapter pagerAdapter = new PhotoAdapter(mEventDocument, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        circlePageIndicator = (CirclePageIndicator) getView().findViewById(R.id.sight_pager_top_indicator);
        circlePageIndicator.setViewPager(viewPager);
        // With zero or one photo there is nothing to page between, so the dots are hidden;
        // INVISIBLE keeps their space in the layout.
        if (mEventDocument.images.size() <= 1)
            circlePageIndicator.setVisibility(View.INVISIBLE);


        // Bottom
        viewPager = (ViewPager) rootView.findViewById(R.id.sight_pager_bottom);
        // The activity is passed so the adapter can read tab titles from string resources.
        BottomAdapter bottomAdapter = new BottomAdapter(mEventDocument, getFragmentManager(), getActivity());
        viewPager.setAdapter(bottomAdapter);
        final TitlePageIndicator titlePageIndicator = (TitlePageIndicator)
                rootView.findViewById(R.id.sight_pager_bottom_tab_indicator);
        titlePageIndicator.setViewPager(viewPager);
        titlePageIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);

    }


    /**
     * Fixed three tabs: 0 description, 1 map, 2 info. Without an event every position falls back
     * to an empty PageView.
     */
    private class BottomAdapter extends FragmentPagerAdapter {
        private EventDocument mEventDocument;
        private Activity mActivity;

        public BottomAdapter(FragmentManager fm) {
            this(null, fm, null);
        }


        public BottomAdapter(EventDocument eventDocument, FragmentManager fm, Activity activity) {
            super(fm);
            this.mEventDocument = eventDocument;
            this.mActivity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Builds a new fragment on each call; FragmentPagerAdapter calls getItem only when no
            // fragment for that position is already attached.
            if (position == 0 && mEventDocument != null) {
                fragment = new DescriptionFragment(mEventDocument);
            } else if (position == 1 && mEventDocument != null) {
                fragment = new EventsMapFragmentActivity.MappaFragment(mEventDocument);
            } else if (position == 2 && mEventDocument != null) {
                fragment = new InfoFragment(mEventDocument);
            } else
                fragment = new PageView();
            return fragment;
        }


        @Override
        public int getCount() {
            // Must match the three positions handled in getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returned unchanged for any position outside 0 to 2.
            String strRet = "Error";

            switch (position) {
                case 0:
                    strRet = mActivity.getString(R.string.Detail_Descr).toUpperCase();
                    break;
                case 1:
                    strRet = mActivity.getString(R.string.Detail_Map).toUpperCase();
                    break;
                case 2:
                    strRet = mActivity.getString(R.string.Detail_Info).toUpperCase();
                    break;
            }

            return strRet;
        }
    }

    /**
     * Shows the title and description of one event. The subtitle view from the layout is not used.
     * The texts travel in the arguments, so the system can re-create the page with its no-argument
     * constructor.
     */
    public static class DescriptionFragment extends Fragment {
        /**
         * Holds only Title and Description, rebuilt from the arguments in onCreate.
         */
        private EventDocument mEventDocument;

        /**
         * Used by the system when it re-creates the page; the arguments bundle set earlier is
         * restored before onCreate runs.
         */
        public DescriptionFragment() {
        }

        public DescriptionFragment(EventDocument eventDocument) {
            Bundle args = new Bundle();
            args.putString("title", eventDocument.Title);
            args.putString("description", eventDocument.Description);
            setArguments(args);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fresh EventDocument with just the two texts lets the page behave the same whether
            // it was newly built or re-created.
            mEventDocument = new EventDocument();
            mEventDocument.Title = getArguments().getString("title");
            mEventDocument.Description = getArguments().getString("description");
        }

        // 0 Description
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_sight_description, null);
        }


        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            TextView titleField = (TextView) getView().findViewById(R.id.sight_description_textLabel);
            CulturondaUtility.setFontKevit_KvBd(getActivity(), titleField);
            titleField.setText(mEventDocument.Title);


            TextView subtitleField = (TextView) getView().findViewById(R.id.sight_description_subtitle);
            // Il sottotitolo viene nascosto e rimosso dal layout
            subtitleField.setVisibility(View.INVISIBLE);
            LinearLayout descriptionLayout = (LinearLayout) getView().findViewById(R.id.sight_description_linear_layout);
            // Taking the view out of its parent frees its space, which hiding alone would leave as
            // a blank gap.
            descriptionLayout.removeView(subtitleField);

            TextView detailField = (TextView) getView().findViewById(R.id.sight_description_detailTextLabel);
            CulturondaUtility.setFontKevit_KvRg(getActivity(), detailField);
            detailField.setText(mEventDocument.Description);
        }
    }

    /**
     * Empty placeholder page that BottomAdapter returns when it has no event.
     */
    private static class PageView extends Fragment {
        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            setUserVisibleHint(true);
        }

        // default constructor.
        public PageView() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_sight_pagedview, null);
        }

    }


    /**
     * Builds two kinds of entries. Horizontal ones (place, phone, email, homepage, organizer) go
     * in a table used as the list header. Vertical ones (getting there) go in the list rows. The
     * texts travel in the arguments, so the system can re-create the page with its no-argument
     * constructor.
     */
    public static class InfoFragment extends Fragment {
        private EventDocument mEventDocument;
        /**
         * objOrizz feeds the header table, objVert feeds the list adapter, and objAll collects
         * both in the order entries are found.
         */
        public ArrayList<MyObj> objVert;
        public ArrayList<MyObj> objOrizz;
        public ArrayList<MyObj> objAll;

        public InfoFragment() {
        }

        public InfoFragment(EventDocument eventDocument) {
            Bundle args = new Bundle();
            // Reads eventLocation and organizer directly, so both must be present on the event
            // passed in.
            args.putString("place", eventDocument.eventLocation.text);
            args.putString("phone", eventDocument.eventLocation.Phone);
            args.putString("email", eventDocument.eventLocation.EMail);
            args.putString("homePage", eventDocument.eventLocation.HomePage);
            args.putString("organizer", eventDocument.organizer.text);
            args.putString("gettingThere", eventDocument.GettingThere);
            setArguments(args);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            // Assigns into eventLocation and organizer directly, so a new EventDocument must
            // already hold both objects.
            mEventDocument = new EventDocument();
            mEventDocument.eventLocation.text = args.getString("place");
            mEventDocument.eventLocation.Phone = args.getString("phone");
            mEventDocument.eventLocation.EMail = args.getString("email");
            mEventDocument.eventLocation.HomePage = args.getString("homePage");
            mEventDocument.organizer.text = args.getString("organizer");
            mEventDocument.GettingThere = args.getString("gettingThere");
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_sight_info, null);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            LayoutInflater inflater = (LayoutInflater)
                    getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            String value;

            ListView lv = (ListView) getView().findViewById(R.id.sight_info_listView);
            //  Creo Le view per: Zona, telefono, email, homepage


            TableLayout tl = (TableLayout) inflater.inflate(R.layout.list_item_sight_info_up, null);

            // The lists are rebuilt on each call, so a re-created view does not repeat entries.
            this.objAll = new ArrayList<MyObj>();
            this.objVert = new ArrayList<MyObj>();
            this.objOrizz = new ArrayList<MyObj>();


            // Each entry is added only when its text is non-null and non-empty; an empty string
            // counts as absent.
            if (mEventDocument.eventLocation != null) {
                // Place
                value = mEventDocument.eventLocation.text;
                if (value != null && !value.equals("")) {
                    MyObj myObjTmp = new MyObj();
                    myObjTmp.voce = getResources().getString(R.string.eveLocTitle);
                    myObjTmp.descr = value;
                    myObjTmp.myType = MyType.ORIZZ;
                    // false makes the row clear its value's auto-link mask; entries left at the
                    // default true keep whatever mask the row layout sets.
                    myObjTmp.autolink = false;
                    this.objOrizz.add(myObjTmp);
                    this.objAll.add(myObjTmp);
                }

                // Phone
                value = mEventDocument.eventLocation.Phone;
                if (value != null && !value.equals("")) {
                    MyObj myObjTmp = new MyObj();
                    myObjTmp.voce = getResources().getString(R.string.eveLocPhone);
                    myObjTmp.descr = value;
                    myObjTmp.myType = MyType.ORIZZ;
                    this.objOrizz.add(myObjTmp);
                    this.objAll.add(myObjTmp);
                }

                // Email
                value = mEventDocument.eventLocation.EMail;
                if (value != null && !value.equals("")) {
                    MyObj myObjTmp = new MyObj();
                    myObjTmp.voce = getResources().getString(R.string.eveLocEmail);
                    myObjTmp.descr = value;
                    myObjTmp.myType = MyType.ORIZZ;
                    this.objOrizz.add(myObjTmp);
                    this.objAll.add(myObjTmp);
                }

                // Homepage
                value = mEventDocument.eventLocation.HomePage;
                if (value != null && !value.equals("")) {
                    MyObj myObjTmp = new MyObj();
                    myObjTmp.voce = getResources().getString(R.string.eveLocHomePage);
                    myObjTmp.descr = value;
                    myObjTmp.myType = MyType.ORIZZ;
                    this.objOrizz.add(myObjTmp);
                    this.objAll.add(myObjTmp);
                }
            }

            // Organizer
            if (mEventDocument.organizer != null) {
                value = mEventDocument.organizer.text;
                if (value != null && !value.equals("")) {
                    MyObj myObjTmp = new MyObj();
                    myObjTmp.voce = getResources().getString(R.string.eveLocOrgTitle);
                    myObjTmp.descr = value;
                    myObjTmp.myType = MyType.ORIZZ;
                    myObjTmp.autolink = false;
                    this.objOrizz.add(myObjTmp);
                    this.objAll.add(myObjTmp);
                }
            }

            // GettingThere
            value = mEventDocument.GettingThere;
            if (value != null && !value.equals("")) {
                MyObj myObjTmp = new MyObj();
                myObjTmp.voce = getResources().getString(R.string.How_to_arrive);
                myObjTmp.descr = value;
                // VERT sends this entry to the list rows instead of the header table.
                myObjTmp.myType = MyType.VERT;
                this.objVert.add(myObjTmp);
                this.objAll.add(myObjTmp);
            }

            TableRow tr;
            // In base al tipo inserisco la riga opportuna
            // prima tratto gli oriz
            if (objOrizz.size() > 0) {
                for (int i = 0; i < objOrizz.size(); i++) {
                    MyObj myObjTmp = objOrizz.get(i);

                    // Separator line
                    if (i != 0) {
                        tr = (TableRow) inflater.inflate(R.layout.list_item_sight_info_dashedrow, null);
                        tl.addView(tr);
                    }

                    // Description row
                    tr = (TableRow) inflater.inflate(R.layout.list_item_sight_info_descriptionrow, null);
                    TextView tv_title = (TextView) tr.findViewById(R.id.sight_horiz_title);
                    CulturondaUtility.setFontKevit_KvRg(getActivity(), tv_title);
                    tv_title.setText(myObjTmp.voce.toUpperCase());
                    tr.setTag(myObjTmp.tag);
                    TextView tv_value = (TextView) tr.findViewById(R.id.sight_horiz_value);
                    CulturondaUtility.setFontKevit_KvRg(getActivity(), tv_value);
                    if (!myObjTmp.autolink) {
                        // A mask of 0 turns off link detection for this value.
                        tv_value.setAutoLinkMask(0);
                    }


                    // Se museo mobile allora al posto che il valore inserisco un immagine
                    if (myObjTmp.descr.equals("IMG_MUSEO")) {
                        tr.removeView(tv_value);
                        ImageView viewTmp = new ImageView(getActivity());
                        viewTmp.setImageResource(R.drawable.museum_mobil);
                        // Listener per andare al link del museo mobile
                        viewTmp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getString(R.string.urlMuseumMobil)));
                                startActivity(browserIntent);
                            }
                        });
                        tr.addView(viewTmp);
                    } else
                        tv_value.setText(myObjTmp.descr);

                    tl.addView(tr);
                }
                tl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = (String) v.getTag();
                    }
                });

                // Added before setAdapter below, the order older ListView versions need for header
                // views.
                lv.addHeaderView(tl);
            }

            // poi gli vert
            MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(getActivity(), this.objVert.toArray(), getActivity());
            lv.setAdapter(adapter);


        }
    }

    /**
     * Draws each MyObj as a row with an upper-cased label and its value.
     */
    public static class MySimpleArrayAdapter extends ArrayAdapter<Object> {
        private final Context context;
        private final Object[] mArray;
        private Activity activity;

        public MySimpleArrayAdapter(Context context, Object[] array, Activity act) {
            super(context, R.layout.list_item_sight_info, array);
            this.context = context;
            this.mArray = array;
            this.activity = act;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with false applies the row's layout parameters without attaching it;
            // ListView attaches the returned view itself.
            View rowView = inflater.inflate(R.layout.list_item_sight_info, parent, false);
            // The cast holds because InfoFragment fills the array from objVert only.
            MyObj myObj = (MyObj) this.mArray[position];
            TextView tv_title = (TextView) rowView.findViewById(R.id.sight_info_textLabel);
            CulturondaUtility.setFontKevit_KvRg(activity, tv_title);
            tv_title.setText(myObj.voce.toUpperCase());

            TextView tv_value = (TextView) rowView.findViewById(R.id.sight_info_detailTextLabel);
            CulturondaUtility.setFontKevit_KvRg(activity, tv_value);
            tv_value.setText(myObj.descr);
            return rowView;
        }
    }

    /**
     * One info entry: voce is the label, shown upper-cased, descr the value, autolink whether the
     * value keeps link detection, myType which container it goes in.
     */
    public static class MyObj {
        public String voce;
        public String descr;
        public String tag;
        public boolean autolink = true;
        public MyType myType;
    }


    /**
     * ORIZZ entries go in the header table, VERT entries in the list rows.
     */
    public enum MyType {ORIZZ, VERT, ORIZZ_IMG}


    /**
     * Creates every PhotoView page up front in the constructor and hands them out by position.
     */
    private static class PhotoAdapter extends FragmentPagerAdapter {
        private ArrayList<PhotoView> photoViews;

        private EventDocument mEventDocument;
        /**
         * Static, so PhotoView reaches it without a reference to the adapter; indexed by image
         * position, one slot per image of the current event.
         */
        public static Bitmap arrayImg[];
        private int j = 1;

        public PhotoAdapter(FragmentManager fm) {
            this(null, fm);
        }

        public PhotoAdapter(EventDocument ed, FragmentManager fm) {
            super(fm);
            this.mEventDocument = ed;
            Log.i("MyLog", "PhotoAdapter");
            // With an empty images list photoViews stays null, and getCount then returns 0, so the
            // pager does not call getItem.
            if (mEventDocument.images != null && mEventDocument.images.size() > 0) {
                Log.i("MyLog", "PhotoAdapter mEventDocument.images != null && mEventDocument.images.size() > 0");
                arrayImg = new Bitmap[mEventDocument.images.size()];
                photoViews = new ArrayList<PhotoView>();
                for (int i = 0; i < mEventDocument.images.size(); i++) {
                    photoViews.add(new PhotoView(mEventDocument, i));
                }
            }
        }

        @Override
        public int getCount() {
            return mEventDocument.images.size();
        }

        @Override
        public Fragment getItem(int position) {
            return photoViews.get(position);
        }

    }

    // Fragments
    public static class PhotoView extends Fragment {
        private EventDocument mEventDocument;
        private int mPosition;
        String urlImage;
        private ImageView mImgView = null;


        /**
         * Reads the image URL at pos right away, so pos must be a valid index into the images
         * list. Position and URL travel in the arguments, so the system can re-create the page with
         * the no-argument constructor.
         */
        public PhotoView(EventDocument ed, int pos) {
            this.mEventDocument = ed;
            this.mPosition = pos;

            urlImage = mEventDocument.images.get(mPosition).url;
            Bundle args = new Bundle();
            args.putInt("position", mPosition);
            args.putString("url", urlImage);
            setArguments(args);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Restores position and URL from the arguments, which also covers pages re-created
            // through the no-argument constructor, where mEventDocument stays null.
            mPosition = getArguments().getInt("position");
            urlImage = getArguments().getString("url");
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            setUserVisibleHint(true);
        }


        public PhotoView() {
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_photo_view, null);
        }


        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            mImgView = (ImageView) getView().findViewById(R.id.photo_imageView);

            DownloadImageTask downloadTask;
            // Uses the cached bitmap when this page's image was already downloaded, for example
            // when swiping back to page 0 after it loaded; otherwise it starts a background
            // download into the cache.
            if (PhotoAdapter.arrayImg[mPosition] != null) {
                mImgView.setImageBitmap(PhotoAdapter.arrayImg[mPosition]);
            } else {
                downloadTask = new DownloadImageTask(mPosition, mImgView);
                downloadTask.execute(urlImage);
            }

            // Set to fill the image space
            mImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            mImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


        }

        // Download Bitmap
        class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
            /**
             * Slot in the cache that this download fills.
             */
            int index;
            Bitmap mBitmap = null;
            ImageView mImageView;
            // The cache of the event this download belongs to, even if another event's adapter
            // has replaced PhotoAdapter.arrayImg by the time it finishes.
            Bitmap[] mCache = PhotoAdapter.arrayImg;

            public DownloadImageTask(int index, ImageView imageView) {
                Log.i("MyLog", "DownloadImageTask index" + index + " " + this);
                this.index = index;
                this.mImageView = imageView;
            }

            /**
             * Runs off the UI thread; a failure to open or read the URL is logged and null is
             * returned, and decodeStream also yields null for data it cannot decode.
             */
            protected Bitmap doInBackground(String... urls) {
                String urldisplay = urls[0];
                mBitmap = null;
                try {
                    InputStream in = new URL(urldisplay).openStream();
                    mBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
                return mBitmap;
            }

            /**
             * Runs on the UI thread. A null result is stored too, so the next time the page is
             * shown its slot is empty and the download is tried again.
             */
            protected void onPostExecute(Bitmap result) {
                Log.i("MyLog", "onPostExecute Image downloaded!");
                mCache[index] = mBitmap;
                this.mImageView.setImageBitmap(mCache[index]);
            }
        }


    }


}
