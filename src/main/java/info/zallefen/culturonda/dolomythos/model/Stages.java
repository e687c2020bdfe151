/*
 * Plain holder for a stage's id, title, description and isCompleted value.
 */
package info.zallefen.culturonda.dolomythos.model;

public class Stages {

	public int id;
	public String title;
	public String descr;
	public int isCompleted;

}
