/*
 * Maps the Result element's count, history range and id attributes. Any int attribute that is
 * absent keeps 0.
 */
package info.zallefen.culturonda.datatype;

import org.simpleframework.xml.Attribute;

public class Result {

	@Attribute(required=false)
    public int count;

    @Attribute(required=false)
    public int fromHistory;

    @Attribute(required=false)
    public String id;

    @Attribute(required=false)
    public int toHistory;

}
