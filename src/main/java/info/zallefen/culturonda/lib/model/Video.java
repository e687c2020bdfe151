/*
 * Plain holder for a video's title, subtitle, duration, url and image; toString prints all five
 * for logging.
 */
package info.zallefen.culturonda.lib.model;

public class Video {

	public String title;
	public String subtitle;
	public String duration;
	public String url;
	public String image;
	
	@Override
	public String toString(){
		return String.format("title = %1$s, subtitle = %2$s, duration = %3$s, url = %4$s, image = %5$s",title,subtitle,duration,url,image);
	}
}
