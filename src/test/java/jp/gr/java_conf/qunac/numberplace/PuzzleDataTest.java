/*
 * Checks every stored puzzle: ids run 1 to 100 without gaps, givens use digits 0 to 9, and answers
 * use 1 to 9 and agree with each given. Each row, column and block of the answer must hold all
 * nine digits.
 */
package jp.gr.java_conf.qunac.numberplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's 100 puzzles: each answer solves its givens, in block order. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleDataTest {

    @Test
    public void everyAnswerIsAValidSolutionOfItsGivens() {
        Cursor c = new SudokuDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT _id, data1, data2 FROM mytable ORDER BY _id", null);
        assertEquals(100, c.getCount());
        while (c.moveToNext()) {
            String givens = c.getString(1), answer = c.getString(2);
            assertEquals(c.getPosition() + 1, c.getInt(0));
            assertTrue(givens.matches("[0-9]{81}") && answer.matches("[1-9]{81}"));
            for (int i = 0; i < 81; i++) {
                assertTrue(givens.charAt(i) == '0' || givens.charAt(i) == answer.charAt(i));
            }
            // Row g, column k is cell (g / 3 * 3 + k / 3) * 9 + g % 3 * 3 + k % 3.
            for (int g = 0; g < 9; g++) {
                int row = 0, column = 0, block = 0;
                for (int k = 0; k < 9; k++) {
                    // Digit d sets bit d, so nine distinct digits 1 to 9 give 0x3fe and any repeat
                    // leaves a bit clear. For example, row 4, column 5 is cell 27 + 9 + 3 + 2 =
                    // 41.
                    block |= 1 << answer.charAt(g * 9 + k) - '0';
                    row |= 1 << answer.charAt(g / 3 * 27 + k / 3 * 9 + g % 3 * 3 + k % 3) - '0';
                    column |= 1 << answer.charAt(k / 3 * 27 + g / 3 * 9 + k % 3 * 3 + g % 3) - '0';
                }
                assertEquals(0x3fe, row & column & block);
            }
        }
        c.close();
    }
}
