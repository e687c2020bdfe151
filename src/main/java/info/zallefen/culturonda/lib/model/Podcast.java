/*
 * Plain data holder for one podcast entry's ids, title, length and file.
 */
package info.zallefen.culturonda.lib.model;

public class Podcast {
	public int pod_id;
	public int pod_top_id;
	public String pod_title;
	public String pod_length;
	public String pod_file;
}
