/*
 * Checks how the message, project, car, driver-car and comment list adapters build their rows.
 * Each test parses beans from JSON literals with OrderAdaptersTest.beans and asks the adapter for
 * a row through getView under a themed FrameLayout. It then reads visibility, text, colours or
 * drawable resource ids off that row. Several tests change the logged-in role through AppContext's
 * shared user model between getView calls on one adapter, which pins down that the role is read
 * when each row is made, not when the adapter is built. One test passes an earlier row back as
 * convertView to check that the adapter undoes what the previous bean set.
 */
package com.alrovio.xbjs.htz.app.adapter;

import static com.alrovio.xbjs.htz.app.adapter.OrderAdaptersTest.beans;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.CarListModel;
import com.alrovio.xbjs.htz.app.model.CommentDetailModel;
import com.alrovio.xbjs.htz.app.model.MessageListModel;
import com.alrovio.xbjs.htz.app.model.ProjectListModel;
import com.alrovio.xbjs.htz.app.model.UserModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Row rules of the message, project, car and comment lists. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private Context ctx;
    private FrameLayout parent;

    @Before
    public void setUp() {
        // Rows are inflated with the app theme applied, so themed attributes in the row layouts
        // resolve as they do on the app's screens.
        ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Serves only as the layout parent handed to getView; it is never attached to a window.
        parent = new FrameLayout(ctx);
    }

    /**
     * Replaces the app-wide user model with one whose only filled field is user_info.role_type;
     * Gson's fromJson(String) parses leniently, so the unquoted keys and single-quoted value are
     * accepted.
     */
    private static void logIn(String role) {
        AppContext.getInstance().setModel(
                new Gson().fromJson("{user_info:{role_type:'" + role + "'}}", UserModel.class));
    }

    private static int vis(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Works only for backgrounds built from a resource, since Robolectric's drawable shadow
     * records the id they were created from.
     */
    private static int backgroundRes(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Type 1 is labelled 消息 and type 2 提醒. The status 0 row gets ico_email_s and the status 1 row
     * gets ico_email.
     */
    @Test
    public void messageRowLabelsTypeAndMarksUnread() {
        MessageListAdapter a = new MessageListAdapter(ctx, beans(MessageListModel.InfoBean.class,
                "{type:1,status:0}", "{type:2,status:1}"));
        View unread = a.getView(0, null, parent), read = a.getView(1, null, parent);
        assertEquals("消息", text(unread, R.id.tv_message_type));
        assertEquals("提醒", text(read, R.id.tv_message_type));
        ImageView unreadIcon = unread.findViewById(R.id.iv_status);
        ImageView readIcon = read.findViewById(R.id.iv_status);
        assertEquals(R.mipmap.ico_email_s, shadowOf(unreadIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ico_email, shadowOf(readIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void messageChecksShowOnlyInEditModeAndFollowSelection() {
        MessageListAdapter a = new MessageListAdapter(ctx, beans(MessageListModel.InfoBean.class,
                "{select:true}", "{select:false}"));
        // Edit mode starts off, so the check stays hidden even for a bean with select set.
        assertEquals(View.GONE, vis(a.getView(0, null, parent), R.id.iv_check));
        // Turning edit mode on makes the check visible, and its selected state mirrors each bean's
        // select flag.
        a.setEdit(true);
        View picked = a.getView(0, null, parent).findViewById(R.id.iv_check);
        assertEquals(View.VISIBLE, picked.getVisibility());
        assertTrue(picked.isSelected());
        assertFalse(a.getView(1, null, parent).findViewById(R.id.iv_check).isSelected());
    }

    @Test
    public void projectRowGreysInactiveAndHidesEmptyLines() {
        // Set before the rows are made because the project adapter reads the role while building a
        // row.
        logIn("CUSTOMER");
        ProjectListAdapter a = new ProjectListAdapter(beans(ProjectListModel.InfoBean.class,
                "{status:2,cumulative_production:'',add_time:''}",
                "{status:1,cumulative_production:'120',company_name:'甲公司',add_time:'2020-01-01'}"),
                ctx);
        // Row 0 (status 2, empty production and time) should get the #F0F3F9 background and lose
        // its optional lines. Row 1 (status 1, all filled) should get white and keep them.
        View inactive = a.getView(0, null, parent), active = a.getView(1, null, parent);
        assertEquals(Color.parseColor("#F0F3F9"), ((ColorDrawable) inactive.findViewById(R.id.ll_back).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) active.findViewById(R.id.ll_back).getBackground()).getColor());
        int[] optional = {R.id.tv_project_number, R.id.tv_project_time, R.id.tv_time};
        for (int id : optional) {
            assertEquals(View.GONE, vis(inactive, id));
            assertEquals(View.VISIBLE, vis(active, id));
        }
    }

    @Test
    public void projectPersonCountOnlyForCustomers() {
        ProjectListAdapter a = new ProjectListAdapter(beans(ProjectListModel.InfoBean.class,
                "{status:1,person_nums:5}"), ctx);
        // The same adapter is reused across role changes: CUSTOMER shows the person count and
        // PLANT hides it, so the role is checked per getView call.
        logIn("CUSTOMER");
        assertEquals(View.VISIBLE, vis(a.getView(0, null, parent), R.id.tv_person_number));
        logIn("PLANT");
        assertEquals(View.GONE, vis(a.getView(0, null, parent), R.id.tv_person_number));
    }

    @Test
    public void carIconMarksIdleCars() {
        CarListAdapter a = new CarListAdapter(ctx, beans(CarListModel.InfoBean.class,
                "{car_no:'沪A1',status:'闲置中'}", "{car_no:'沪A2',status:'运输中'}"));
        // Status 闲置中 gives car_p and the other tested status 运输中 gives car_n.
        assertEquals(R.mipmap.car_p, backgroundRes(a.getView(0, null, parent), R.id.iv_car));
        assertEquals(R.mipmap.car_n, backgroundRes(a.getView(1, null, parent), R.id.iv_car));
    }

    @Test
    public void driverCarIconMarksSelectedRow() {
        DriverCarListAdapter a = new DriverCarListAdapter(ctx, beans(CarListModel.InfoBean.class,
                "{car_no:'沪A1',status:'闲置中'}", "{car_no:'沪A2',status:'运输中'}"));
        // Here the icon follows the chosen index rather than the status. Row 1 (运输中) gets car_p
        // while row 0 (闲置中) gets car_n.
        a.setCurrentIndex(1);
        assertEquals(R.mipmap.car_n, backgroundRes(a.getView(0, null, parent), R.id.iv_car));
        assertEquals(R.mipmap.car_p, backgroundRes(a.getView(1, null, parent), R.id.iv_car));
    }

    @Test
    public void commentRoleLabelNamesTheOtherParty() {
        // content and pic are empty arrays rather than absent, so the row has no ratings or
        // picture to show and only the role label is under test.
        CommentDetailAdapter a = new CommentDetailAdapter(ctx, beans(CommentDetailModel.InfoBean.class,
                "{content:[],pic:[]}"));
        logIn("CUSTOMER");
        // A CUSTOMER sees the plant-name label and a PLANT sees the customer-name label, each
        // naming the other party.
        assertEquals("预拌厂名称", text(a.getView(0, null, parent), R.id.tv_role_tip));
        logIn("PLANT");
        assertEquals("客户名称", text(a.getView(0, null, parent), R.id.tv_role_tip));
    }

    @Test
    public void commentRowRebuildsRatingsAndHidesMissingTextAndPicture() {
        logIn("CUSTOMER");
        CommentDetailAdapter a = new CommentDetailAdapter(ctx, beans(CommentDetailModel.InfoBean.class,
                "{text:'准时',content:[{item_name:'服务',score:'4.5'},{item_name:'质量',score:'5'}],pic:['http://h/1.png']}",
                "{text:'',content:[{item_name:'服务',score:'3'}],pic:[]}"));
        // A one-element array so the lambda can record the path the picture tap hands over.
        final String[] tapped = {null};
        a.setClick(path -> tapped[0] = path);
        View r = a.getView(0, null, parent);
        assertEquals(View.VISIBLE, vis(r, R.id.tv_comment));
        // One child per rating entry: two entries give two children.
        assertEquals(2, ((LinearLayout) r.findViewById(R.id.ll_comment)).getChildCount());
        r.findViewById(R.id.iv_pic).performClick();
        assertEquals("http://h/1.png", tapped[0]);
        // Row 0's view goes back in as convertView for row 1. The ratings must be rebuilt to one
        // child, not appended to the earlier two, and the empty text and empty pic list must hide
        // their views again.
        a.getView(1, r, parent);
        assertEquals(View.GONE, vis(r, R.id.tv_comment));
        assertEquals(1, ((LinearLayout) r.findViewById(R.id.ll_comment)).getChildCount());
        assertEquals(View.GONE, vis(r, R.id.iv_pic));
    }
}
