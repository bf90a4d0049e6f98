/*
 * Callback through which a list row reports its click and position.
 */
package jp.gr.java_conf.qunac.numberplace;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
