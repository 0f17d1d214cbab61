/*
 * Walks the local report profile form through its checks. The form shows its hints, and a submit
 * with no age is rejected by a toast while the screen stays open. Once an age is given, the form
 * is accepted and the screen finishes. A fresh instance then reads the same values back from
 * preferences.
 */
package com.vallabex.zdeerhealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.pmx.pfhealthly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefsUtil;

/** J-LOCAL-USERINFO: the report profile is checked field by field, kept in prefs and shown again. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void profileIsCheckedSavedAndShownAgain() {
        // the splash's "skip" sets up the app (toasts among it) before any other screen opens
        PrefsUtil.putStringPref(RuntimeEnvironment.getApplication(), "Privacy", "true");
        // Setting Privacy to true first means the splash shows no terms dialog, so ll_skip can be
        // clicked right after setup.
        Robolectric.buildActivity(WelcomeActivity.class).setup().get().findViewById(R.id.ll_skip).performClick();
        UserInfoActivity_ activity = Robolectric.buildActivity(UserInfoActivity_.class).setup().get();
        assertEquals("请输入姓名 请输入性别 请输入身高 请输入体重 请输入年龄", activity.etUserName.getHint() + " " + activity.etSex.getHint()
                + " " + activity.etHeight.getHint() + " " + activity.etWeight.getHint() + " " + activity.etAge.getHint());
        activity.etUserName.setText("林一");
        activity.etSex.setText("女");
        activity.etHeight.setText("165");
        // the weight field takes digits only, so a decimal typed into it cannot reach the integer parse
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("52.5".toCharArray())) {
            activity.etWeight.dispatchKeyEvent(key);
        }
        assertEquals("525", activity.etWeight.getText().toString());
        assertEquals("提交", activity.tvSubmit.getText().toString());
        activity.tvSubmit.performClick();
        // The toast is posted to the main looper, which must be idled before the latest toast text
        // can be read.
        ShadowLooper.idleMainLooper();
        // Name, sex, height and weight are filled, so age is the empty field and its message is
        // the one checked.
        assertEquals("请输入年龄并且大于0", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.etAge.setText("34");
        activity.tvSubmit.performClick();
        // With age 34 the check passes and the screen finishes at once, with no idling.
        assertTrue(activity.isFinishing());

        // A new instance shares no state with the first; its values come from what the submit
        // stored.
        UserInfoActivity_ again = Robolectric.buildActivity(UserInfoActivity_.class).setup().get();
        assertEquals("林一", again.etUserName.getText().toString());
        assertEquals("34", again.etAge.getText().toString());
        assertEquals("165 525", again.etHeight.getText() + " " + again.etWeight.getText());
    }
}
