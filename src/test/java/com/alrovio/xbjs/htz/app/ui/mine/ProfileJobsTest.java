/*
 * Drives the customer's profile, feedback and receipt-QR jobs under Robolectric, logged in before
 * every test. Each test taps a row, types into a dialog or picks on a child screen, then waits
 * until both the label and the user's record in Server.store() change. Child screens are opened
 * from the intent the parent started, read with nextStarted. The avatar picker's result is fed
 * back by hand with receiveResult. The QR test depends on the Mine tab having fetched a
 * refresh_time first.
 */
package com.alrovio.xbjs.htz.app.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.ui.MainActivity;
import com.alrovio.xbjs.htz.app.widget.selectphoto.PictureSelectActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import backend.Server;

/**
 * The "mine" jobs end to end: the profile and its edits (text fields, email, sex, avatar, department), feedback
 * and the receipt QR's refresh, through the app's own screens against the replacement server (stubs/server).
 */
public class ProfileJobsTest extends JobTest {

    private static final String CUSTOMER = "13800000001";

    @Before
    public void setUp() {
        // Runs before each test, so every screen loads with this customer's session.
        logIn(CUSTOMER);
    }

    @Test
    public void profileShowsTheServersRecord() {
        UserInfoActivity info = openProfile(null);
        JsonObject user = user();
        // The expected texts come from the store's own record, so the checks follow whatever the
        // seed data holds.
        assertEquals(str(user, "user_name"), text(info, R.id.tv_name));
        assertEquals(str(user, "nick_name"), text(info, R.id.tv_nickname));
        assertEquals("gender 1", "男", text(info, R.id.tv_sex));
        assertEquals(CUSTOMER, text(info, R.id.tv_phone));
        assertEquals(str(user, "email"), text(info, R.id.tv_email));
        assertEquals("华建建设有限公司", text(info, R.id.tv_company_name));
        assertEquals("department 11", "工程部", text(info, R.id.tv_department_name));
    }

