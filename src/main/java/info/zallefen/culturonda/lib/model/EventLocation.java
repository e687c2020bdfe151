/*
 * Plain holder for an event venue's label, text and contact details; toString prints all five
 * fields for logging.
 */
package info.zallefen.culturonda.lib.model;

public class EventLocation {

	public String label;//TODO literal?
	public String text;
	public String Phone;
	public String EMail;
	public String HomePage;//Url?
	
	@Override
	public String toString(){
		return String.format("EventLocation label = %1$s, text = %2$s, Phone = %3$s, EMail = %4$s, HomePage = %5$s",label,text,Phone,EMail,HomePage);
	}
}
