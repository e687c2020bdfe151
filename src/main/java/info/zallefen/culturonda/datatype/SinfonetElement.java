/*
 * Holds a parsed response (documents, output, paging, result and state) and converts its documents
 * into the app's EventDocument model. getListEventDocument builds one EventDocument per Document,
 * in list order. Each one gets the Doc fields copied over and the texts, date collections, images,
 * GPS and addresses flattened into it. Text values have every "<br />" replaced with a newline.
 * Each call returns a new list, which is empty when no Document elements were parsed.
 */
package info.zallefen.culturonda.datatype;

import info.zallefen.culturonda.lib.model.EventDate;
import info.zallefen.culturonda.lib.model.EventDocument;
import info.zallefen.culturonda.lib.model.EventLocation;
import info.zallefen.culturonda.lib.model.ImageEventDocument;
import info.zallefen.culturonda.lib.model.MapPosition;
import info.zallefen.culturonda.lib.model.Organizer;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class SinfonetElement {
	
    @ElementList(required=false, inline=true, entry="Document")
    public ArrayList<Document> list;

    @Element(required=false)
    public Output Output;

    @Element(required=false)
    public Page Page;

    @Element(required=false)
    public Result Result;

    @Element(required=false)
    public State State;
    
    public ArrayList<EventDocument> getListEventDocument() {
    	
    	ArrayList<EventDocument> retList = new ArrayList<EventDocument>();
    	
    	if (list != null) {

	    	for (Document doc : list) {
	    		
	    		EventDocument eventDocumentTmp = new EventDocument();
	    		
	    		if (doc.listText != null){
	    			
	    			for (TextDocument td : doc.listText) {
	    				
	    				// Only Description and Title texts are used. A later text of the same type
	    				// overwrites an earlier one.
	    				if ("Description".equals(td.type)) {
	    					
	    					// For example, "a<br />b" becomes "a", a newline, then "b". When
	    					// Content is null, replaceAll throws and the catch stores null as it
	    					// is.
	    					try {
	    						eventDocumentTmp.Description = td.Content.replaceAll("<br />", "\n");
	    					} catch (Exception e) {
	    						eventDocumentTmp.Description = td.Content;
	    					}
	    					
	    				} else if ("Title".equals(td.type)) {

	    					try {
	    						eventDocumentTmp.Title = td.Content.replaceAll("<br />", "\n");
	    					} catch (Exception e) {
	    						eventDocumentTmp.Title = td.Content;
	    					}
	    					
	    				}
	    			}	
	    		}
	    		
	    		eventDocumentTmp.DocId = doc.DocId;
	    		eventDocumentTmp.DocLang = doc.DocLang;
	    		eventDocumentTmp.DocModified = doc.DocModified;
	    		eventDocumentTmp.DocOwner = doc.DocOwner;
	    		eventDocumentTmp.DocOwnerName = doc.DocOwnerName;
	    		eventDocumentTmp.DocPublished = doc.DocPublished;
	    		eventDocumentTmp.DocType = doc.DocType;

	    		eventDocumentTmp.eventDateArray = new ArrayList<EventDate>();
	    		// Date + Time
	    		if (doc.listCollection != null) {
	    		for (CollectionDocument collection : doc.listCollection) {
	        		
	        		// A collection without Time entries adds nothing, even if it has a Date.
	        		if (collection.listTime == null) {
	        			continue;
	        		}
	        		for (TimeCollectionDocument time : collection.listTime) {
	        			
	        			EventDate eventDateTmp = new EventDate();
	        			
	        			// Every time entry repeats the same Day value from its collection; none
	        			// without a Date.
	        			eventDateTmp.Day = collection.Date != null ? collection.Date.Value : null;
	        			
	        			// For example, a collection with a Begin and an End time gives two
	        			// EventDates: one with only Begin and one with only End. A time of any
	        			// other type still adds an EventDate with none of the three set.
	        			if ("Begin".equals(time.type)) {
	        				eventDateTmp.Begin = time.Value;
	        			} else if ("End".equals(time.type)) {
	        				eventDateTmp.End = time.Value;
	        			} else if ("Entrance".equals(time.type)) {
	        				eventDateTmp.EntranceAdmission = time.Value;
	        			}
	        			
	        			eventDocumentTmp.eventDateArray.add(eventDateTmp);
	        		}
	        	}
	    		}
	    		
	    		// Image
	    		eventDocumentTmp.images = new ArrayList<ImageEventDocument>();
	    		// One ImageEventDocument is added per Image element, in document order.
	    		if (doc.listImages != null) {
	        	for (ImageDocument imageDoc : doc.listImages) {
	        		ImageEventDocument image = new ImageEventDocument();
	        		image.label = imageDoc.Label;
	        		image.RenderOptions = imageDoc.RenderOptions;
	        		image.url = imageDoc.Url;
	        		
	        		eventDocumentTmp.images.add(image);
	        	}
	    		}
	        	
	        	// GPS
	        	eventDocumentTmp.mapPosition = new MapPosition();
	        	// Keeps both the parsed double and the raw string, e.g. North "46.5" gives
	        	// latitude 46.5 and Latitude "46.5". A missing GPS, North or East leaves 0.
	        	if (doc.GPS != null) {
	        		eventDocumentTmp.mapPosition.setLatitude(doc.GPS.North);
	        		eventDocumentTmp.mapPosition.setLongitude(doc.GPS.East);
	        	}
	        	
	        	if (doc.listAddress != null) {
		        	for (AddressDocument tmp : doc.listAddress) {
		        		
		        		// Organizer addresses keep only their text. Contacts and links are read
		        		// only for EventLocation. A later address of the same type replaces the
		        		// earlier object entirely.
		        		if ("Organizer".equals(tmp.type)) {
		        			eventDocumentTmp.organizer = new Organizer();
		        			
							try {
								eventDocumentTmp.organizer.text = tmp.Text.replaceAll("<br />", "\n");
							} catch (Exception e) {
								eventDocumentTmp.organizer.text = tmp.Text;
							}
		        			
		        		} else if ("EventLocation".equals(tmp.type)) {
		        			
		        			eventDocumentTmp.eventLocation = new EventLocation();
							try {
								eventDocumentTmp.eventLocation.text = tmp.Text.replaceAll("<br />", "\n");
							} catch (Exception e) {
								eventDocumentTmp.eventLocation.text = tmp.Text;
							}
		        			
		        			// An empty or missing Address leaves any value set by an earlier
		        			// contact in place. A later non-empty Address replaces it.
		        			if (tmp.listContact != null) {
				        		for (Contact contactTmp : tmp.listContact ) {
				        			
				        			// EventLocation - E-Mail
				        			if (contactTmp.type != null && contactTmp.type.length()>0) {
				        				if (contactTmp.type.equals("EMail")) {
				        					if (contactTmp.Address != null && contactTmp.Address.length() > 0) {
				        						eventDocumentTmp.eventLocation.EMail = contactTmp.Address;
				        					}
				        				}
				        				
				        				// EventLocation - Phone
				        				if (contactTmp.type.equals("Phone")) {
				        					if (contactTmp.Address != null && contactTmp.Address.length() > 0) {
				        						eventDocumentTmp.eventLocation.Phone = contactTmp.Address;
				        					}
				        				}
				        			}
				        		}
		        			}
			        		
			        		if (tmp.listLink != null) {
				        		for (Link linkTmp : tmp.listLink) {
				        			
				        			// EventLocation - Homepage
				        			if (linkTmp.type != null &&  linkTmp.type.length() >0 && linkTmp.type.equals("HomePage")) {
				        				eventDocumentTmp.eventLocation.HomePage = linkTmp.Url;
				        			}
				        		}
			        		}
		        		}
		        	}
	        	}
	    		// Every Document adds exactly one entry, even when it has no parts, so the result
	    		// is as long as list.
	    		retList.add(eventDocumentTmp);
	    	}
    	}
        return retList;
    }
}
