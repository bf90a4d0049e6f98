/*
 * Static helpers for an 81-cell board kept as an int array in block order: index i lies in 3x3
 * block i/9, at position i%9 inside it, and 0 means empty. parseBoard and arrayToString convert
 * between that array and a digit string used for storage. getCellText turns a value into cell
 * text, and the highlight methods recolour a parallel TextView array. updateHighlights marks every
 * cell sharing the tapped value, then calls highlightPeers to mark matches in the same row, column
 * and block, and finally marks the tapped cell; resetHighlights clears every mark.
 */
package jp.gr.java_conf.qunac.numberplace;

import android.widget.TextView;

public class BoardUtils{

    public static String getCellText(int cellIndex,int[] values) {

        String ret = "";
        // An empty cell (0) yields an empty string, so the board shows a blank rather than 0; for
        // the same reason a peer comparison against "0" never matches.
        if (values[cellIndex] != 0) {
            ret = String.valueOf(values[cellIndex]);
        }
        return ret;
    }

    // 内部配列を文字列に変換（保存時に使用）
    public static String arrayToString(int[] values) {

        StringBuilder builder = new StringBuilder();
        // Each value from 0 to 9 appends one digit, so an 81-cell board gives an 81-character
        // string that parseBoard reads back cell by cell.
        for(int i : values) {
            builder.append(i);
        }
        return builder.toString();
    }

    // 同じ値のセルに色付け
    public static void highlightPeers(int cellIndex,int value,TextView[] cells){
        // セル番号はブロック順のため、各行に属するセル番号の表
        int [][] rowIndices= new int[][]
            {{0,1,2,9,10,11,18,19,20},{3,4,5,12,13,14,21,22,23},{6,7,8,15,16,17,24,25,26},
             {27,28,29,36,37,38,45,46,47},{30,31,32,39,40,41,48,49,50},{33,34,35,42,43,44,51,52,53},
             {54,55,56,63,64,65,72,73,74},{57,58,59,66,67,68,75,76,77},{60,61,62,69,70,71,78,79,80}};
        // Rows 0, 1 and 2 of peers receive the cell indices of the tapped cell's row, column and
        // block.
        int [][] peers = new int[3][9];

        // 同じ行/列/ブロックのセル番号を取得してpeersに入れる
        for (int i = 0; i < rowIndices.length; i++) {
            for (int j = 0; j < rowIndices.length; j++) {
                // Column j of the table is a board column because every table row lists its cells
                // left to right; e.g. cellIndex 10 sits at [0][4], giving row
                // 0,1,2,9,10,11,18,19,20 and column 10,13,16,37,40,43,64,67,70.
                if (rowIndices[i][j] == cellIndex) {
                    for (int k = 0; k < 9; k++) {
                        peers[0][k] = rowIndices[i][k]; // 行
                        peers[1][k] = rowIndices[k][j]; // 列
                    }
                }
            }
        }
        // In block order the block number is cellIndex/9; for cellIndex 10 that is block 1, cells
        // 9 to 17.
        int blockStart = (cellIndex / 9) * 9;
        for (int i =0, j = blockStart; j < blockStart + 9; j++,i++) {
            peers[2][i] =j; // ブロック
        }

        // peersが持つ値と同じかどうか判定し値を変える
        String matchValue = String.valueOf(value);
        for (int index : peers[0]) {
            // Cell text is compared, not the values array. The tapped cell is one of its own
            // peers, and resetting it to border2 after each match keeps it border2 even when index
            // equals cellIndex.
            if (matchValue.equals(cells[index].getText())) {
                cells[index].setBackgroundResource(R.drawable.border4);
                cells[cellIndex].setBackgroundResource(R.drawable.border2);
            }
        }
        for(int index: peers[1]){
            if(matchValue.equals(cells[index].getText())){
                cells[index].setBackgroundResource(R.drawable.border4);
                cells[cellIndex].setBackgroundResource(R.drawable.border2);
            }
        }
        for(int index: peers[2]){
            if(matchValue.equals(cells[index].getText())){
                cells[index].setBackgroundResource(R.drawable.border4);
                cells[cellIndex].setBackgroundResource(R.drawable.border2);
            }
        }
    }

    // セルやブロックから同じ値の色付けを消す
    public static void resetHighlights(TextView[] cells){
        for(int i = 0; i < cells.length; i++) {
            cells[i].setBackgroundResource(R.drawable.border1);
            cells[i].setFocusable(false);
        }
    }

    // タップしたセルの値と同じ値のセルに色付け
    public static void updateHighlights(TextView[] cells,int[] values,int cellIndex){

        for(int i = 0; i < cells.length; i++) {
            // With a filled cell tapped, the focusable flag records which cells carry the
            // same-value mark; with an empty cell tapped, the earlier marks are redrawn from that
            // flag so they persist.
            if (values[cellIndex] > 0) {
                if(values[i] > 0
                    && values[cellIndex] == values[i]) {
                    cells[i].setBackgroundResource(R.drawable.border5);
                    cells[i].setFocusable(true);
                } else {
                    cells[i].setBackgroundResource(R.drawable.border1);
                    cells[i].setFocusable(false);
                }
            } else if(values[cellIndex] == 0) {
                if(cells[i].isFocusable()) {
                    cells[i].setBackgroundResource(R.drawable.border5);
                } else {
                    cells[i].setBackgroundResource(R.drawable.border1);
                }
            }
        }
        // Matching peers are then overridden with border4, and the tapped cell is forced to
        // border2 last so it stands out whatever it holds.
        highlightPeers(cellIndex,values[cellIndex],cells);
        cells[cellIndex].setBackgroundResource(R.drawable.border2);
    }

    // 文字列の値を配列に変換
    public static int[] parseBoard(String data) {

        int[] ret = new int[data.length()];

        for (int i = 0; i < ret.length; i++) {
            // The array length follows the string, so an 81-character save restores all 81 cells
            // and an empty string gives an empty array.
            ret[i] = Character.getNumericValue(data.charAt(i));
        }
        return ret;
    }
}
