/*
 * Maps a Contact element. SinfonetElement copies a non-empty Address to an event location's EMail
 * or Phone, chosen by type.
 */
package info.zallefen.culturonda.datatype;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class Contact {
	
    @Element(required=false)
    public String Address;

    @Element(required=false)
    public String Label;


    @Attribute(required=false)
    public String type;

}
