/*
 * Maps the paging attributes of a response. Each int keeps 0 when its attribute is missing.
 */
package info.zallefen.culturonda.datatype;

import org.simpleframework.xml.Attribute;

public class Page {

	@Attribute(required=false)
    public int items;

    @Attribute(required=false)
    public int number;

    @Attribute(required=false)
    public int pages;
}
