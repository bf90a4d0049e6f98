/*
 * Drives the app end to end under Robolectric, starting from the title: the puzzle list, the
 * board, its number buttons, its dialogs and what is saved. Helpers click a view and then idle the
 * main looper, so the resulting fragment change or dialog exists before an assertion. The list
 * helpers lay the RecyclerView out so that rows have views. Expected boards come from the same
 * SQLite store the app reads. Saves are checked in the puzzle_data preferences, keyed by puzzle
 * number and each holding an 81-character board.
 */
package jp.gr.java_conf.qunac.numberplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The puzzle list, the game board, its dialogs and its save. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * It is built fresh for each test, so every test starts on the title with its own activity.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final SharedPreferences prefs =
            activity.getSharedPreferences("puzzle_data", Context.MODE_PRIVATE);

    private static void idle() {
        // Runs the work queued on the main thread, such as committed fragment transactions and
        // shown dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.myContainer);
    }

    /** The row of the list at the zero-based position, scrolled into view. */
    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.list_RecyclerView);
        // A RecyclerView only creates holders for rows it lays out. So the row is scrolled to and
        // laid out at 480 by 800 before its holder is looked up; without this a far row such as 99
        // has no holder.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int icon(int position) {
        return shadowOf(((ImageView) row(position).findViewById(R.id.image_list)).getDrawable())
                .getCreatedFromResId();
    }

    /** Opens puzzle No.n from the title, as a user would. */
    private void open(int n) {
        click(R.id.btn_start);
        click(row(n - 1));
    }

    private TextView cell(int i) {
        // Board cells carry their index, 0 to 80, as their view id.
        return activity.findViewById(i);
    }

    private int background(int i) {
        return shadowOf(cell(i).getBackground()).getCreatedFromResId();
    }

    /** data1 (givens) and data2 (answer) of puzzle n from the store. */
    private String[] stored(int n) {
        // The helper builds the store from the raw puzzle file when the database does not exist
        // yet, so the test sees the same data the app does.
        Cursor c = new SudokuDbHelper(activity).getReadableDatabase().rawQuery(
                "SELECT data1, data2 FROM mytable WHERE _id = ?", new String[] {String.valueOf(n)});
        c.moveToFirst();
        String[] data = {c.getString(0), c.getString(1)};
        c.close();
        return data;
    }

    /**
     * Indexed by digit. Index 0 is the clear button, so entering 0 empties a cell.
     */
    private static final int[] DIGIT_BUTTONS = {R.id.button_clear, R.id.button1, R.id.button2,
            R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8,
            R.id.button9};

    private void enter(int i, int digit) {
        click(cell(i));
        click(DIGIT_BUTTONS[digit]);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String board() {
        StringBuilder b = new StringBuilder();
        // Empty cells read as 0, matching the givens format of data1.
        for (int i = 0; i < 81; i++) b.append(cell(i).getText().length() == 0 ? "0" : cell(i).getText());
        return b.toString();
    }

    @Test
    public void listShowsHundredPuzzlesWithTheirState() {
        // Puzzle 1 is saved as its bare givens and expects the edit icon. Puzzle 2 is saved as its
        // answer and expects the check icon, and puzzle 3 has no save and no icon.
        prefs.edit().putString("1", stored(1)[0]).putString("2", stored(2)[1]).commit();
        click(R.id.btn_start);

        assertEquals(R.drawable.ic_edit_24dp, icon(0));
        assertEquals(R.drawable.ic_check_24dp, icon(1));
        assertNull(((ImageView) row(2).findViewById(R.id.image_list)).getDrawable());
        assertEquals("No.100", ((TextView) row(99).findViewById(R.id.text_list)).getText().toString());
    }

    @Test
    public void rowOpensPuzzleWithItsGivensLocked() {
        String givens = stored(3)[0];
        open(3);

        assertTrue(shown() instanceof GameFragment);
        assertEquals("No.3", ((TextView) activity.findViewById(R.id.q_number)).getText().toString());
        assertEquals(givens, board());
        int given = givens.indexOf('4');
        assertEquals(Color.parseColor("#d2691e"), cell(given).getCurrentTextColor());

        // A given ignores the number buttons.
        click(cell(given));
        click(R.id.button9);
        click(R.id.button_clear);
        assertEquals("4", cell(given).getText().toString());
    }

    @Test
    public void tapHighlightsAndNumberButtonsActOnTheCell() {
        String givens = stored(1)[0];
        open(1);
        int first = givens.indexOf('5');
        click(cell(first));

        for (int i = 0; i < 81; i++) {
            int expected = i == first ? R.drawable.border2
                    : givens.charAt(i) == '5' ? R.drawable.border5 : R.drawable.border1;
            assertEquals("cell " + i, expected, background(i));
        }

        int empty = givens.indexOf('0');
        enter(empty, 7);
        assertEquals("7", cell(empty).getText().toString());
        // After a digit is entered, the cell stays selected.
        assertEquals(R.drawable.border2, background(empty));
        click(R.id.button_clear);
        assertEquals("", cell(empty).getText().toString());
    }

    @Test
    public void solvedBoardShowsClearDialogOnlyWhenEveryDigitIsRight() {
        String[] puzzle = stored(2);
        open(2);
        int last = puzzle[0].lastIndexOf('0');
        // digit % 9 + 1 is always a different digit from 1 to 9: 9 gives 1 and 3 gives 4. Since no
        // empty cell follows the last one, the board ends full but wrong.
        int digit = puzzle[1].charAt(last) - '0';
        for (int i = 0; i < last; i++) {
            if (puzzle[0].charAt(i) == '0') enter(i, puzzle[1].charAt(i) - '0');
        }
        enter(last, digit % 9 + 1);
        assertNull(dialog());

        enter(last, digit);
        assertTrue(dialog().isShowing());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(shown() instanceof SelectFragment);
        // Row 1 is puzzle 2, now marked as solved.
        assertEquals(R.drawable.ic_check_24dp, icon(1));

        // Entering the last digit again clears it again; the second button closes the app.
        click(row(1));
        enter(last, digit);
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetAsksAndOnlyYesReturnsTheGivens() {
        String givens = stored(1)[0];
        open(1);
        int empty = givens.indexOf('0');
        enter(empty, 6);
        String played = board();

        click(R.id.button_allclear);
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(played, board());

        click(R.id.button_allclear);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(givens, board());
        // Accepting the reset also saves the givens at once under key 1.
        assertEquals(givens, prefs.getString("1", ""));
    }

    @Test
    public void leavingSavesTheBoardAndReopeningRestoresIt() {
        open(1);
        int empty = stored(1)[0].indexOf('0');
        enter(empty, 8);
        String played = board();

        // Back leaves the board and saves it under the puzzle's number, which the list then shows
        // as in progress.
        activity.onBackPressed();
        idle();
        assertEquals(played, prefs.getString("1", ""));
        assertEquals(R.drawable.ic_edit_24dp, icon(0));

        click(row(0));
        assertEquals(played, board());
    }
}
