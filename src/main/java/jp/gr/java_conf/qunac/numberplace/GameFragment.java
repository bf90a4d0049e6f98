/*
 * Plays one puzzle: onCreateView reads the initial board (data1) and answer (data2) for the
 * question number from the SQLite table, overlays progress saved in the "puzzle_data" preferences
 * under the same number, and builds 81 TextView cells in block order. Tapping a cell recolours
 * matches through BoardUtils and rebinds the ten number buttons to that cell; a button writes its
 * digit into values and the cell, then the board is compared with the answer. onPause saves values
 * as a digit string, and reset and completion go through ConfirmDialogFragment with request code
 * 1, handled in onActivityResult.
 */
package jp.gr.java_conf.qunac.numberplace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GameFragment extends Fragment implements View.OnClickListener{
    private int  cellSize;   // セルのサイズ
    private String questionNo;  // 問題ID
    private String initialData; // 初期データ
    private String savedData;   // 保存データ
    private String answerData;  // 答えデータ
    private SharedPreferences prefs;
    private View rootView;

    /**
     * Board values in block order (index i is in block i/9), 0 for empty; onCreateView replaces
     * this array with the parsed board.
     */
    private int[] values = new int[81];   // 内部配列
    /**
     * Cells parallel to values; each cell's view id is set to its index, which onClick reads back.
     */
    private TextView[] cells = new TextView[81]; // セルの入れ物

    public static GameFragment newInstance(String number) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putString("question_no", number);
        fragment.setArguments(args);
        return fragment;
    }

    // onCreateView
    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {

        rootView = inf.inflate(R.layout.fragment_main, container, false);
        // 問題Noの呼び出し
        questionNo = getArguments().getString("question_no");

        // セルのサイズを求める
        computeCellSize();

        // DB準備
        SudokuDbHelper dbHelper = new SudokuDbHelper(getActivity());
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        // 問題No表示
        TextView tv = rootView.findViewById(R.id.q_number);
        tv.setText("No." + questionNo);

        // 問題データ取得
        String[] columns = {"_id", "data1", "data2"}; // 使用する列
        String whereClause = "_id = ?"; // 抽出条件
        String[] whereArgs = new String[] {questionNo}; // 抽出条件の ? に当てはめる値
        Cursor cursor = database.query("mytable", columns, whereClause,
                whereArgs, null, null, null);

        // If several rows matched, the last one is kept.
        while (cursor.moveToNext()) {
            // 列ごとにデータを取得
            initialData = cursor.getString(1);   // 初期値
            answerData   = cursor.getString(2);   // 解答
        }

        // SharedPrefの取得(現在の値)
        prefs = getActivity().getSharedPreferences("puzzle_data", Context.MODE_PRIVATE);
        savedData = prefs.getString(questionNo, "");
        // A missing or empty save falls back to the puzzle's initial data.
        if (TextUtils.isEmpty(savedData)) savedData = initialData;

        values = BoardUtils.parseBoard(savedData); // 内部配列作成

        cursor.close();
        database.close();

        buildBoard();

        // リセットボタンイベント
        setupResetButton();

        return rootView;
    }

    // 数字ボタンに選択中のセルへの入力イベントを登録
    private void setupNumberButtons(final int cellIndex) {
        // ボタンを保持する配列
        final Button[] numberBtns = new Button[10];
        // Index 0 is the clear button, so the loop index doubles as the digit entered, with 0
        // meaning erase.
        int[] buttonIds = new int[] {R.id.button_clear,
                R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button7, R.id.button8,
                R.id.button9};

        // ボタンとイベントをセット
        for (int i = 0; i < numberBtns.length; i++) {
            final int digit = i;
            numberBtns[i] = rootView.findViewById(buttonIds[i]);
            // Each cell tap replaces the previous listeners, so the buttons always act on the most
            // recently tapped cell; before any tap this code has set none.
            numberBtns[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCellValue(digit, cellIndex);
                }
            });
        }
    }

    // ダイアログ表示
    private void showDialog(String tag) {
        DialogFragment dialog
                = ConfirmDialogFragment.newInstance(this, 1);
        dialog.show(getActivity().getSupportFragmentManager(), tag);
    }

    // ダイアログからの戻り処理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: // ダイアログの要求コード
                if (resultCode != Activity.RESULT_OK) return;
                String clickedBtn = data.getStringExtra("dialog_result");
                if ("_reset".equals(clickedBtn)) {
                    // Detaching takes the fragment through onPause, which saves these initial
                    // values, so the view rebuilt on attach reloads the initial board from
                    // preferences.
                    values = BoardUtils.parseBoard(initialData);

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.detach(this);
                    transaction.attach(this).commit();
                } else if ("_toList".equals(clickedBtn)) {
                    // Returns to the previous back-stack entry, the question list from which
                    // SelectFragment opened this game.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // セルのサイズを求める
    public void computeCellSize() {
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        // Nine cells fit the screen width with half a cell to spare; a 1080-pixel-wide display
        // gives 1080/9.5 = 113.68, truncated to 113.
        cellSize = (int) (size.x /9.5f);
    }

    // ボードを作成
    private void buildBoard() {

        LinearLayout ll = rootView.findViewById(R.id.llayout);
        GridLayout gl = new GridLayout(getActivity());
        gl.setColumnCount(3);
        gl.setRowCount(3);
        int index = 0;

        // Outer 3x3 grid of blocks, each a 3x3 grid of cells; index runs on across blocks, so
        // cells 0 to 8 fill the top-left block, matching the block order BoardUtils expects.
        for (int block = 0; block < 9; block++) {
            GridLayout blockLayout = new GridLayout(getActivity());
            blockLayout.setColumnCount(3);
            blockLayout.setRowCount(3);
            for (int i = 0; i < 9; i++) {
                cells[index] = new TextView(getActivity());
                cells[index].setText(BoardUtils.getCellText(index, values));
                cells[index].setHeight(cellSize);
                cells[index].setWidth(cellSize);
                cells[index].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                cells[index].setGravity(Gravity.CENTER);
                cells[index].setBackgroundResource(R.drawable.border1);
                cells[index].setId(index);
                cells[index].setOnClickListener(this);
                cells[index].setFocusable(false);
                blockLayout.addView(cells[index]);

                index++;
            }

            blockLayout.setBackgroundResource(R.drawable.border3);
            gl.addView(blockLayout);
        }
        ll.addView(gl);

        // Editability comes from the initial data, not the saved progress: given cells get tag
        // "_no" and their own text colour, all others "_ok".
        int[] data = BoardUtils.parseBoard(initialData);

        for (int i = 0; i < cells.length; i++) {
            if (data[i]!=0) {
                cells[i].setTag("_no");
                cells[i].setTextColor(Color.parseColor("#d2691e"));
            }else {
                cells[i].setTag("_ok");
            }
        }
    }

    @Override
    public void onClick(View view) {
        int cellIndex =view.getId();
        BoardUtils.updateHighlights(cells, values, cellIndex);

        // ボタンにイベントを登録
        setupNumberButtons(cellIndex);
    }

    // セルに値を設定
    private void setCellValue(int value, int cellId) {

        // Given cells ("_no") ignore input. Erasing clears every highlight and marks only this
        // cell; entering a digit re-highlights and checks completion, so the board is judged
        // solved only right after a non-zero entry.
        if (cells[cellId].getTag().equals("_ok")) {
            if (value == 0) {
                cells[cellId].setText("");
                values[cellId] = 0;
                BoardUtils.resetHighlights(cells);
                cells[cellId].setBackgroundResource(R.drawable.border2);
            } else {
                cells[cellId].setText(String.valueOf(value));
                values[cellId] = value;
                BoardUtils.updateHighlights(cells, values, cellId);

                // 完了判定
                checkCompletion();
            }
        } else if (cells[cellId].getTag().equals("_no")) {
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // プリファレンスへ保存
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under the question number as an 81-digit string, the same key SelectFragment
        // reads to choose progress icons.
        editor.putString(questionNo, BoardUtils.arrayToString(values));
        editor.apply();
    }

    // リセットボタンにイベントを登録
    private void setupResetButton() {

        Button reTry = rootView.findViewById(R.id.button_allclear);
        reTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog("df_Delete");
            }
        });
    }

    // 完了判定
    private void checkCompletion() {
        // The board counts as solved only when its digit string equals the stored answer exactly.
        if (answerData.equals(BoardUtils.arrayToString(values))) {
            showDialog("df_Clear");
        }
    }

}
