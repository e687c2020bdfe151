/*
 * Plain holder for one answer row: public fields filled by whoever loads it, read back through the
 * two getters.
 */
package info.zallefen.culturonda.dolomythos.model;

/**
 * One answer of a quiz question. isCorrect holds the column text, "YES" for the right answer.
 */
public class Answers {

	public int id;
	public String text;
	public String isCorrect;
	public int question_id;

	public String getText() {
		return text;
	}

	public String getIsCorrect() {
		return isCorrect;
	}

}
