/*
 * Checks the title screen under Robolectric: that the launcher opens MainActivity on the title,
 * the labels and the exit button, the rules screen with its back arrow, and the policy link.
 * Clicks idle the main looper, so fragment changes are done before the shown fragment is read from
 * the container.
 */
package jp.gr.java_conf.qunac.numberplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The title and what its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.myContainer);
    }

    @Test
    public void startShowsTitleAndExitFinishes() {
        // The manifest's launcher entry must name MainActivity.
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(shown() instanceof TitleFragment);
        // The labels are compared as stored, so changing the string resources fails these lines.
        assertEquals("スタート", ((TextView) activity.findViewById(R.id.btn_start)).getText().toString());
        assertEquals("ルール", ((TextView) activity.findViewById(R.id.btn_rule)).getText().toString());
        assertEquals("プライバシーポリシー",
                ((TextView) activity.findViewById(R.id.text_policy)).getText().toString());

        click(R.id.btn_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rulesOpenOverTitleAndBackArrowReturns() {
        click(R.id.btn_rule);
        // The rules replace the title in the same container.
        assertTrue(shown() instanceof RuleFragment);

        // The back arrow is the toolbar's only ImageButton.
        Toolbar toolbar = activity.findViewById(R.id.toolbar_rule);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof TitleFragment);
        // The toolbar is gone from the hierarchy, so the rules view was removed rather than left
        // under the title.
        assertNull(activity.findViewById(R.id.toolbar_rule));
    }

    @Test
    public void policyLinkOpensPolicy() {
        click(R.id.text_policy);
        // Robolectric records the started intent instead of launching it, so the policy activity
        // is built from that intent below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPolicy.class.getName(), intent.getComponent().getClassName());

        ActivityPolicy policy = Robolectric.buildActivity(ActivityPolicy.class, intent).setup().get();
        // The policy layout's root, the first child of the content frame, holds the text view as
        // its own first child.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.policy_text),
                ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