    @Test
    public void nameEditedFromMineIsSavedAndShownOnMine() {
        MainActivity main = open(MainActivity.class, null);
        // MineFragment and its view attach only after MainActivity starts, so both are awaited
        // before the tap.
        idleUntil("MineFragment's view", () -> fragment(main, MineFragment.class) != null && fragment(main, MineFragment.class).getView() != null);
        fragment(main, MineFragment.class).getView().findViewById(R.id.ll_info).performClick();
        // The profile is opened with the intent the Mine tab started, so it runs as a real launch
        // from Mine.
        UserInfoActivity info = openProfile(nextStarted(main));

        Dialog dialog = typeInDialog(info, R.id.fl_name, "张国栋");
        idleUntil("the label", () -> "张国栋".equals(text(info, R.id.tv_name)));
        assertFalse(dialog.isShowing());
        assertEquals("张国栋", str(user(), "user_name"));
        assertEquals("Mine tab, through UpdataUserInfoEvent", "张国栋",
                ((TextView) fragment(main, MineFragment.class).getView().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void badEmailIsRefusedHereGoodOneIsSaved() {
        UserInfoActivity info = openProfile(null);
        // The address has no "@", so it is refused with a toast. The idle leaves room for any
        // request, and the store's email staying unchanged shows that none was sent.
        Dialog dialog = typeInDialog(info, R.id.fl_email, "zhang.example.com");
        assertEquals("邮箱格式不对", ShadowToast.getTextOfLatestToast());
        idle(200);
        assertTrue("dialog kept open: nothing was sent", dialog.isShowing());
        assertEquals("zhang@example.com", str(user(), "email"));

        ((EditText) dialog.findViewById(R.id.et_input)).setText("zhang.jg@example.cn");
        dialog.findViewById(R.id.tv_ok).performClick();
        idleUntil("the label", () -> "zhang.jg@example.cn".equals(text(info, R.id.tv_email)));
        assertFalse(dialog.isShowing());
        assertEquals("zhang.jg@example.cn", str(user(), "email"));
        // The save also updates the user held in AppContext's model, not only the label and the
        // server.
        assertEquals("cached model", "zhang.jg@example.cn", AppContext.getInstance().getModel().getUser_info().getEmail());
    }

    @Test
    public void sexPickedOnItsScreenIsSavedAndShown() {
        UserInfoActivity info = openProfile(null);
        info.findViewById(R.id.fl_sex).performClick();
        // The sex screen gets the current value as its "sex" extra.
        Intent pick = nextStarted(info);
        assertEquals("男", pick.getStringExtra("sex"));
        SelectSexActivity sex = open(SelectSexActivity.class, pick);
        sex.findViewById(R.id.fl_girl).performClick();
        // After a pick, the header action reads 保存. Tapping ll_more saves the choice and closes
        // the screen.
        assertEquals("保存", text(sex, R.id.tv_more));
        ShadowView.clickOn(sex.findViewById(R.id.ll_more));
        idleUntil("the sex screen closes", sex::isFinishing);
        assertEquals(2, user().get("gender").getAsInt());
        assertEquals("女", text(info, R.id.tv_sex));
    }

    @Test
    public void pickedAvatarIsUploadedAndBecomesTheUsersAvatar() throws Exception {
        UserInfoActivity info = openProfile(null);
        info.findViewById(R.id.fl_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PictureSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The photo row starts the picker for a result with request code 21. The test answers it
        // below with the file's path as image_Path.
        assertEquals(21, picker.requestCode);

        // a 1x1 PNG, as the picker would leave it in the cache dir
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        File file = new File(info.getCacheDir(), "avatar.png");
        Files.write(file.toPath(), png);
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("image_Path", file.getPath()));

        String before = str(user(), "avatar_url");
        // The upload finishes only after the result is handled, so the test waits for avatar_url
        // to change from its earlier value.
        idleUntil("the avatar saved", () -> !before.equals(str(user(), "avatar_url")));
        String avatar = str(user(), "avatar_url");
        // the upload answers "images/<name>.png"; NetRequest strips the "/" from the content it saves
        assertTrue(avatar, avatar.matches("images[^/]+\\.png"));
        // The store keeps the upload under its "images/" name. The stored bytes must equal the PNG
        // that was written.
        assertArrayEquals("the uploaded file", png, Server.store().upload(avatar.replaceFirst("images", "images/")));
    }

    @Test
    public void departmentPickedOnItsScreenIsSavedAndShown() {
        UserInfoActivity info = openProfile(null);
        info.findViewById(R.id.fl_department).performClick();
        SelectDepartMentActivity pick = open(SelectDepartMentActivity.class, nextStarted(info));
        ListView list = pick.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        int row = 0;
        // Finds the row by its name instead of a fixed position. This reads the list's laid-out
        // children, so all three rows must be on screen.
        while (!"财务部".equals(((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString())) {
            row++;
        }
        list.performItemClick(list.getChildAt(row), row, 0);
        assertEquals("保存", text(pick, R.id.tv_more));
        ShadowView.clickOn(pick.findViewById(R.id.ll_more));
        idleUntil("the department screen closes", pick::isFinishing);
        // department_id is held in the record as the string "13".
        assertEquals("13", str(user(), "department_id"));
        assertEquals("财务部", text(info, R.id.tv_department_name));
    }

    @Test
    public void feedbackNeedsTenCharactersThenIsSent() {
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        View send = feedback.findViewById(R.id.btn_action);
        // A four-character text keeps the send button disabled, even with a phone number filled
        // in.
        type(feedback, R.id.et_feed, "送货太慢");
        type(feedback, R.id.et_phone, "13912345678");
        assertFalse("short text: button disabled", send.isEnabled());

        // Fourteen characters meets the ten-character minimum, so the button becomes enabled and
        // the feedback is sent.
        String question = "送货太慢，希望能准时到达工地";
        type(feedback, R.id.et_feed, question);
        ShadowView.clickOn(send);
        idleUntil("the screen closes", feedback::isFinishing);
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        // Exactly one feedback row must exist, holding the question and the customer's user_id 1.
        List<JsonObject> rows = Server.store().table("feedbacks");
        assertEquals(1, rows.size());
        assertEquals(question, str(rows.get(0), "question"));
        assertEquals(1, rows.get(0).get("user_id").getAsInt());
    }

    @Test
    public void tappingTheReceiptQrRefreshesItsTime() {
        MainActivity main = open(MainActivity.class, null);
        // the customer has no refresh_time yet: the Mine tab fetches one behind its loading dialog
        idleUntil("the first refresh_time", () -> !str(user(), "refresh_time").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        String first = str(user(), "refresh_time");
        fragment(main, MineFragment.class).getView().findViewById(R.id.ll_shouliao).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        TextView time = qr.findViewById(R.id.tv_time);
        ImageView code = qr.findViewById(R.id.iv_qr);
        // The dialog's time label must be refresh_time formatted by label(), down to the minute.
        assertEquals(label(first), time.getText().toString());
        Bitmap before = ((BitmapDrawable) code.getDrawable()).getBitmap();

        idle(5);
        code.performClick();
        // Tapping the code fetches a new refresh_time behind a loading dialog, so the wait covers
        // both the new value and the dialog closing.
        idleUntil("a new refresh_time", () -> !first.equals(str(user(), "refresh_time")) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(label(str(user(), "refresh_time")), time.getText().toString());
        // assertNotSame checks that a new bitmap object was drawn, not that its pixels differ.
        assertNotSame("the code drawn again", before, ((BitmapDrawable) code.getDrawable()).getBitmap());
    }

    // ---- helpers ----

    private static JsonObject user() {
        return Server.store().user(CUSTOMER);
    }
    private static String label(String millis) {
        // Turns a millisecond string into the dialog's label. For example, a time at 09:05 is
        // shown with the prefix 刷新时间: as "…09:05".
        return new SimpleDateFormat("刷新时间:yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
    }

    private UserInfoActivity openProfile(Intent intent) {
        UserInfoActivity info = open(UserInfoActivity.class, intent);
        // The profile counts as loaded once tv_name is no longer empty.
        idleUntil("the profile", () -> !text(info, R.id.tv_name).isEmpty());
        return info;
    }

    /** Taps a profile row, types into the InputDialog it opens and taps 确定. */
    private static Dialog typeInDialog(Activity activity, int row, String text) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails here if the row opened no dialog, before the text is typed.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.tv_ok).performClick();
        return dialog;
    }
}
