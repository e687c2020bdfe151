/*
 * Describes one sight with contact, access and visit data, its own marker position, and up to nine
 * extra GPS points, each with a description. getAllPoints turns those extra points into separate
 * Sight markers that share the parent's sig_top_id, so a sight and its points can be drawn
 * together.
 */
package info.zallefen.culturonda.lib.model;

import java.util.ArrayList;

public class Sight extends MapOverlayItem{
	public int sig_id;
	public String title;
	public String descr;
	public String phone;
	public String phone2;
	public String email;
	public String email2;
	public String website;
	public String website2;
	public String opening;
	public String parking;
	public String howtoarrive;
	public String intro;
	public int bikemobil;
	public int accessible;
	public int winePass = 0;//TODO riga stub
	public int museummobil;
	public String website_;
	/**
	 * These float fields are separate from the inherited geoPoint; the float constructor sets only
	 * geoPoint and leaves them at 0.
	 */
	public float longitude;
	public float latitude;
	/**
	 * Numero di immagini associate a questo sight punto
	 */
	public int nImg;
	
	/**
	 * Nine slots of latitude, longitude and description. A slot counts as used only when its
	 * latitude is non-zero, so a point on the equator is dropped while a zero longitude is kept.
	 */
	public float sig_gps_latitude_1;
	public float sig_gps_longitude_1;
	public String gps_descr_1;
	public float sig_gps_latitude_2;
	public float sig_gps_longitude_2;
	public String gps_descr_2;
	public float sig_gps_latitude_3;
	public float sig_gps_longitude_3;
	public String gps_descr_3;
	public float sig_gps_latitude_4;
	public float sig_gps_longitude_4;
	public String gps_descr_4;
	public float sig_gps_latitude_5;
	public float sig_gps_longitude_5;
	public String gps_descr_5;
	public float sig_gps_latitude_6;
	public float sig_gps_longitude_6;
	public String gps_descr_6;
	public float sig_gps_latitude_7;
	public float sig_gps_longitude_7;
	public String gps_descr_7;
	public float sig_gps_latitude_8;
	public float sig_gps_longitude_8;
	public String gps_descr_8;
	public float sig_gps_latitude_9;
	public float sig_gps_longitude_9;
	public String gps_descr_9;
	
	public int visitminutes;
	
	public int sig_top_id;
	public double distance;
	/**
	 * Leaves geoPoint, the titles and all slots at their defaults, so callers fill the fields
	 * after construction.
	 */
	public Sight(){
		super();
	}
	public Sight(float latitude, float longitude, String markerTitle, String markerSnippet){
		// The base class converts the degrees to a GeoPoint.
		super(latitude,longitude,markerTitle,markerSnippet);
	}

	/**
	 * Returns this sight first, then one new Sight for each used slot, in slot order, with empty
	 * gaps allowed. The list never has fewer than one element. The added points share sig_top_id,
	 * have an empty markerSnippet and keep sig_id 0.
	 */
	public ArrayList<Sight> getAllPoints(){
		ArrayList<Sight> array = new ArrayList<Sight>();
		// The list holds this same instance, not a copy, so changes made through the list affect
		// this sight.
		array.add(this);
		if (sig_gps_latitude_1 != 0){
			// The slot description becomes the marker title. For example, slot 2 with latitude
			// 46.5 and longitude 11.3 yields a marker at GeoPoint (46500000, 11300000).
			Sight tmp = new Sight(sig_gps_latitude_1, sig_gps_longitude_1, gps_descr_1, "");
			tmp.sig_top_id = this.sig_top_id;
			array.add(tmp);
		}
		if (sig_gps_latitude_2 != 0){
			Sight tmp = new Sight(sig_gps_latitude_2, sig_gps_longitude_2, gps_descr_2, "");
			tmp.sig_top_id = this.sig_top_id;
			array.add(tmp);
		}
		if (sig_gps_latitude_3 != 0){
			Sight tmp = new Sight(sig_gps_latitude_3, sig_gps_longitude_3, gps_descr_3, "");
			tmp.sig_top_id = this.sig_top_id;
			array.add(tmp);
		}
		if (sig_gps_latitude_4 != 0){
			Sight tmp = new Sight(sig_gps_latitude_4, sig_gps_longitude_4, gps_descr_4, "");
			tmp.sig_top_id = this.sig_top_id;
			array.add(tmp);
		}
		if (sig_gps_latitude_5 != 0){
			Sight tmp = new Sight(sig_gps_latitude_5, sig_gps_longitude_5, gps_descr_5, "");
			tmp.sig_top_id = this.sig_top_id;
			array.add(tmp);		
		}
		if (sig_gps_latitude_6 != 0){
			Sight tmp = new Sight(sig_gps_latitude_6, sig_gps_longitude_6, gps_descr_6, "");
			tmp.sig_top_id = this.sig_top_id;
			array.add(tmp);
		}
		if (sig_gps_latitude_7 != 0){
			Sight tmp = new Sight(sig_gps_latitude_7, sig_gps_longitude_7, gps_descr_7, "");
			tmp.sig_top_id = this.sig_top_id;
			array.add(tmp);
		}
		if (sig_gps_latitude_8 != 0){
			Sight tmp = new Sight(sig_gps_latitude_8, sig_gps_longitude_8, gps_descr_8, "");
			tmp.sig_top_id = this.sig_top_id;
			array.add(tmp);
		}
		if (sig_gps_latitude_9 != 0){
			Sight tmp = new Sight(sig_gps_latitude_9, sig_gps_longitude_9, gps_descr_9, "");
			tmp.sig_top_id = this.sig_top_id;
			array.add(tmp);
		}
		return array;
	}
}
