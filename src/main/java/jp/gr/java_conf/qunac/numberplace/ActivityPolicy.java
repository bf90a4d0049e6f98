package jp.gr.java_conf.qunac.numberplace;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the privacy policy; back returns to the title.
 */
public class ActivityPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}
