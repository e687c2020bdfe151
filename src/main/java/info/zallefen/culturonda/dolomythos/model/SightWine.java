/*
 * Describes one sight for the map: its texts, contact details, accessibility values, category id
 * and up to nine extra GPS points with their own descriptions. getAllPoints turns one record into
 * a list of map items: the sight itself first, then one new SightWine for each extra point in use.
 * The map screen uses that list when it shows a single sight.
 */
package info.zallefen.culturonda.dolomythos.model;

import info.zallefen.culturonda.lib.model.MapOverlayItem;

import java.util.ArrayList;

public class SightWine extends MapOverlayItem {
	public String title;
	public float latitude;
	public float longitude;
	public String descr;
	public String parking;
	public String howtoarrive;

	public int museummobil;
	public int accessible;
	public int bikemobil;

	/**
	 * Nine numbered coordinate pairs; getAllPoints treats a latitude of 0 as an empty slot and
	 * then ignores its longitude.
	 */
	public float sig_gps_latitude_1;
	public float sig_gps_longitude_1;

	public float sig_gps_latitude_2;
	public float sig_gps_longitude_2;

	public float sig_gps_latitude_3;
	public float sig_gps_longitude_3;

	public float sig_gps_latitude_4;
	public float sig_gps_longitude_4;

	public float sig_gps_latitude_5;
	public float sig_gps_longitude_5;

	public float sig_gps_latitude_6;
	public float sig_gps_longitude_6;

	public float sig_gps_latitude_7;
	public float sig_gps_longitude_7;

	public float sig_gps_latitude_8;
	public float sig_gps_longitude_8;

	public float sig_gps_latitude_9;
	public float sig_gps_longitude_9;

	/**
	 * Each description matches the coordinate pair with the same number and is passed as the page
	 * argument of the point constructor.
	 */
	public String gps_descr_1;
	public String gps_descr_2;
	public String gps_descr_3;
	public String gps_descr_4;
	public String gps_descr_5;
	public String gps_descr_6;
	public String gps_descr_7;
	public String gps_descr_8;
	public String gps_descr_9;

	public int visitminutes;
	public String email;
	public String phone;
	/**
	 * Category id; the map screen adds each item to the overlay at index sig_top_id - 1, so 1
	 * picks the first category.
	 */
	public int sig_top_id;
	public String email2;
	public String phone2;
	public String website;
	public String website2;
	public int sig_id;
	public String intro;
	public String opening;
	public int nImg;
	public double distance;

	public SightWine() {
		super();
	}

	/**
	 * Used for the extra GPS points, whose other fields keep their defaults (0 or null) except
	 * sig_top_id, which the caller sets.
	 */
	public SightWine(float latitude, float longitude, String page, String description) {
		super(latitude, longitude, page, description);

	}

	/**
	 * Slots are checked in order 1 to 9, so with slots 1 and 3 set the result is this object,
	 * point 1 and point 3 (size 3).
	 */
	public ArrayList<SightWine> getAllPoints() {
		ArrayList<SightWine> arr = new ArrayList<SightWine>();
		arr.add(this);

		SightWine extraPoint;

		// The slot is used only when the latitude differs from 0, even if the longitude is set.
		if (sig_gps_latitude_1 != 0) {
			extraPoint = new SightWine(sig_gps_latitude_1, sig_gps_longitude_1, gps_descr_1, "");
			// Copying the category keeps the extra point in the same map overlay as its parent.
			extraPoint.sig_top_id = sig_top_id;
			arr.add(extraPoint);
		}
		if (sig_gps_latitude_2 != 0) {
			extraPoint = new SightWine(sig_gps_latitude_2, sig_gps_longitude_2, gps_descr_2, "");
			extraPoint.sig_top_id = sig_top_id;
			arr.add(extraPoint);
		}
		if (sig_gps_latitude_3 != 0) {
			extraPoint = new SightWine(sig_gps_latitude_3, sig_gps_longitude_3, gps_descr_3, "");
			extraPoint.sig_top_id = sig_top_id;
			arr.add(extraPoint);
		}
		if (sig_gps_latitude_4 != 0) {
			extraPoint = new SightWine(sig_gps_latitude_4, sig_gps_longitude_4, gps_descr_4, "");
			extraPoint.sig_top_id = sig_top_id;
			arr.add(extraPoint);
		}
		if (sig_gps_latitude_5 != 0) {
			extraPoint = new SightWine(sig_gps_latitude_5, sig_gps_longitude_5, gps_descr_5, "");
			extraPoint.sig_top_id = sig_top_id;
			arr.add(extraPoint);
		}
		if (sig_gps_latitude_6 != 0) {
			extraPoint = new SightWine(sig_gps_latitude_6, sig_gps_longitude_6, gps_descr_6, "");
			extraPoint.sig_top_id = sig_top_id;
			arr.add(extraPoint);
		}
		if (sig_gps_latitude_7 != 0) {
			extraPoint = new SightWine(sig_gps_latitude_7, sig_gps_longitude_7, gps_descr_7, "");
			extraPoint.sig_top_id = sig_top_id;
			arr.add(extraPoint);
		}
		if (sig_gps_latitude_8 != 0) {
			extraPoint = new SightWine(sig_gps_latitude_8, sig_gps_longitude_8, gps_descr_8, "");
			extraPoint.sig_top_id = sig_top_id;
			arr.add(extraPoint);
		}
		if (sig_gps_latitude_9 != 0) {
			extraPoint = new SightWine(sig_gps_latitude_9, sig_gps_longitude_9, gps_descr_9, "");
			extraPoint.sig_top_id = sig_top_id;
			arr.add(extraPoint);
		}

		return arr;

	}

}
