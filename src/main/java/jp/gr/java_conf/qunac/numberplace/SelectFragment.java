/*
 * Lists 100 questions, numbered from 1, in a vertical RecyclerView. For each number with saved
 * progress in the "puzzle_data" preferences, the saved digit string is compared with the answer
 * column of the SQLite table to choose a check or edit icon; numbers with no save get no icon.
 * Tapping a row replaces the container with a GameFragment for that number and adds the change to
 * the back stack, so back returns here.
 */
package jp.gr.java_conf.qunac.numberplace;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectFragment extends Fragment implements OnItemClickListener {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<ListItem> items;
    private View rootView;
    private SharedPreferences prefs;
    private SudokuDbHelper dbHelper;
    private SQLiteDatabase database;
    private String selectedNo; // 選択した問題No

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {

        rootView = inf.inflate(R.layout.fragment_list, container, false);

        // 問題リストを表示する
        setupList();

        return rootView;
    }

    // 答えの比較
    private boolean isAnswerCorrect(int questionNo, String puzzle) {

        // questionNo is the zero-based list index, so the row _id is one higher: index 0 queries
        // _id "1". The database field must be open, which setupList ensures by opening it before
        // its loop and closing it after.
        String[] columns = {"_id", "data1", "data2"};
        String whereClause = "_id = ?";
        String[] whereArgs = new String[]{String.valueOf(questionNo + 1)};
        Cursor cursor = database.query("mytable", columns, whereClause,
                whereArgs, null, null, null);

        // With no matching row the answer stays empty, which cannot equal the non-empty saves the
        // caller passes.
        String answerData = "";
        while (cursor.moveToNext()) {
            answerData = cursor.getString(2);
        }
        cursor.close();
        if (answerData.equals(puzzle)) return true;
        return false;
    }

    private void setupList() {

        recyclerView = rootView.findViewById(R.id.list_RecyclerView);
        // RecyclerView の性能改善にセット
        recyclerView.setHasFixedSize(true);
        // レイアウトマネージャーを設定
        // （LinearLayoutManager=リスト、GridLayoutManager=グリッド）
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // リスト項目のリスト
        items = new ArrayList<>();

        prefs = getActivity().getSharedPreferences("puzzle_data", Context.MODE_PRIVATE);

        dbHelper = new SudokuDbHelper(getActivity());
        database = dbHelper.getReadableDatabase();

        // The list always has 100 rows, whatever the table holds.
        for (int i = 0; i < 100; i++) {

            ListItem data = new ListItem();

            data.setTitle("No." + (i + 1));
            // Keys are the one-based question numbers that GameFragment writes in onPause.
            String puzzle = prefs.getString(String.valueOf(i + 1), "");
            if (!TextUtils.isEmpty(puzzle)) {
                data.setIconId(isAnswerCorrect(i, puzzle) ?
                        R.drawable.ic_check_24dp : R.drawable.ic_edit_24dp);
            }
            items.add(data);
        }
        database.close();

        adapter
                = new SelectAdapter(items, this);

        recyclerView.setAdapter(adapter);
    }

    // アイテムのクリック処理
    @Override
    public void onItemClick(View v, int position) {

        // 問題No.の渡し方
        selectedNo = String.valueOf(position + 1);

        // ゲーム開始
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.myContainer,
                GameFragment.newInstance(selectedNo), "main_fragment");
        transaction.addToBackStack(null).commit();
    }
}
