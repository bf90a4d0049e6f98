/*
 * Shows the rule page with a toolbar back arrow that pops the back stack. TitleFragment adds this
 * fragment over the title with addToBackStack, so the pop removes it and the title is visible
 * again.
 */
package jp.gr.java_conf.qunac.numberplace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RuleFragment extends Fragment {

    private View rootView;

    // ルール説明ページの表示
    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {

        rootView = inf.inflate(R.layout.fragment_rule, container, false);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar_rule);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return rootView;
    }
}
