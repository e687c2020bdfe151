/*
 * Holds one event image's label, url and render options, with a multi-line toString for logging.
 */
package info.zallefen.culturonda.lib.model;

public class ImageEventDocument {

	public String label;
	public String url;
	public String RenderOptions;
	
	@Override
	public String toString(){
		return String.format("Image label = %1$s,\n url = %2$s,\n RenderOptions = %3$s\n",label,url,RenderOptions);
	}
}
