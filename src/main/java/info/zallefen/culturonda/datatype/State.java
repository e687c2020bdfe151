/*
 * Maps a State element: an error attribute that stays 0 when absent, plus the element's text
 * content.
 */
package info.zallefen.culturonda.datatype;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class State {
	
    @Attribute(required=false)
    public int error;

    @Text(required=false)
    public String text;

}
