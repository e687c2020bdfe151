/*
 * Maps a GPS element that holds its coordinates as text. SinfonetElement passes North as latitude
 * and East as longitude to MapPosition.
 */
package info.zallefen.culturonda.datatype;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GPSDocument {
	
    @Element(required=false)
    public String East;

    @Element(required=false)
    public String Label;

    @Element(required=false)
    public String North;
    
    @Attribute(required=false)
    public String type;

}
