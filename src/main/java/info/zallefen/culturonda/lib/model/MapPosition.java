/*
 * Keeps a position's latitude and longitude both as the raw strings and as parsed doubles;
 * toString prints the strings.
 */
package info.zallefen.culturonda.lib.model;

import android.util.Log;

/**
 * Classe che serve per descrivere la posizione di un Event objectType
 *
 */
public class MapPosition {
	public String Latitude;
	public String Long;
	
	public double latitude;
	public double longitude;
	
	public void setLatitude(String l){
		Latitude = l;
		try{
			// On null or non-numeric input the error is logged and latitude keeps its previous
			// value, which is 0 if it was never set. The raw string is still stored.
			latitude = Double.parseDouble(Latitude);
		}catch(Exception ex){
			Log.e("MyLog","setLatitude ",ex);
		}
	}
	public void setLongitude(String l){
		Long = l;
		try{
			// Same rule as setLatitude: a failed parse leaves longitude unchanged.
			longitude = Double.parseDouble(Long);
		}catch(Exception ex){
			Log.e("MyLog","setLatitude ",ex);
		}
	}
	
	
	@Override
	public String toString(){
		return String.format("MapPosition Latitude = %1$s, Long = %2$s",Latitude,Long);
	}
}
