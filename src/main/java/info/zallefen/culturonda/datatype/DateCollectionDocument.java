/*
 * Maps the Date of a collection. Only Value is read, as the Day of each time entry in that
 * collection.
 */
package info.zallefen.culturonda.datatype;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class DateCollectionDocument {

    @Element(required=false)
    public String Label;

    @Element(required=false)
    public String Value;
    
    @Attribute(required=false)
    public String type;
}
