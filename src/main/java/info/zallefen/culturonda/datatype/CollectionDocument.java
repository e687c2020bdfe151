/*
 * Maps a Collection element: inline Time entries plus an optional Date, whose Value
 * SinfonetElement copies to every event date it builds from those entries.
 */
package info.zallefen.culturonda.datatype;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class CollectionDocument {
	
    @ElementList(required=false, inline=true, entry="Time")
    public ArrayList<TimeCollectionDocument> listTime;

    @Element(required=false)
    public DateCollectionDocument Date;
    
    @Attribute(required=false)
    public String type;
}
