/*
 * Maps a Time entry. Type Begin, End or Entrance decides which field of an event date receives
 * Value.
 */
package info.zallefen.culturonda.datatype;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class TimeCollectionDocument {

	@Element(required=false)
    public String Label;

	@Element(required=false)
    public String Value;
	
    @Attribute(required=false)
    public String type;
}
