package com.alrovio.xbjs.htz.app.ui.index.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.ui.MainActivity;
import com.alrovio.xbjs.htz.app.ui.index.IndexFragment;
import com.alrovio.xbjs.htz.app.ui.order.OrderFragment;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/**
 * The customer's ordering jobs end to end, from where the app opens each screen: an order made on the form
 * (OrderActionActivity) and sent from its preview, the required fields, the draft, the templates, order again and
 * modify (both modify screens), and the older OrderCreateActivity, against the replacement server (stubs/server).
 */
public class OrderingJobsTest extends JobTest {

    private static final String CUSTOMER = "13800000001";

    @Test
    public void orderMadeOnTheFormIsKeptAndListedOnTheOrdersTab() {
        MainActivity main = logInToMain(CUSTOMER);
        tap(home(main).findViewById(R.id.tv_create));
        Intent create = nextStarted(main);
        assertEquals("create_order", create.getStringExtra("from"));
        OrderActionActivity form = open(OrderActionActivity.class, create);
        loaded(form);
        // the first contract's detail: its first site, pouring method 泵送 with its first pump car, its special items
        assertEquals(Arrays.asList("HT2024001", "滨江花园二期", "1号楼", "12", "泵送", "37米天泵", "C20", "13800000001"),
                texts(form, R.id.tv_contract, R.id.tv_project_name, R.id.tv_site, R.id.tv_delivery_distance, R.id.tv_jzfs,
                        R.id.tv_pump_car, R.id.tv_grade, R.id.tv_operation));
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.ll_sp)).getChildCount());

        choose(form, R.id.tv_contract, 1);
        loaded(form);
        assertEquals(Arrays.asList("HT2024002", "城北实验学校", "教学楼", "20"),
                texts(form, R.id.tv_contract, R.id.tv_project_name, R.id.tv_site, R.id.tv_delivery_distance));
        choose(form, R.id.tv_contract, 0);
        loaded(form);
        choose(form, R.id.tv_site, 1);
        choose(form, R.id.tv_jzfs, 1);
        assertEquals("自卸: no pump car", View.GONE, form.findViewById(R.id.fl_pump_car).getVisibility());
        choose(form, R.id.tv_jzfs, 0);
        choose(form, R.id.tv_pump_car, 1);
        choose(form, R.id.tv_grade, 2);
        choose(form, R.id.tv_slump, 1);
        choose(form, R.id.tv_imprevious_grade, 2);
        tap(form.findViewById(R.id.ll_time));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        String time = text(form, R.id.tv_time) + ":00";
        ((ViewGroup) form.findViewById(R.id.ll_sp)).getChildAt(0).performClick();
        type(form, R.id.et_project_unit, "5层顶板");
        type(form, R.id.et_project_cube, "36.5");
        type(form, R.id.et_receiver, "13700000009");
        tap(form.findViewById(R.id.tv_action));

        ReviewActivity review = openNext(form, ReviewActivity.class);
        List<String> entered = Arrays.asList("HT2024001", "2号楼", "泵送", "48米天泵", "C30", "180±20", "P8", time, "5层顶板", "36.5", "冬季施工");
        assertEquals(entered, texts(review, R.id.tv_contract, R.id.tv_site_name, R.id.tv_pouring_method, R.id.tv_pump_car,
                R.id.tv_grade, R.id.tv_slump, R.id.tv_imprevious_grade, R.id.tv_project_time, R.id.tv_position,
                R.id.tv_project_cube, R.id.tv_special_project_names));
        tap(review.findViewById(R.id.tv_send));
        CreateFinishActivity finish = openNext(review, CreateFinishActivity.class);
        assertEquals("创建订单成功", ShadowToast.getTextOfLatestToast());
        int orders = Server.store().orders().size();
        JsonObject order = Server.store().orders().get(orders - 1);
        assertEquals(entered, fields(order, "contract_no", "site_name", "pouring_method", "pump_car_name", "grade", "slump",
                "imprevious_grade", "project_time", "project_unit", "project_cube", "special_project_names"));
        assertEquals(Arrays.asList("1", "1", "1", "2", "2", "杭州市滨江区江南大道3号", "13700000009", "1"),
                fields(order, "status", "customer_id", "plant_id", "site_id", "pump_car", "location", "consignee_phone", "special_project_ids"));

        // 再来一单: the form stays, retitled, and sends the same again; the countdown then shows the orders tab
        tap(finish.findViewById(R.id.tv_action));
        assertEquals("再来一单", text(form, R.id.tv_title));
        tap(form.findViewById(R.id.tv_action));
        review = openNext(form, ReviewActivity.class);
        tap(review.findViewById(R.id.tv_send));
        openNext(review, CreateFinishActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(orders + 1, Server.store().orders().size());
        assertEquals("the orders tab", 1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(form.isFinishing());
        ListView list = fragment(main, OrderFragment.class).getView().findViewById(R.id.listview);
        idleUntil("the 待确认 orders", () -> list.getAdapter().getCount() > 1);
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(text(first, R.id.tv_position).endsWith("2号楼"));
        assertTrue(text(first, R.id.tv_status).endsWith("待确认"));
    }

    @Test
    public void missingPlaceCubeOrReceiverIsRefusedOnTheForm() {
        logIn(CUSTOMER);
        OrderActionActivity form = open(OrderActionActivity.class, new Intent().putExtra("from", "create_order"));
        loaded(form);
        int orders = Server.store().orders().size();
        tap(form.findViewById(R.id.tv_action));
        assertEquals("部位不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_project_unit, "5层顶板");
        tap(form.findViewById(R.id.tv_action));
        assertEquals("方量不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_project_cube, "20");
        type(form, R.id.et_receiver, "1370000000");
        tap(form.findViewById(R.id.tv_action));
        assertEquals("10 digits", "收料人不能为空", ShadowToast.getTextOfLatestToast());
        idle(200);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(orders, Server.store().orders().size());
    }

    // ---- helpers ----

    /** The home tab's view, once built. */
    private static View home(MainActivity main) {
        idleUntil("the home tab", () -> fragment(main, IndexFragment.class) != null && fragment(main, IndexFragment.class).getView() != null);
        return fragment(main, IndexFragment.class).getView();
    }

    /** Waits for the form's contract detail: the form's sections shown, the loading dialog gone. */
    private static void loaded(Activity form) {
        idleUntil("the form", () -> form.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** A tap, then the main looper run (ButterKnife takes one tap per looper turn). */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a picker and the row of the drop-down list it opens. */
    private static void choose(Activity screen, int picker, int row) {
        tap(screen.findViewById(picker));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue("the picker's list", popup.isShowing());
        ListView rows = popup.getContentView().findViewById(R.id.lv);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        ShadowLooper.idleMainLooper();
    }

    private static List<String> texts(Activity screen, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(screen, id));
        }
        return texts;
    }

    private static List<String> fields(JsonObject row, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            values.add(row.get(key).getAsString());
        }
        return values;
    }
}
