package jp.gr.java_conf.qunac.numberplace;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher activity: a container in which the fragments replace one another, starting with
 * the title.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After a recreation the fragment manager restores what was shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.myContainer, new TitleFragment()).commit();
        }
    }
}
