/*
 * Plain holder for an event organizer's label, text and contact details; toString lists all five
 * for logging.
 */
package info.zallefen.culturonda.lib.model;

public class Organizer {

	public String label;
	public String text;
	public String Phone;
	public String EMail;
	public String HomePage;//Url?
	
	@Override
	public String toString(){
		return String.format("Organizer Latilabel = %1$s, text = %2$s, Phone = %3$s, EMail = %4$s, HomePage = %5$s",label,text,Phone,EMail,HomePage);
	}
}
