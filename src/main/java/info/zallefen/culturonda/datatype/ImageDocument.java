/*
 * Maps an Image element. SinfonetElement copies Label, RenderOptions and Url into an
 * ImageEventDocument and does not copy Text.
 */
package info.zallefen.culturonda.datatype;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class ImageDocument {
	
    @Element(required=false)
    public String Label;

    @Element(required=false)
    public String RenderOptions;

    @Element(required=false)
    public String Text;
    
    @Element(required=false)
    public String Url;
    
    @Attribute(required=false)
    public String type;

}
