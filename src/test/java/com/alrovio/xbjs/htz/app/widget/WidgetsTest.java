/*
 * Runs Robolectric checks on the app's widgets on a themed context made fresh before each test.
 * StateLayout must show only the view for the chosen state and pass retry taps on its error view
 * to its listener. CustomTitleLayout must switch its right action between icon and text and report
 * right and back taps. NormalDialog's cancel button must close the dialog unless a cancel listener
 * is set, and its ok button must call its listener and leave the dialog open. InputDialog must
 * keep ok disabled and the text red until the trimmed input matches the regex. Each test drives
 * its widget through setters and performClick, then reads visibility, enabled state, text colour
 * or the calls recorded by its listeners.
 */
package com.alrovio.xbjs.htz.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.ErrorView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** State layout, title bar and dialogs: what each state, tap and check does. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Context ctx;

    @Before
    public void setUp() {
        // Wrapping the application in AppTheme lets the widgets' layouts resolve themed attributes
        // as they do in the app; @Before gives every test its own context.
        ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    @Test
    public void stateLayoutShowsOnlyTheStateView() {
        StateLayout layout = new StateLayout(ctx, null);
        ErrorView error = new ErrorView();
        EmptyView empty = new EmptyView(R.mipmap.state_no_data, "暂无数据");
        layout.setNetErrorView(error);
        layout.setmNetEmptyView(empty);
        // The asserts read these views directly, so they rely on getView returning the same view
        // the layout shows.
        View errorView = error.getView(ctx), emptyView = empty.getView(ctx);
        layout.setContentState(StateLayout.CONTENT_STATE_SHOW_NET_ERROR);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, emptyView.getVisibility());
        layout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals("暂无数据", ((TextView) emptyView.findViewById(R.id.tv_tip)).getText().toString());
        // Each pass shows the empty view again first, so switching to loading or hide has to hide
        // a view that is visible, not one already gone from the previous pass.
        for (int state : new int[]{StateLayout.CONTENT_STATE_SHOW_LOADING, StateLayout.CONTENT_STATE_HIDE}) {
            layout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
            layout.setContentState(state);
            assertEquals(View.GONE, errorView.getVisibility());
            assertEquals(View.GONE, emptyView.getVisibility());
        }
    }

    @Test
    public void stateLayoutRetryTapOnErrorViewReachesListener() {
        StateLayout layout = new StateLayout(ctx, null);
        ErrorView error = new ErrorView();
        layout.setNetErrorView(error);
        // A one-element array lets the lambda count calls, because a local captured by a lambda
        // must be effectively final.
        final int[] retries = {0};
        layout.setOnRetryClickListener(() -> retries[0]++);
        layout.setContentState(StateLayout.CONTENT_STATE_SHOW_NET_ERROR);
        error.getView(ctx).performClick();
        assertEquals(1, retries[0]);
    }

    @Test
    public void titleRightActionShowsTextOrIconAndReportsTaps() {
        // buildAttributeSet().build() is an empty attribute set, so the title starts from its
        // defaults.
        CustomTitleLayout title = new CustomTitleLayout(ctx, Robolectric.buildAttributeSet().build());
        final List<String> taps = new ArrayList<>();
        title.setRightOnClickListener(() -> taps.add("right"));
        title.setListener(() -> taps.add("back"));
        title.setRightTipDrawable(R.mipmap.ic_launcher);
        assertEquals(View.VISIBLE, title.findViewById(R.id.ll_more).getVisibility());
        assertEquals(View.GONE, title.findViewById(R.id.tv_more).getVisibility());
        assertEquals(View.VISIBLE, title.findViewById(R.id.iv_more).getVisibility());
        title.setRightTipText("保存");
        assertEquals(View.VISIBLE, title.findViewById(R.id.tv_more).getVisibility());
        assertEquals(View.GONE, title.findViewById(R.id.iv_more).getVisibility());
        // The recorded order shows each tap reaching only its own listener: the right action
        // first, then back.
        title.findViewById(R.id.ll_more).performClick();
        title.findViewById(R.id.ll_back).performClick();
        assertEquals("[right, back]", taps.toString());
    }

    @Test
    public void normalDialogCancelDismissesUnlessListenerTakesOver() {
        NormalDialog plain = NormalDialog.getInstance(ctx);
        plain.show();
        plain.findViewById(R.id.tv_cancel).performClick();
        assertFalse(plain.isShowing());

        final int[] cancels = {0};
        NormalDialog handled = NormalDialog.getInstance(ctx).setCancelClick(() -> cancels[0]++);
        handled.show();
        handled.findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, cancels[0]);
        // With a cancel listener set, the tap runs the listener and the dialog stays open, so
        // closing is left to the listener.
        assertTrue(handled.isShowing());
    }

    @Test
    public void normalDialogOkCallsListenerAndLeavesClosingToIt() {
        final int[] oks = {0};
        NormalDialog d = NormalDialog.getInstance(ctx).setOkClick(() -> oks[0]++);
        d.show();
        TextView ok = d.findViewById(R.id.tv_ok);
        // "确定" is the ok button's default label when no other text is set.
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        assertEquals(1, oks[0]);
        assertTrue(d.isShowing());
    }

    @Test
    public void inputDialogRegexKeepsOkDisabledUntilInputMatches() {
        final List<String> entered = new ArrayList<>();
        // \d{3} matches exactly three digits; entered::add records the text the ok click hands to
        // its listener.
        InputDialog d = InputDialog.getInstance(ctx).setEditRegix("\\d{3}").setOkClick(entered::add);
        d.show();
        EditText input = d.findViewById(R.id.et_input);
        TextView ok = d.findViewById(R.id.tv_ok);
        // The empty input does not match yet, so ok is disabled before anything is typed.
        assertFalse(ok.isEnabled());
        input.setText("12a");
        assertFalse(ok.isEnabled());
        // Input that does not match turns red; once it matches, the text returns to #333333.
        assertEquals(Color.RED, input.getCurrentTextColor());
        // Spaces around the digits still count as a match, and the ok listener then receives the
        // trimmed "123".
        input.setText(" 123 ");
        assertTrue(ok.isEnabled());
        assertEquals(Color.parseColor("#333333"), input.getCurrentTextColor());
        ok.performClick();
        assertEquals("[123]", entered.toString());
    }
}
