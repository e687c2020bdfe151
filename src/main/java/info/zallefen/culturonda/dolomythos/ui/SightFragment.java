/*
 * Adapts the generic SightFragmentLib detail screen to SightWine records. It supplies the database
 * lookup, the photo and tab adapters, and the per-field accessors that the base pages call.
 * setPhotoAdapter wires the top photo pager and its indicator, getAdapter gives the
 * description/map/info tabs, and PhotoView turns a sight and image position into an assets path.
 */
package info.zallefen.culturonda.dolomythos.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.map.MapFragmentActivity;
import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.ui.SightFragmentLib;

/**
 * Pager di tutti i Fragments
 */
public class SightFragment extends SightFragmentLib<SightWine> {

    @Override
    protected SightWine getSightById(Activity activity, int id) {
        // Looks the sight up by id in the local database through DBFunctions.
        return DBFunctions.getSightWithId(activity, id);
    }

    @Override
    protected void setPhotoAdapter(ViewPager viewPager, CirclePageIndicator indicator, FragmentManager fm) {
        PhotoAdapter pagerAdapter = new PhotoAdapter(mSight, fm);
        viewPager.setAdapter(pagerAdapter);

        indicator.setViewPager(viewPager);
        // With zero or one image the dots are hidden; INVISIBLE keeps their space in the layout.
        if (pagerAdapter.getCount() <= 1)
            indicator.setVisibility(View.INVISIBLE);
    }

    @Override
    protected FragmentPagerAdapter getAdapter(SightWine sight, FragmentManager fm, Activity activity) {
        return new BottomAdapter(sight, fm, activity);
    }


    public static class BottomAdapter extends SightFragmentLib.BottomAdapterLib<SightWine> {

        public BottomAdapter(FragmentManager fm) {
            super(fm);
        }

        public BottomAdapter(SightWine sight, FragmentManager fm, Activity activity) {
            super(sight, fm, activity);
        }


        @Override
        protected Fragment getDescriptionFragment(SightWine sight) {
            return new DescriptionFragment(sight);
        }

        @Override
        protected Fragment getMapFragment(SightWine sight) {
            // The map page receives only the sight's id, not the whole record.
            return new MapFragmentActivity.MappaFragment(sight.sig_id);
        }

        @Override
        protected Fragment getInfoFragment(SightWine sight) {
            return new InfoFragment(sight);
        }
    }

    /**
     * The lint check for fragments is silenced because this class has only a constructor that
     * takes a sight.
     */
    @SuppressLint("ValidFragment")
    public static class DescriptionFragment extends SightFragmentLib.DescriptionFragmentLib<SightWine> {
        public DescriptionFragment(SightWine sight) {
            super(sight);
        }

        @Override
        protected void setTitle(TextView titleView, SightWine sight) {
            titleView.setText(sight.title);
        }

        @Override
        protected void setSubtitle(TextView subtitleView, SightWine sight) {
            subtitleView.setText(sight.intro);
        }

        @Override
        protected void setDetailTextView(TextView detailView, SightWine sight) {
            detailView.setText(sight.descr);
        }
    }

    @SuppressLint("ValidFragment")
    public static class InfoFragment extends SightFragmentLib.InfoFragmentLib<SightWine> {
        public InfoFragment(SightWine sight) {
            super(sight);
        }


        @Override
        protected String getDurata(SightWine sight, String[] arrayValueFixView) {
            return CulturondaUtility.getDurata2(sight.visitminutes, arrayValueFixView, -1.0);
        }

        @Override
        protected String getPhone(SightWine sight) {
            return sight.phone;
        }

        @Override
        protected String getPhone2(SightWine sight) {
            return sight.phone2;
        }

        @Override
        protected String getEmail(SightWine sight) {
            return sight.email;
        }

        @Override
        protected String getEmail2(SightWine sight) {
            return sight.email2;
        }

        @Override
        protected String getWebsite(SightWine sight) {
            return sight.website;
        }

        @Override
        protected String getWebsite2(SightWine sight) {
            return sight.website2;
        }

        @Override
        protected int getMuseummobil(SightWine sight) {
            return sight.museummobil;
        }

        @Override
        protected int getAccessible(SightWine sight) {
            // Fixed -1 for every sight; no field of the record is read.
            return -1;
        }

        @Override
        protected String getOpening(SightWine sight) {
            return sight.opening;
        }

        @Override
        protected String getHowToArrive(SightWine sight) {
            return sight.howtoarrive;
        }

        @Override
        protected String getParking(SightWine sight) {
            return sight.parking;
        }
    }

    public static class PhotoAdapter extends SightFragmentLib.PhotoAdapterLib<PhotoView, SightWine> {
        public PhotoAdapter(FragmentManager fm) {
            super(fm);
        }

        public PhotoAdapter(SightWine sight, FragmentManager fm) {
            super(sight, fm);
        }

        @Override
        protected int getN_Img(SightWine sight) {
            // The image count comes from the record's nImg field, not from a list of images.
            return sight.nImg;
        }

        @Override
        protected PhotoView getPhotoViewFragment(SightWine sight, int index) {
            return new PhotoView(sight, index);
        }
    }

    @SuppressLint("ValidFragment")
    public static class PhotoView extends SightFragmentLib.PhotoViewLib<SightWine> {
        public PhotoView() {
        }

        public PhotoView(SightWine sight, int pos) {
            super(sight, pos);
        }

        @Override
        protected int getSig_id(SightWine sight) {
            return sight.sig_id;
        }

        @Override
        protected int getSig_top_id(SightWine sight) {
            return sight.sig_top_id;
        }

        @Override
        protected int get_min_sig_id(SightWine sight) {
            // Database query for the lowest sight id in this sight's topic, used to name the asset
            // folder; it calls getActivity(), so the fragment must be attached.
            return DBFunctions.getMinSightIdByTopicId(getActivity(), sight.sig_top_id);
        }

        @Override
        protected String getImgPathAssets(int topic_id, int pos, int min_sig_id) {
            // The position is zero-based but files are numbered from 1, and the folder uses the
            // topic's lowest sight id: topic 3, position 0 and min_sig_id 12 give
            // content/topic3/sight12/img1.jpg.
            return "content/topic" + topic_id + "/sight" + min_sig_id + "/img" + (pos + 1) + ".jpg";
        }
    }
}
