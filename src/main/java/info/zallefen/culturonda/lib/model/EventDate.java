package info.zallefen.culturonda.lib.model;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EventDate {

	//TODO non tenere il DateFormat qui, ma in una classe statica!

	public String Day;
	public Date dateDay;
	/**
	 * Parses Day lazily and caches the result. "MM.yyyy" is tried after "dd.MM.yyyy" and yields
	 * the first day of the month. If both fail it returns null and parses again on the next call.
	 */
	public Date getDate(){
		if (dateDay == null){
			try{
				SimpleDateFormat curFormater = new SimpleDateFormat("dd.MM.yyyy");
				dateDay = curFormater.parse(Day);
			}catch(ParseException ex){
				Log.d("MyLog","non si parsa!!!", ex);
			}catch(Exception ex){
				// Also catches the failure when Day is null.
				Log.d("MyLog","non si parsa!!!", ex);
			}
			// in mancanza del giorno si prova con mese e anno
			if (dateDay == null){
				try{
					SimpleDateFormat curFormater = new SimpleDateFormat("MM.yyyy");
					dateDay = curFormater.parse(Day);
				}catch(Exception ex){
					Log.d("MyLog","(2) non si parsa!!!", ex);
				}
			}
		}
		return dateDay;
	}

	public String Begin;
	public String End;
	public String EntranceAdmission;
	
	@Override
	public String toString(){
		return String.format("EventDate Day = %1$s", Day);
	}
	
}
