package jp.gr.java_conf.qunac.numberplace;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The puzzle store: table mytable holds puzzle _id's givens (data1) and answer (data2), each 81
 * digits in block order. It is filled from res/raw/puzzles, one "givens answer" line a puzzle.
 */
public class SudokuDbHelper extends SQLiteOpenHelper {

    private final Context context;

    public SudokuDbHelper(Context context) {
        super(context, "numberplace.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE mytable (_id INTEGER PRIMARY KEY, data1 TEXT, data2 TEXT)");

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.puzzles), "US-ASCII"))) {
            String line;
            for (int id = 1; (line = reader.readLine()) != null; id++) {
                String[] puzzle = line.split(" ");
                db.execSQL("INSERT INTO mytable (_id, data1, data2) VALUES (?, ?, ?)",
                        new Object[] {id, puzzle[0], puzzle[1]});
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
