/*
 * Title screen that routes four clickable views through one onClick: start swaps in the question
 * list, rules adds the rule page on top, exit finishes the activity and the policy text opens
 * ActivityPolicy. Only the first two commit the shared transaction, adding it to the back stack so
 * back returns to the title.
 */
package jp.gr.java_conf.qunac.numberplace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TitleFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {

        rootView = inf.inflate(R.layout.fragment_title, container, false);

        rootView.findViewById(R.id.btn_start).setOnClickListener(this);
        rootView.findViewById(R.id.btn_rule).setOnClickListener(this);
        rootView.findViewById(R.id.btn_exit).setOnClickListener(this);
        rootView.findViewById(R.id.text_policy).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        switch (v.getId()) {
            case R.id.btn_start:
                transaction.replace(R.id.myContainer,
                        new SelectFragment(), "select_fragment");
                break;
            case R.id.btn_rule:
                // Added rather than replaced, so the title view stays underneath while the rule
                // page is shown.
                transaction.add(R.id.myContainer, new RuleFragment());
                break;
            case R.id.btn_exit:
                // アプリを終了
                getActivity().finish();
                // Returning here skips the commit, leaving the begun transaction unused.
                return;
            case R.id.text_policy:
                Intent intent = new Intent(getActivity(), ActivityPolicy.class);
                startActivity(intent);
                return;
            default:
                return;
        }
        transaction.addToBackStack(null).commit();
    }
}
