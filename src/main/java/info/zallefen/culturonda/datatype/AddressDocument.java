/*
 * Maps one Address element. It holds inline Contact and Link children, an optional Text and a type
 * attribute, which SinfonetElement compares against two address kinds.
 */
package info.zallefen.culturonda.datatype;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class AddressDocument {
	
    @ElementList(required=false, inline=true, entry="Contact")
    public ArrayList<Contact> listContact;

    @ElementList(required=false, inline=true, entry="Link")
    public ArrayList<Link> listLink;

	@Element(required=false)
    public String Text;

    // Organizer, EventLocation
    @Attribute(required=false)
    public String type;
}
