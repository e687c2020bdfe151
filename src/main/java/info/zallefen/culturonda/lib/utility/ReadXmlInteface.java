/*
 * One method reads a named XML file using a given Context.
 */
package info.zallefen.culturonda.lib.utility;

import android.content.Context;

public interface ReadXmlInteface {
	public void readXmlFile(Context context, String xmlFile);
}
