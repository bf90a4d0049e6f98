/*
 * Unit checks of BoardUtils on a plain array of 81 values in block order, where cell 9b + p is
 * position p of block b and 0 means empty. One test fills TextViews from the values, taps a cell
 * twice and reads back each cell's background drawable. The other round-trips a board through its
 * string form.
 */
package jp.gr.java_conf.qunac.numberplace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The highlight rules and the board strings, in block order. */
@RunWith(RobolectricTestRunner.class)
public class BoardUtilsTest {

    /**
     * JUnit builds a new instance for each test, so both arrays start empty, with every value 0.
     */
    private final TextView[] cells = new TextView[81];
    private final int[] values = new int[81];

    private int background(int i) {
        return shadowOf(cells[i].getBackground()).getCreatedFromResId();
    }

    @Test
    public void tapMarksSameValuePeersAndKeepsHighlightOnEmptyTap() {
        // Cell 10 is row 0, column 4. Its 5s: cell 2 in its row, 40 in its column, 17 in its
        // block; cells 30 (row 4, column 0) and 80 (row 8, column 8) are no peers.
        for (int i : new int[] {2, 10, 17, 30, 40, 80}) values[i] = 5;
        for (int i = 0; i < 81; i++) {
            cells[i] = new TextView(RuntimeEnvironment.getApplication());
            cells[i].setText(BoardUtils.getCellText(i, values));
        }

        BoardUtils.updateHighlights(cells, values, 10);
        for (int i = 0; i < 81; i++) {
            int expected = i == 10 ? R.drawable.border2
                    : i == 2 || i == 17 || i == 40 ? R.drawable.border4
                    : i == 30 || i == 80 ? R.drawable.border5 : R.drawable.border1;
            assertEquals("cell " + i, expected, background(i));
        }

        // Cell 0 is empty, so no value is picked. All six 5s expect border5 and none border4, even
        // cell 2, which shares cell 0's row and block.
        BoardUtils.updateHighlights(cells, values, 0);
        for (int i = 0; i < 81; i++) {
            int expected = i == 0 ? R.drawable.border2
                    : values[i] == 5 ? R.drawable.border5 : R.drawable.border1;
            assertEquals("cell " + i, expected, background(i));
        }
    }

    @Test
    public void parseBoardReadsBackWhatArrayToStringWrote() {
        // The values run 0, 7, 4, 1, 8, 5, 2, 9, 6, 3 and repeat, so every digit 0 to 9 appears,
        // including 0 for an empty cell.
        for (int i = 0; i < 81; i++) values[i] = (i * 7) % 10;
        String board = BoardUtils.arrayToString(values);
        assertEquals(81, board.length());
        assertArrayEquals(values, BoardUtils.parseBoard(board));
    }
}
