/*
 * Maps a Link element. A Url is stored on an event location only when its type matches exactly.
 */
package info.zallefen.culturonda.datatype;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class Link {
	
    @Element(required=false)
    public String Label;

    @Element(required=false)
    public String Url;
    
    // HomePage
    @Attribute(required=false)
    public String type;

}
