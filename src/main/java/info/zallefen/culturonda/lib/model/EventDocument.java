/*
 * Holds one parsed event: header and text fields, location, map position, organizer, dates, images
 * and topics, with a marker position inherited from MapOverlayItem. toString dumps every field for
 * logging, and getDurata scans the dates to report the first and last Day.
 */
package info.zallefen.culturonda.lib.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

public class EventDocument extends MapOverlayItem{

	public String DocId;
	public String DocOwner;
	public String DocOwnerName;
	public String DocAuthor;
	public String DocType;
	public String DocModified;
	public String DocPublished;
	public String DocLang;
	public String Title;
	public String Description;
	public String GettingThere;
	public String Ranking;

	/**
	 * The nested parts start as empty objects and lists, so callers can fill them without null
	 * checks.
	 */
	public EventLocation eventLocation = new EventLocation();
	public MapPosition mapPosition = new MapPosition();
	public Organizer organizer = new Organizer(); 

	public ArrayList<EventDate> eventDateArray = new ArrayList<EventDate>();
	public ArrayList<ImageEventDocument> images = new ArrayList<ImageEventDocument>();
	public ArrayList<String> topics = new ArrayList<String>();

	@Override
	public String toString(){
		String strTmp = "";
		//Informazioni in testa al file
		strTmp = String.format("EventDocument DocId = %1$s,\n DocOwner = %2$s,\n DocOwnerName = %3$s,\n DocAuthor = %4$s,\n DocType = %5$s,\n DocModified = %6$s,\n DocPublished = %7$s,\n DocLang = %8$s,\n", DocId,DocOwner,DocOwnerName,DocAuthor,DocType,DocModified,DocPublished,DocLang);
		strTmp += String.format("Title = %1$s,\n Description = %2$s,\n GettingThere = %3$s,\n Ranking = %4$s,\n eventLocation = %5$s\n, mapPosition = %6$s\n, organizer = %7$s\n", Title,Description,GettingThere,Ranking,eventLocation,mapPosition,organizer);
		strTmp += String.format("title: %1$s", Title);
		for (EventDate tmp_ : eventDateArray){
			// indexOf returns the first equal element, so a repeated entry prints the earlier
			// index.
			strTmp += String.format("eventDateArray[%1$d] : %2$s,\n", eventDateArray.indexOf(tmp_),tmp_);
		}
		for (ImageEventDocument tmp : images){
			strTmp += String.format("images[%1$d] : %2$s,\n", images.indexOf(tmp),tmp);
		}
		for (String tmp : topics){
			strTmp += String.format("topics[%1$d] : %2$s,\n", topics.indexOf(tmp),tmp);
		}
		return strTmp;
	}
	
	
	/**
	 * Restituisce la prima e l'ultima data dell'evento singoli, oppure specificando la String format restituisce la durata dell'evento opportunamente formattata
	 */
	public String getDurata(String format){
		Date min = null;
		Date tmp;
		long lMin = 0;
		long lTmp;
		long lMax = 0;
		String sMin = "";
		String sTmp;
		String sMax = "";
		// min, lMin and lMax are first set by the first date that parses. Later dates replace them
		// only when their time is strictly earlier or later, so ties keep the first Day seen.
		for (EventDate tmpEvent : eventDateArray){
			try{
				// A Day that fails both formats gives null here, so getTime throws and the catch
				// skips that entry.
				tmp = tmpEvent.getDate();
				lTmp = tmp.getTime();
				sTmp = tmpEvent.Day;
				if (min == null){
					min = tmp;
					lMin = lTmp;
					lMax = lTmp;
					sMin = sTmp;
					sMax = sTmp;
					continue;
				}

				if (lTmp < lMin){
					lMin = lTmp;
					min = tmp;
					sMin = sTmp;
				}
				if (lMax < lTmp){
					lMax = lTmp;
					sMax = sTmp;
				}
			}catch(Exception ex){
				Log.e("MyLog","",ex);
			}
		}

		// With no parsable dates, both strings stay empty. For example, Days that parse to times
		// 5, 1 and 10, with format "%1$s - %2$s", give the Day texts of times 1 and 10.
		return String.format(format,sMin,sMax);
	}
}
