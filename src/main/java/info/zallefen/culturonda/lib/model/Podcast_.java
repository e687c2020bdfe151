package info.zallefen.culturonda.lib.model;

/**
 * Holds only a title, unlike Podcast.
 */
public class Podcast_ {

	public String title;//Ex. Podcast 1
	
}
