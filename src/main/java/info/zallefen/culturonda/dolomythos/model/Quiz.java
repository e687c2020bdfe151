/*
 * Plain holder for one quiz's id, title, subtitle and description.
 */
package info.zallefen.culturonda.dolomythos.model;

public class Quiz {
	public int id;
	public String title;
	public String subtitle;
	public String descr;
}
