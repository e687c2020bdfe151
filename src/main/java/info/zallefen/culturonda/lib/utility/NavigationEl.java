/*
 * Pairs a class with a Bundle; toString shows the class's simple name and the bundle.
 */
package info.zallefen.culturonda.lib.utility;

import android.os.Bundle;

public class NavigationEl {
		public Class<?> classe;
		public Bundle bundle;

	  public String toString() {
	    return classe.getSimpleName() + " " + bundle;
	  }		
}
