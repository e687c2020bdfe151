package info.zallefen.culturonda.lib.model;

import java.util.ArrayList;

public class Topic{

	public int top_id;
	public String top_title;
	public String top_subtitle;
	public String top_intro;
	public String top_descr;

	/**
	 * Dato da riempire come lista di punti per tutti i sight di quel topic (distanza min, max...media???)
	 */
	public ArrayList<Sight> sights;
	
}
