/*
 * Builds a BaseDialog through its chained setters on the agreement layout. It checks that text set
 * both as a string and as a resource id is shown. It also checks that one listener registered for
 * two view ids gets each click with the clicked view, in click order.
 */
package com.sollalix.android.zoo.base;

import android.app.Activity;
import android.widget.TextView;

import com.sollalix.android.zoo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    public void chainedDialogShowsTextsAndCallsBackClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        BaseDialog dialog = new BaseDialog(activity)
                .contentView(R.layout.zoo_dialog_agreement)
                .setText(R.id.tv_content, "请阅读协议")
                .setText(R.id.tv_consent, R.string.app_name)
                .addDialogOnClick(view -> clicked.add(view.getId()), R.id.tv_quit, R.id.tv_consent);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("请阅读协议", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Text set by resource id shows the resolved app_name string.
        assertEquals("动物百科", ((TextView) dialog.findViewById(R.id.tv_consent)).getText().toString());
        dialog.findViewById(R.id.tv_consent).performClick();
        dialog.findViewById(R.id.tv_quit).performClick();
        assertEquals(Arrays.asList(R.id.tv_consent, R.id.tv_quit), clicked);
    }
}
