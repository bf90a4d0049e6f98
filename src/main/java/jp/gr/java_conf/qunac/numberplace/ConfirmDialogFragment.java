/*
 * Confirmation dialog whose content is chosen by the tag passed to show(): "df_Delete" asks to
 * reset the board and "df_Clear" announces a solved puzzle. A choice is returned by calling
 * onActivityResult on the target fragment set in newInstance, with the stored request code,
 * RESULT_OK and a "dialog_result" extra of "_reset" or "_toList". Cancel only closes the dialog,
 * and the exit button finishes the host activity.
 */
package jp.gr.java_conf.qunac.numberplace;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

public class ConfirmDialogFragment extends DialogFragment {

    public static ConfirmDialogFragment
            newInstance(Fragment target, int requestCode) {

        ConfirmDialogFragment fragment = new ConfirmDialogFragment();

        fragment.setTargetFragment(target, requestCode);
        return fragment;
    }

    /**
     * Without a target fragment the choice is dropped. The result code is always RESULT_OK, so the
     * receiver tells choices apart only by the extra.
     */
    private void sendResult(String result) {
        Fragment target = getTargetFragment();

        if (target == null) return;

        Intent data = new Intent();
        data.putExtra("dialog_result", result);
        target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
    }

    // onCreateDialog
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);

    // リセット確認
    if (getTag().equals("df_Delete")) {

        builder.setTitle("- RESET -");
        builder.setMessage("リセットします\nよろしいですか？\n");

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                sendResult("_reset");
                dismiss();
            }
        };
        builder.setPositiveButton("はい", listener);

        DialogInterface.OnClickListener nolistener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        };
        builder.setNegativeButton("キャンセル", nolistener);

    // 完了確認
    } else if (getTag().equals("df_Clear")) {

        builder.setTitle("☆ Clear ☆");
        builder.setMessage("Congratulations!!\n");

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                sendResult("_toList");
                dismiss();
            }
        };
        builder.setPositiveButton("問題選択へ",listener);
        DialogInterface.OnClickListener nolistener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
                dismiss();
            }
        };
        builder.setNegativeButton("アプリ終了", nolistener);
    }

        return builder.create();
    }
}
