/*
 * Holds one quiz question row and carries it between screens as a Parcel: writeToParcel writes all
 * seven fields, and CREATOR hands the Parcel to the private constructor, which reads them back in
 * the same order.
 */
package info.zallefen.culturonda.dolomythos.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quiz question. It is Parcelable because the intro screen hands it to QuestionActivity as an
 * extra.
 */
public class Questions implements Parcelable {

	public int id;
	public String title;
	public String intro;
	public String text;
	public String solution;
	public int number;
	public int stage_id;

	public Questions() {
	}

	/**
	 * Reads go by position, so a new field must be read here at the same place it is written in
	 * writeToParcel, or every later field is read from the wrong slot.
	 */
	private Questions(Parcel in) {
		id = in.readInt();
		title = in.readString();
		intro = in.readString();
		text = in.readString();
		solution = in.readString();
		number = in.readInt();
		stage_id = in.readInt();
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public String getText() {
		return text;
	}

	public String getSolution() {
		return solution;
	}

	@Override
	public int describeContents() {
		// None of the fields is a file descriptor, so no special contents flag is reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor reads them.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(intro);
		dest.writeString(text);
		dest.writeString(solution);
		dest.writeInt(number);
		dest.writeInt(stage_id);
	}

	public static final Parcelable.Creator<Questions> CREATOR = new Parcelable.Creator<Questions>() {
		public Questions createFromParcel(Parcel in) {
			return new Questions(in);
		}

		public Questions[] newArray(int size) {
			return new Questions[size];
		}
	};

}
