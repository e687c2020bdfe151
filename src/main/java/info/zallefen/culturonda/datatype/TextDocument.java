/*
 * Maps a Text element. SinfonetElement reads Content only for the Description and Title types.
 */
package info.zallefen.culturonda.datatype;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class TextDocument {

    @Element(required=false)
    public String Content;

    @Element(required=false)
    public String Label;

    @Attribute(required=false)
    public String type;
}
