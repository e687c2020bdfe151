/*
 * Drives the quiz screens under Robolectric and checks them against the questions and answers
 * tables of the app's dolomythos_extras database. The tests click views, then start the intent
 * each screen launched through Host.start and Host.next, so control moves screen by screen. At
 * each step they compare what is shown with rows read by query. Stage completion lives in the
 * boolean values STAGES1 to STAGES4 of CulturondaUtilityLib: mark sets them directly and the tests
 * read them back. The STAGE_INDEX and N_QUESTION extras count from 0, while the database numbers
 * stages and questions from 1.
 */
package info.zallefen.culturonda.dolomythos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import info.zallefen.culturonda.dolomythos.model.Questions;
import info.zallefen.culturonda.dolomythos.ui.phone.DashboardActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.quiz.QuestionActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.quiz.QuestionIntroActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.quiz.StagesActivity;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * Every test starts from these two calls; the first test relies on no stage being marked yet,
	 * since it expects the game_01 picture.
	 */
	@Before
	public void freshInstall() {
		Host.prepare();
		Host.newProcess();
	}

	@Test
	public void stageOneWrongOnceThenRightLeadsToStageTwoAndTheMarkStays() {
		DashboardActivity dashboard = Host.start(Host.launch());
		StagesActivity stages = openQuiz(dashboard);
		// The stages picture names the first open stage, so game_01 means no stage is marked.
		assertEquals(R.drawable.game_01, picture(stages));

		// Clicking the picture closes the stages screen and opens the intro of the first open
		// stage.
		stages.findViewById(R.id.stages_imageView).performClick();
		assertTrue(stages.isFinishing());
		QuestionIntroActivity intro = Host.start(Host.next(stages, QuestionIntroActivity.class));
		// Stage 1 must hold exactly two questions: the loop walks question_number 1 and 2, and
		// after the second the intro must finish.
		for (int n = 0; n < 2; n++) {
			// q holds id, title, intro, question text and solution in that order, and row fails
			// unless exactly one question matches.
			String[] q = row("SELECT question_id, question_title_en, question_intro_en, question_text_en, question_solution_en"
					+ " FROM questions WHERE question_stage_id = 1 AND question_number = ?", n + 1);
			// The first two texts under the content view must be the title and then the intro.
			assertEquals(Arrays.asList(q[1], q[2]), Host.texts(intro.findViewById(android.R.id.content)).subList(0, 2));
			assertNotNull(((ImageView) intro.findViewById(R.id.secondstages_imageview)).getDrawable());

			intro.findViewById(R.id.secondstages_gotoquestion_btn).performClick();
			QuestionActivity question = Host.start(Host.next(intro, QuestionActivity.class));
			assertEquals(q[3], ((TextView) question.findViewById(R.id.thirdstages_question)).getText().toString());
			// Compared as sets because the buttons show the answers in shuffled order, as the last
			// test proves.
			assertEquals(answers(q[0], null), new HashSet<String>(buttons(question)));
			if (n == 0) {
				// Only the first question tries a wrong answer: any answer whose answer_is_correct
				// is NO must give the wrong_answer toast and no dialog.
				answer(question, answers(q[0], "NO").iterator().next());
				assertEquals(question.getString(R.string.wrong_answer), ShadowToast.getTextOfLatestToast());
				assertNull(ShadowAlertDialog.getLatestAlertDialog());
			}
			answer(question, answers(q[0], "YES").iterator().next());
			// A right answer opens a dialog whose message is the stored solution text, and its
			// positive button moves on.
			AlertDialog solution = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(q[4], ((TextView) solution.findViewById(android.R.id.message)).getText().toString());
			solution.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.idle(100);
			// Once the solution is confirmed the question screen must be finishing, and the next
			// intro is the intent it started.
			assertTrue(question.isFinishing());
			intro = Host.start(Host.next(question, QuestionIntroActivity.class));
			// Clears the recorded dialog so the next round reads only a dialog it opened itself.
			ShadowAlertDialog.reset();
		}
		// Past the last question the intro marks the stage and hands back to the stages screen.
		assertTrue(intro.isFinishing());
		// game_02 on return shows stage 1 now counts as done and stage 2 is the first open one.
		assertEquals(R.drawable.game_02, picture(Host.start(Host.next(intro, StagesActivity.class))));

		// Leaving the quiz (even the process) and coming back from the dashboard keeps the mark.
		Host.newProcess();
		dashboard = Host.start(new Intent(dashboard, DashboardActivity.class));
		assertEquals(R.drawable.game_02, picture(openQuiz(dashboard)));
	}

	@Test
	public void stagesScreenOffersFirstOpenStageAndTheLastPictureClearsAllMarks() {
		Activity app = Host.start(Host.launch());
		// Stages 1 and 3 done, 2 and 4 open: the first open stage is 2, so the picture is game_02
		// and the intro gets STAGE_INDEX 1.
		mark(app, true, false, true, false);
		StagesActivity stages = Host.start(new Intent(app, StagesActivity.class));
		assertEquals(R.drawable.game_02, picture(stages));
		stages.findViewById(R.id.stages_imageView).performClick();
		assertEquals(1, Host.next(stages, QuestionIntroActivity.class).getIntExtra(QuestionIntroActivity.STAGE_INDEX, -1));

		// With all four marked the picture is game_05; clicking it clears every STAGES flag and
		// reopens the stages screen, which then shows game_01.
		mark(app, true, true, true, true);
		stages = Host.start(new Intent(app, StagesActivity.class));
		assertEquals(R.drawable.game_05, picture(stages));
		stages.findViewById(R.id.stages_imageView).performClick();
		for (int i = 1; i <= 4; i++) {
			assertFalse(CulturondaUtilityLib.getVarBooleanValue(app, "STAGES" + i));
		}
		assertEquals(R.drawable.game_01, picture(Host.start(Host.next(stages, StagesActivity.class))));
	}

	@Test
	public void introShowsTheQuestionAtItsPositionAndPastTheLastMarksOnlyItsStage() {
		Activity app = Host.start(Host.launch());
		// STAGE_INDEX 2 and N_QUESTION 1 select question_stage_id 3 and question_number 2.
		Intent intent = new Intent(app, QuestionIntroActivity.class)
				.putExtra(QuestionIntroActivity.STAGE_INDEX, 2).putExtra(QuestionIntroActivity.N_QUESTION, 1);
		QuestionIntroActivity intro = Host.start(intent);
		assertFalse(intro.isFinishing());
		String title = row("SELECT question_title_en FROM questions WHERE question_stage_id = 3 AND question_number = 2")[0];
		assertEquals(title, ((TextView) intro.findViewById(R.id.secondstages_title)).getText().toString());
		// Still inside the stage, so no stages screen is opened.
		assertNull(Host.next(intro, StagesActivity.class));

		// N_QUESTION 2 is past the last question of stage 3: the intro finishes at once, opens the
		// stages screen and sets STAGES3 alone.
		intro = Host.start(intent.putExtra(QuestionIntroActivity.N_QUESTION, 2));
		assertTrue(intro.isFinishing());
		assertNotNull(Host.next(intro, StagesActivity.class));
		for (int i = 1; i <= 4; i++) {
			assertEquals(i == 3, CulturondaUtilityLib.getVarBooleanValue(app, "STAGES" + i));
		}
	}

	@Test
	public void onlyTheYesAnswerIsRightAndEachWrongOneReshuffles() {
		Activity app = Host.start(Host.launch());
		Intent intent = new Intent(app, QuestionIntroActivity.class).putExtra(QuestionIntroActivity.STAGE_INDEX, 1);
		QuestionIntroActivity intro = Host.start(intent);
		intro.findViewById(R.id.secondstages_gotoquestion_btn).performClick();
		QuestionActivity question = Host.start(Host.next(intro, QuestionActivity.class));
		// Only STAGE_INDEX is given, so the id is read from the Questions parcel the question
		// screen received and the test holds whichever question opens.
		String id = String.valueOf(((Questions) question.getIntent().getParcelableExtra(QuestionActivity.QUESTIONS)).getId());
		// The private soundPool field is read by reflection so its shadow can report which sound
		// resources were played.
		SoundPool sounds = ReflectionHelpers.getField(question, "soundPool");

		// All answers minus the correct ones; the question must have exactly two wrong answers.
		Set<String> wrongs = answers(id, null);
		wrongs.removeAll(answers(id, "YES"));
		assertEquals(2, wrongs.size());
		Set<List<String>> orders = new HashSet<List<String>>();
		// Twelve wrong clicks, six per wrong answer, each followed by a snapshot of the button
		// order; more than one distinct order shows a wrong answer reshuffles the buttons.
		for (int i = 0; i < 6; i++) {
			for (String wrong : wrongs) {
				answer(question, wrong);
				orders.add(buttons(question));
			}
		}
		// None of those clicks may open the solution dialog or play the right sound.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.audio_wrong));
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.audio_right));
		assertTrue(orders.size() > 1);

		answer(question, answers(id, "YES").iterator().next());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.audio_right));
	}

	private static StagesActivity openQuiz(DashboardActivity dashboard) {
		dashboard.findViewById(R.id.menu_button_8).performClick();
		return Host.start(Host.next(dashboard, StagesActivity.class));
	}

	/**
	 * Returns the resource id the stages picture's drawable was created from, such as
	 * R.drawable.game_02.
	 */
	private static int picture(StagesActivity stages) {
		return shadowOf(((ImageView) stages.findViewById(R.id.stages_imageView)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Sets STAGES1, STAGES2 and on from the flags in order; stages past the last flag given keep
	 * their value.
	 */
	private static void mark(Activity app, boolean... done) {
		for (int i = 0; i < done.length; i++) {
			CulturondaUtilityLib.setVarBooleanValue(app, "STAGES" + (i + 1), done[i]);
		}
	}

	/**
	 * Labels of the three answer buttons in screen order, btn1 to btn3.
	 */
	private static List<String> buttons(QuestionActivity question) {
		List<String> out = new ArrayList<String>();
		for (int id : new int[] { R.id.thirdstages_btn1, R.id.thirdstages_btn2, R.id.thirdstages_btn3 }) {
			out.add(((Button) question.findViewById(id)).getText().toString());
		}
		return out;
	}

	/**
	 * Clicks the button that shows text; a text on no button gives indexOf -1 and the array access
	 * throws. Host.idle(100) follows each click before the caller checks toast, dialog or button
	 * order.
	 */
	private static void answer(QuestionActivity question, String text) {
		List<String> shown = buttons(question);
		int[] ids = { R.id.thirdstages_btn1, R.id.thirdstages_btn2, R.id.thirdstages_btn3 };
		question.findViewById(ids[shown.indexOf(text)]).performClick();
		Host.idle(100);
	}

	/** The answers of a question as stored in the quiz database the app copied; all of them when correct is null. */
	private static Set<String> answers(String questionId, String correct) {
		Set<String> out = new HashSet<String>();
		for (String[] a : query("SELECT answer_text_en, answer_is_correct FROM answers WHERE answer_question_id = ?", questionId)) {
			// answer_is_correct is compared as text, so callers pass YES or NO.
			if (correct == null || correct.equals(a[1])) {
				out.add(a[0]);
			}
		}
		return out;
	}

	private static String[] row(String sql, Object... args) {
		List<String[]> rows = query(sql, args);
		// Fails the test unless the query returns exactly one row.
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	private static List<String[]> query(String sql, Object... args) {
		// Each argument becomes a bind string through String.valueOf, so the int question number
		// binds as its decimal text.
		String[] params = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			params[i] = String.valueOf(args[i]);
		}
		// Opens the app's dolomythos_extras database read-only for each query; cursor and database
		// are closed before returning.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(org.robolectric.RuntimeEnvironment.getApplication()
				.getDatabasePath("dolomythos_extras").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, params);
		List<String[]> out = new ArrayList<String[]>();
		while (c.moveToNext()) {
			String[] row = new String[c.getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				// Every column is read as a string, whatever its stored type.
				row[i] = c.getString(i);
			}
			out.add(row);
		}
		c.close();
		db.close();
		return out;
	}
}
