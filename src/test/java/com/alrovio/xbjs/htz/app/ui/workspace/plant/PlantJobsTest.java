package com.alrovio.xbjs.htz.app.ui.workspace.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import com.alrovio.xbjs.htz.app.widget.MtitlePopupWindow;

import backend.Server;

/**
 * The plant's jobs (project filter, projects, hauliers, confirming production, workspace entries) through its own
 * screens against the replacement server (stubs/server).
 */
public class PlantJobsTest extends JobTest {

    private static final String PLANT = "13800000002";

    @Test
    public void hauliersAreListedRemovedEditedPickedAndAddedByHand() {
        logIn(PLANT);
        ExpressManagerActivity manager = open(ExpressManagerActivity.class, null);
        ListView list = manager.findViewById(R.id.listview);
        idleUntil("the partner hauliers", () -> list.getAdapter().getCount() == 3);
        assertEquals("物流公司：安平运输队", rowText(list, 1, R.id.tv_express_name));
        assertEquals("no EXPRESS account", "联系电话：13900000007(待注册)", rowText(list, 1, R.id.tv_express_car_phone));
        assertEquals("car 2 has a driver", "可用车辆：1 辆", rowText(list, 0, R.id.tv_express_cars));

        // a long press removes partners row 11021 (haulier 11003)
        longPress(list, 2);
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.tv_ok).performClick();
        idleUntil("the row gone", () -> list.getAdapter().getCount() == 2);
        assertNull(find("partners", "id", 11021));

        // a tap edits the haulier in AddExpressActivity; the list reloads on AddExpressEvent
        list.performItemClick(list.getChildAt(1), 1, 1);
        AddExpressActivity edit = openNext(manager, AddExpressActivity.class);
        assertEquals("13900000007", text(edit, R.id.et_phone));
        type(edit, R.id.et_name, "周安平");
        type(edit, R.id.et_phone, "13900000008");
        ShadowView.clickOn(edit.findViewById(R.id.btn_action));
        idleUntil("edit saved", edit::isFinishing);
        eventually("reloaded", "负责人：周安平", () -> rowText(list, 1, R.id.tv_express_car_name));
        JsonObject partner = find("partners", "id", 2);
        assertEquals("13900000008", partner.get("leader_mobile").getAsString());
        assertEquals("WL2024002", partner.get("contract_no").getAsString());

        // 新建物流: the registered hauliers not added yet; picking one fills its leader
        ShadowView.clickOn(manager.findViewById(R.id.ll_more));
        SelectExpressActivity select = openNext(manager, SelectExpressActivity.class);
        eventually("first one's leader", "陈刚", () -> text(select, R.id.tv_name));
        assertEquals("速通物流有限公司", text(select, R.id.tv_express));
        ShadowView.clickOn(select.findViewById(R.id.tv_express));
        pick(1);
        eventually("second one's leader", "刘洋", () -> text(select, R.id.tv_name));
        ShadowView.clickOn(select.findViewById(R.id.btn_action));
        idleUntil("added", select::isFinishing);
        assertEquals("物流添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, find("partners", "express_id", 11002).get("plant_id").getAsInt());
        manager.getSmartRefreshLayout().autoRefresh();
        eventually("listed after the pull", "物流公司：远航运输有限公司", () -> rowText(list, 2, R.id.tv_express_name));

        // 添加物流 on the picker: one typed by hand; an 11-character phone that is not one is refused
        SelectExpressActivity again = open(SelectExpressActivity.class, null);
        ShadowView.clickOn(again.findViewById(R.id.ll_more));
        AddExpressActivity add = openNext(again, AddExpressActivity.class);
        type(add, R.id.et_contract, "HT11031");
        type(add, R.id.et_express, "城东运输队");
        type(add, R.id.et_name, "吴东");
        type(add, R.id.et_phone, "1390000000");
        assertFalse("10 digits", add.findViewById(R.id.btn_action).isEnabled());
        type(add, R.id.et_phone, "23900000009");
        ShadowView.clickOn(add.findViewById(R.id.btn_action));
        eventually("the server's refusal", "手机号格式不正确", ShadowToast::getTextOfLatestToast);
        assertFalse(add.isFinishing());
        type(add, R.id.et_phone, "13900000009");
        ShadowView.clickOn(add.findViewById(R.id.btn_action));
        idleUntil("added by hand", add::isFinishing);
        eventually("listed", "联系电话：13900000009(待注册)", () -> rowText(list, 3, R.id.tv_express_car_phone));
        JsonObject haulier = find("hauliers", "name", "城东运输队");
        assertEquals("HT11031", find("partners", "express_id", haulier.get("id").getAsInt()).get("contract_no").getAsString());
    }

    // ---- helpers ----

    private static JsonObject find(String table, String key, Object value) {
        for (JsonObject row : Server.store().table(table)) {
            if (row.has(key) && row.get(key).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** A row's text as the list's adapter draws it (shown or scrolled off). */
    private static String rowText(ListView list, int row, int id) {
        return row < list.getAdapter().getCount() ? text(list.getAdapter().getView(row, null, list), id) : "(no row " + row + ")";
    }

    /** Holds a finger on a row until the list's long-press fires. */
    private static void longPress(ListView list, int row) {
        list.setSelection(row);  // scrolled to it; the layout pass waits for the next frame
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View child = list.getChildAt(row - list.getFirstVisiblePosition());
        float x = child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a row of the drop-down (MtitlePopupWindow) shown last. */
    private static void pick(int row) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.lv);
        idleUntil("the drop-down's rows", () -> rows.getChildCount() > row);
        rows.performItemClick(rows.getChildAt(row), row, row);
    }
}
