/*
 * Plain holder for a topic's id, texts and a list of SightWine entries.
 */
package info.zallefen.culturonda.dolomythos.model;

import java.util.ArrayList;

public class TopicWine {
	public int top_id;
	public String top_title;
	public String top_subtitle;
	public String top_intro;
	public String top_descr;
	public ArrayList<SightWine> sights;

}
