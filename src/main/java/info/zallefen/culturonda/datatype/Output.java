/*
 * Maps a response's Output element, which carries only the dataContext and dataType attributes.
 */
package info.zallefen.culturonda.datatype;

import org.simpleframework.xml.Attribute;

public class Output {
	
    @Attribute(required=false)
    public String dataContext;

    @Attribute(required=false)
    public String dataType;

}
