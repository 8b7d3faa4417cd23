/*
 * Runs the customer's ordering jobs end to end and checks both the screens and what Server.store()
 * keeps. Each test logs in as CUSTOMER and opens a screen either by tapping in the app and taking
 * the started intent, or directly with an Intent. That Intent carries a "from" mode such as
 * create_order, draft_edit, create_template, create_order_by_template, order_again or
 * modify_order, plus an orderId or template_id. The helpers drive the form: choose retaps a picker
 * until its popup shows and clicks a row, and loaded waits for the contract detail before values
 * are read. fields reads stored JSON values as strings, so numbers compare as text, such as "13".
 * The draft key in the app's preferences is cleared before each test.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.DraftModel;
import com.alrovio.xbjs.htz.app.ui.MainActivity;
import com.alrovio.xbjs.htz.app.ui.index.IndexFragment;
import com.alrovio.xbjs.htz.app.ui.order.OrderFragment;
import com.alrovio.xbjs.htz.app.ui.order.customer.ModifyOrder1Activity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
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

    /**
     * The customer account used by these tests; its stored orders carry customer_id 1, as the
     * first test checks.
     */
    private static final String CUSTOMER = "13800000001";

    @Before
    public void noDraft() {
        // the app's preferences outlive a test
        sp().remove("order");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // text measured as drawn, for the time picker's wheels
    public void orderMadeOnTheFormIsKeptAndListedOnTheOrdersTab() {
        MainActivity main = logInToMain(CUSTOMER);
        tap(home(main).findViewById(R.id.tv_create));
        // nextStarted takes the intent the tap started; its "from" extra sets the form's mode.
        Intent create = nextStarted(main);
        assertEquals("create_order", create.getStringExtra("from"));
        OrderActionActivity form = open(OrderActionActivity.class, create);
        loaded(form);
        // the first contract's detail: its first site, pouring method 泵送 with its first pump car, its special items
        assertEquals(Arrays.asList("HT2024001", "滨江花园二期", "1号楼", "12", "泵送", "37米天泵", "C20", "13800000001"),
                texts(form, R.id.tv_contract, R.id.tv_project_name, R.id.tv_site, R.id.tv_delivery_distance, R.id.tv_jzfs,
                        R.id.tv_pump_car, R.id.tv_grade, R.id.tv_operation));
        // ll_sp holds one checkbox per special item of the first contract, two here.
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.ll_sp)).getChildCount());

        // Moving to the second contract and back reloads the detail each time, so loaded is
        // awaited after every contract choice.
        choose(form, R.id.tv_contract, 1);
        loaded(form);
        assertEquals(Arrays.asList("HT2024002", "城北实验学校", "教学楼", "20"),
                texts(form, R.id.tv_contract, R.id.tv_project_name, R.id.tv_site, R.id.tv_delivery_distance));
        choose(form, R.id.tv_contract, 0);
        loaded(form);
        // Row 1 is the second site, whose delivery distance is 13.
        choose(form, R.id.tv_site, 1);
        assertEquals("13", text(form, R.id.tv_delivery_distance));
        // Row 1 is 自卸, which hides the pump car; going back to row 0 (泵送) brings the pump car
        // picker back for the next choice.
        choose(form, R.id.tv_jzfs, 1);
        assertEquals("自卸: no pump car", View.GONE, form.findViewById(R.id.fl_pump_car).getVisibility());
        choose(form, R.id.tv_jzfs, 0);
        choose(form, R.id.tv_pump_car, 1);
        choose(form, R.id.tv_grade, 2);
        choose(form, R.id.tv_slump, 1);
        choose(form, R.id.tv_imprevious_grade, 2);
        tap(form.findViewById(R.id.ll_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int wheel : new int[]{R.id.np_year, R.id.np_month, R.id.np_day, R.id.np_hour, R.id.np_minute}) {
            // The first child of each wheel is taken as its text field. Its measured text plus
            // padding must fit its width, so no value is clipped.
            EditText value = (EditText) ((ViewGroup) picker.findViewById(wheel)).getChildAt(0);
            assertTrue(value.getText() + " shown whole", value.getPaint().measureText(value.getText().toString())
                    + value.getTotalPaddingLeft() + value.getTotalPaddingRight() <= value.getWidth());
        }
        picker.findViewById(R.id.tv_ok).performClick();
        // The form shows the time to the minute, while the order stores seconds, so ":00" is
        // appended for the comparisons below.
        String time = text(form, R.id.tv_time) + ":00";
        ((ViewGroup) form.findViewById(R.id.ll_sp)).getChildAt(0).performClick();
        type(form, R.id.et_project_unit, "5层顶板");
        type(form, R.id.et_project_cube, "36.5");
        type(form, R.id.et_receiver, "13700000009");
        tap(form.findViewById(R.id.tv_action));

        ReviewActivity review = openNext(form, ReviewActivity.class);
        // One list serves both the preview texts and the stored fields, so position i in each id
        // list and key list must refer to the same value.
        List<String> entered = Arrays.asList("HT2024001", "2号楼", "泵送", "48米天泵", "C30", "180±20", "P8", time, "5层顶板", "36.5", "冬季施工");
        assertEquals(entered, texts(review, R.id.tv_contract, R.id.tv_site_name, R.id.tv_pouring_method, R.id.tv_pump_car,
                R.id.tv_grade, R.id.tv_slump, R.id.tv_imprevious_grade, R.id.tv_project_time, R.id.tv_position,
                R.id.tv_project_cube, R.id.tv_special_project_names));
        tap(review.findViewById(R.id.tv_send));
        CreateFinishActivity finish = openNext(review, CreateFinishActivity.class);
        toasted("创建订单成功");
        // Count taken before 再来一单; the order just sent is the last row of the store.
        int orders = Server.store().orders().size();
        JsonObject order = Server.store().orders().get(orders - 1);
        assertEquals(entered, fields(order, "contract_no", "site_name", "pouring_method", "pump_car_name", "grade", "slump",
                "imprevious_grade", "project_time", "project_unit", "project_cube", "special_project_names"));
        // Stored ids read as text: status 1 is 待确认, site 2 and pump car 2 are the second rows
        // chosen above, and special item 1 is the checkbox ticked.
        assertEquals(Arrays.asList("1", "1", "1", "2", "13", "2", "5层顶板", "13700000009", "1"), fields(order, "status", "customer_id",
                "plant_id", "site_id", "delivery_distance", "pump_car", "location", "consignee_phone", "special_project_ids"));

        // 再来一单: the form stays, retitled, and sends the same again; the countdown then shows the orders tab
        tap(finish.findViewById(R.id.tv_action));
        assertEquals("再来一单", text(form, R.id.tv_title));
        tap(form.findViewById(R.id.tv_action));
        review = openNext(form, ReviewActivity.class);
        tap(review.findViewById(R.id.tv_send));
        openNext(review, CreateFinishActivity.class);
        // Ten seconds of main-looper time covers the countdown, which must end on the orders tab
        // after exactly one more order was stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(orders + 1, Server.store().orders().size());
        // Index 1 of the ViewPager is the orders tab.
        assertEquals("the orders tab", 1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(form.isFinishing());
        ListView list = fragment(main, OrderFragment.class).getView().findViewById(R.id.listview);
        idleUntil("the 待确认 orders", () -> list.getAdapter().getCount() > 1);
        View first = list.getAdapter().getView(0, null, list);
        // The row texts carry a label prefix, so only the endings are compared.
        assertTrue(text(first, R.id.tv_position).endsWith("2号楼"));
        assertTrue(text(first, R.id.tv_status).endsWith("待确认"));
    }

    @Test
    public void missingPlaceCubeOrReceiverIsRefusedOnTheForm() {
        logIn(CUSTOMER);
        OrderActionActivity form = open(OrderActionActivity.class, new Intent().putExtra("from", "create_order"));
        loaded(form);
        int orders = Server.store().orders().size();
        // Each tap fills one more field and expects the next refusal in turn: place, then cube,
        // then receiver.
        tap(form.findViewById(R.id.tv_action));
        toasted("部位不能为空");
        type(form, R.id.et_project_unit, "5层顶板");
        tap(form.findViewById(R.id.tv_action));
        toasted("方量不能为空");
        type(form, R.id.et_project_cube, "20");
        type(form, R.id.et_receiver, "1370000000");
        tap(form.findViewById(R.id.tv_action));
        toasted("收料人不能为空");  // 10 digits
        // Idling lets any late activity start or send show up before the checks that nothing was
        // started and no order stored.
        idle(200);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(orders, Server.store().orders().size());
    }

    @Test
    public void draftKeptOnBackIsReopenedFromHome() {
        MainActivity main = logInToMain(CUSTOMER);
        View home = home(main);
        tap(home.findViewById(R.id.tv_draft));
        toasted("还没有草稿");
        tap(home.findViewById(R.id.tv_create));
        OrderActionActivity form = openNext(main, OrderActionActivity.class);
        loaded(form);
        choose(form, R.id.tv_site, 1);
        type(form, R.id.et_project_unit, "5层顶板");
        type(form, R.id.et_project_cube, "20");
        type(form, R.id.et_receiver, "13700000009");
        // A back press on a filled form asks whether to save a draft instead of closing at once.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals("保存草稿", text(save.getWindow().getDecorView(), R.id.tv_title));
        save.findViewById(R.id.tv_ok).performClick();
        toasted("保存草稿成功");
        assertTrue(form.isFinishing());

        tap(home.findViewById(R.id.tv_draft));
        Intent edit = nextStarted(main);
        // Once a draft exists, the draft button opens the form in draft_edit mode.
        assertEquals("draft_edit", edit.getStringExtra("from"));
        OrderActionActivity draft = open(OrderActionActivity.class, edit);
        loaded(draft);
        // The saved draft restores the 2号楼 site chosen before saving, along with the typed place,
        // cube and receiver.
        assertEquals(Arrays.asList("草稿", "HT2024001", "2号楼", "泵送", "5层顶板", "20", "13700000009"), texts(draft, R.id.tv_title,
                R.id.tv_contract, R.id.tv_site, R.id.tv_jzfs, R.id.et_project_unit, R.id.et_project_cube, R.id.et_receiver));

        // with a draft, 下单 asks: 接着继续 opens the draft, 重新下单 a new form
        tap(home.findViewById(R.id.tv_create));
        Dialog ask = ShadowDialog.getLatestDialog();
        View buttons = ask.getWindow().getDecorView();
        assertEquals(Arrays.asList("接着继续", "重新下单"), Arrays.asList(text(buttons, R.id.tv_ok), text(buttons, R.id.tv_cancel)));
        ask.findViewById(R.id.tv_ok).performClick();
        // 接着继续 opens the draft in draft_order mode; 重新下单 below opens a fresh create_order form.
        assertEquals("draft_order", nextStarted(main).getStringExtra("from"));
        tap(home.findViewById(R.id.tv_create));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("create_order", nextStarted(main).getStringExtra("from"));
    }

    @Test
    public void templatesAreListedAddedOrderedFromAndDeleted() {
        MainActivity main = logInToMain(CUSTOMER);
        tap(home(main).findViewById(R.id.tv_template));
        TemplateListActivity list = openNext(main, TemplateListActivity.class);
        ListView rows = list.findViewById(R.id.listview);
        // The store's seed has two templates.
        idleUntil("the seed templates", () -> rows.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("教学楼垫层自卸", "1号楼顶板泵送"), names(rows));
        // a pull to refresh empties the list while the reply is on its way, and the list is laid out again meanwhile
        list.getSmartRefreshLayout().autoRefresh();
        // Shrinking the list by one pixel forces a new layout while the adapter may be empty
        // during the refresh.
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom() - 1);
        idleUntil("the templates again", () -> rows.getAdapter().getCount() == 2);

        // ll_more opens the form in create_template mode.
        list.findViewById(R.id.ll_more).performClick();
        Intent add = nextStarted(list);
        assertEquals("create_template", add.getStringExtra("from"));
        OrderActionActivity form = open(OrderActionActivity.class, add);
        loaded(form);
        assertEquals("创建模板", text(form, R.id.tv_title));
        choose(form, R.id.tv_jzfs, 1);
        type(form, R.id.et_project_unit, "1层柱");
        type(form, R.id.et_project_cube, "12");
        type(form, R.id.et_receiver, "13700000009");
        tap(form.findViewById(R.id.tv_action));
        // The action button on a template form asks for a name in a dialog instead of opening a
        // preview.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_input)).setText("1号楼柱自卸");
        name.findViewById(R.id.tv_ok).performClick();
        idleUntil("the new template listed", () -> rows.getAdapter().getCount() == 3);
        // The new template is listed first, pushing the seed rows down.
        assertEquals("1号楼柱自卸", names(rows).get(0));
        assertTrue(form.isFinishing());
        // user_id 1 is the logged-in customer; pump_car 0 because 自卸 has no pump car.
        assertEquals(Arrays.asList("1号楼柱自卸", "1", "HT2024001", "1号楼", "自卸", "0", "1层柱", "12", "13700000009"),
                fields(last("templates"), "template_name", "user_id", "contract_no", "site_name", "pouring_method", "pump_car",
                        "project_unit", "project_cube", "consignee_phone"));

        // a tap orders from seed template 7001, now the third row
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        Intent use = nextStarted(list);
        assertEquals("create_order_by_template", use.getStringExtra("from"));
        OrderActionActivity byTemplate = open(OrderActionActivity.class, use);
        loaded(byTemplate);
        assertEquals(Arrays.asList("HT2024001", "1号楼", "泵送", "48米天泵", "P6", "4层顶板", "45", "13700000001"), texts(byTemplate,
                R.id.tv_contract, R.id.tv_site, R.id.tv_jzfs, R.id.tv_pump_car, R.id.tv_imprevious_grade, R.id.et_project_unit,
                R.id.et_project_cube, R.id.et_receiver));
        // The second special item, 夜间施工, comes checked from the template.
        assertTrue("夜间施工", ((CheckBox) ((ViewGroup) byTemplate.findViewById(R.id.ll_sp)).getChildAt(1)).isChecked());
        tap(byTemplate.findViewById(R.id.tv_action));
        ReviewActivity review = openNext(byTemplate, ReviewActivity.class);
        // A form opened from a template hides 存为模板 in its preview.
        assertEquals("存为模板 hidden", View.GONE, review.findViewById(R.id.tv_template).getVisibility());
        tap(review.findViewById(R.id.tv_send));
        openNext(review, CreateFinishActivity.class);
        // The order keeps the template's special item: id 2, named 夜间施工.
        assertEquals(Arrays.asList("1号楼", "2", "48米天泵", "4层顶板", "45", "2", "夜间施工"), fields(last("orders"),
                "site_name", "pump_car", "pump_car_name", "project_unit", "project_cube", "special_project_ids", "special_project_names"));

        // a long press deletes it
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(2, null, rows), 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idleUntil("the row gone", () -> rows.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("1号楼柱自卸", "教学楼垫层自卸"), names(rows));
        // Deleting 7001 leaves the other seed template 7002 and the new 7003 in the store.
        assertEquals(Arrays.asList("7002", "7003"), fields(Server.store().table("templates"), "template_id"));
    }

    @Test
    public void orderAgainFillsTheFormFromTheOrderAndItsPreviewSavesATemplate() {
        logIn(CUSTOMER);
        // order_again fills the form from order 1001, titled 再来一单.
        OrderActionActivity form = open(OrderActionActivity.class, new Intent().putExtra("orderId", 1001).putExtra("from", "order_again"));
        loaded(form);
        assertEquals(Arrays.asList("再来一单", "HT2024001", "1号楼", "泵送", "37米天泵", "C30", "3层顶板", "50", "13700000001"), texts(form,
                R.id.tv_title, R.id.tv_contract, R.id.tv_site, R.id.tv_jzfs, R.id.tv_pump_car, R.id.tv_grade, R.id.et_project_unit,
                R.id.et_project_cube, R.id.et_receiver));
        tap(form.findViewById(R.id.tv_action));
        ReviewActivity review = openNext(form, ReviewActivity.class);
        // The preview takes the project time from order 1001.
        assertEquals("2025-07-01 08:00:00", text(review, R.id.tv_project_time));
        tap(review.findViewById(R.id.tv_template));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_input)).setText("3层顶板");
        name.findViewById(R.id.tv_ok).performClick();
        idleUntil("the preview closes", review::isFinishing);
        toasted("创建模板成功");
        // The template keeps the order's ids as well as its names: site 1, project 1, pump car 1.
        assertEquals(Arrays.asList("3层顶板", "HT2024001", "1", "1", "泵送", "1", "C30", "3层顶板", "50", "13700000001"),
                fields(last("templates"), "template_name", "contract_no", "site_id", "project_id", "pouring_method", "pump_car",
                        "grade", "project_unit", "project_cube", "consignee_phone"));
    }

    @Test
    public void modifyChangesAWaitingOrderAndKeepsALaterOrdersChangeForThePlant() {
        logIn(CUSTOMER);
        OrderActionActivity form = open(OrderActionActivity.class, new Intent().putExtra("orderId", 1001).putExtra("from", "modify_order"));
        loaded(form);
        // In modify_order mode the form is retitled 订单修改 and its action reads 修改.
        assertEquals(Arrays.asList("订单修改", "修改", "37米天泵", "3层顶板", "50"),
                texts(form, R.id.tv_title, R.id.tv_action, R.id.tv_pump_car, R.id.et_project_unit, R.id.et_project_cube));
        type(form, R.id.et_project_cube, "60");
        choose(form, R.id.tv_pump_car, 1);
        tap(form.findViewById(R.id.tv_action));
        idleUntil("the form closes", form::isFinishing);
        toasted("修改成功");
        // For a waiting order the change is written straight into the stored order, and its status
        // stays 1.
        assertEquals(Arrays.asList("1", "60", "2", "48米天泵", "3层顶板"),
                fields(order(1001), "status", "project_cube", "pump_car", "pump_car_name", "project_unit"));

        // 1002 is 待生产: OrderDetailActivity opens the other modify screen, and the plant is to approve the change
        ModifyOrder1Activity modify = open(ModifyOrder1Activity.class, new Intent().putExtra("orderId", 1002));
        // The screen's values come from a reply, so the test waits until the stored cube, 30, is
        // shown.
        eventually("the order's values", "30", () -> text(modify, R.id.et_project_cube));
        assertEquals(Arrays.asList("自卸", "2025-06-28 07:30:00"), texts(modify, R.id.tv_jzfs, R.id.tv_time));
        type(modify, R.id.et_project_cube, "35");
        choose(modify, R.id.tv_jzfs, 0);
        // Switching to 泵送 fills in the contract's first pump car.
        assertEquals("泵送: its first pump car", "37米天泵", text(modify, R.id.tv_pump_car));
        tap(modify.findViewById(R.id.tv_action));
        idleUntil("the screen closes", modify::isFinishing);
        JsonObject order = order(1002);
        assertEquals("unchanged until approved", Arrays.asList("2", "30", "自卸", "0", "修改待确认"),
                fields(order, "status", "project_cube", "pouring_method", "pump_car", "modify_status_name"));
        // The pending change is kept under "change"; JsonParser reads leniently, so the expected
        // keys can go unquoted.
        assertEquals(new JsonParser().parse("{project_cube: 35, pouring_method: '泵送', pouring_method_id: 1, pump_car: 1, pump_car_name: '37米天泵'}"),
                order.get("change"));
    }

    @Test
    public void olderCreateScreenMakesTheOrderOrTemplateItIsSetFor() {
        logIn(CUSTOMER);
        // With no extras the older screen is in order mode: 下单 with 确认下单.
        OrderCreateActivity create = open(OrderCreateActivity.class, new Intent());
        loaded(create);
        assertEquals(Arrays.asList("下单", "确认下单", "HT2024001", "1号楼", "泵送", "37米天泵"),
                texts(create, R.id.tv_title, R.id.tv_action, R.id.tv_contract, R.id.tv_site, R.id.tv_jzfs, R.id.tv_pump_car));
        // The pump fields show because the default pouring method is 泵送.
        assertTrue("泵车, 泵类型 and 泵送方量 shown", create.findViewById(R.id.tv_pump_car).isShown()
                && create.findViewById(R.id.tv_pump_type).isShown() && create.findViewById(R.id.et_pump_quantity).isShown());
        choose(create, R.id.tv_site, 1);
        choose(create, R.id.tv_pump_car, 1);
        type(create, R.id.et_project_unit, "6层顶板");
        type(create, R.id.et_project_cube, "28");
        tap(create.findViewById(R.id.tv_action));
        idleUntil("the screen closes", create::isFinishing);
        toasted("创建订单成功");
        // The stored project time is the shown time with ":00" appended.
        assertEquals(Arrays.asList("1", "HT2024001", "2号楼", "泵送", "2", "6层顶板", "28", text(create, R.id.tv_time) + ":00"), fields(last("orders"),
                "status", "contract_no", "site_name", "pouring_method", "pump_car", "project_unit", "project_cube", "project_time"));

        // The "template" extra switches the same screen to creating a template.
        OrderCreateActivity template = open(OrderCreateActivity.class, new Intent().putExtra("template", true));
        loaded(template);
        assertEquals(Arrays.asList("创建模板", "生成模板"), texts(template, R.id.tv_title, R.id.tv_action));
        choose(template, R.id.tv_contract, 1);
        loaded(template);
        type(template, R.id.et_project_unit, "操场");
        tap(template.findViewById(R.id.tv_action));
        idleUntil("the screen closes", template::isFinishing);
        assertEquals(Arrays.asList("HT2024002", "教学楼", "操场"), fields(last("templates"), "contract_no", "site_name", "project_unit"));

        // template_use with template_id 7002 fills the screen from that seed template.
        OrderCreateActivity byTemplate = open(OrderCreateActivity.class,
                new Intent().putExtra("template_use", true).putExtra("template_id", 7002));
        loaded(byTemplate);
        assertEquals(Arrays.asList("HT2024002", "教学楼", "自卸", "C25", "操场垫层", "18.5"), texts(byTemplate,
                R.id.tv_contract, R.id.tv_site, R.id.tv_jzfs, R.id.tv_grade, R.id.et_project_unit, R.id.et_project_cube));
        tap(byTemplate.findViewById(R.id.tv_action));
        idleUntil("the screen closes", byTemplate::isFinishing);
        // Stored ids from template 7002: project 2, site 3, and pouring_method_id 2 for 自卸.
        assertEquals(Arrays.asList("HT2024002", "2", "3", "自卸", "2", "操场垫层", "18.5"), fields(last("orders"),
                "contract_no", "project_id", "site_id", "pouring_method", "pouring_method_id", "project_unit", "project_cube"));
    }

    @Test
    public void itemsCheckedOnOneContractAreNotSentWithAnother() {
        logIn(CUSTOMER);
        OrderActionActivity form = open(OrderActionActivity.class, new Intent().putExtra("from", "create_order"));
        loaded(form);
        ((ViewGroup) form.findViewById(R.id.ll_sp)).getChildAt(0).performClick();
        ((ViewGroup) form.findViewById(R.id.ll_sm)).getChildAt(1).performClick();
        choose(form, R.id.tv_contract, 1);
        loaded(form);
        type(form, R.id.et_project_unit, "操场");
        type(form, R.id.et_project_cube, "20");
        type(form, R.id.et_receiver, "13700000009");
        tap(form.findViewById(R.id.tv_action));
        // The preview is never opened here; the DraftModel it would show is read from the started
        // intent instead.
        DraftModel preview = nextStarted(form).getParcelableExtra("model");
        // Items checked on the first contract must not reach the second contract's order, so both
        // name lists are empty.
        assertEquals(Arrays.asList("HT2024002", "", ""), Arrays.asList(preview.getContract_no(),
                preview.getSpecial_project_names(), preview.getSpecial_material_names()));

        OrderCreateActivity create = open(OrderCreateActivity.class, new Intent());
        loaded(create);
        ((ViewGroup) create.findViewById(R.id.ll_sp)).getChildAt(0).performClick();
        ((ViewGroup) create.findViewById(R.id.ll_sm)).getChildAt(1).performClick();
        choose(create, R.id.tv_contract, 1);
        loaded(create);
        type(create, R.id.et_project_unit, "操场");
        type(create, R.id.et_project_cube, "20");
        tap(create.findViewById(R.id.tv_action));
        idleUntil("the screen closes", create::isFinishing);
        assertEquals(Arrays.asList("HT2024002", "", ""), fields(last("orders"), "contract_no", "special_project_names", "special_material_names"));
    }

    @Test
    public void orderOrTemplateWithoutPlaceOrCubeAsksForThemOnTheForm() {
        logIn(CUSTOMER);
        // The first template loses its place, so the form built from it must refuse with 部位不能为空.
        JsonObject template = Server.store().table("templates").get(0);
        template.remove("project_unit");
        OrderActionActivity byTemplate = open(OrderActionActivity.class,
                new Intent().putExtra("from", "create_order_by_template").putExtra("template_id", num(template, "template_id")));
        loaded(byTemplate);
        tap(byTemplate.findViewById(R.id.tv_action));
        toasted("部位不能为空");
        // Order 1001 loses its cube, so modifying it must refuse with 方量不能为空.
        order(1001).remove("project_cube");
        OrderActionActivity modify = open(OrderActionActivity.class, new Intent().putExtra("orderId", 1001).putExtra("from", "modify_order"));
        loaded(modify);
        tap(modify.findViewById(R.id.tv_action));
        toasted("方量不能为空");
        idle(200);
        // The refused template form started nothing.
        assertNull(shadowOf(byTemplate).getNextStartedActivity());
        // The refused modify left the stored order as it was: the place is kept and the cube is
        // still missing.
        assertEquals("3层顶板", str(order(1001), "project_unit"));
        assertFalse(order(1001).has("project_cube"));
    }

    @Test
    public void modifyKeepsTheProjectTimeOnceProductionHasStarted() {
        logIn(CUSTOMER);
        // 1004 is under way: its first load was made at 06:30, its project time is 08:00
        ModifyOrder1Activity modify = open(ModifyOrder1Activity.class, new Intent().putExtra("orderId", 1004));
        eventually("the order's values", "36", () -> text(modify, R.id.et_project_cube));
        type(modify, R.id.et_project_cube, "40");
        tap(modify.findViewById(R.id.tv_action));
        idleUntil("the screen closes", modify::isFinishing);
        // The change for an order already under way holds only the new cube, with no project time.
        assertEquals(new JsonParser().parse("{project_cube: 40}"), order(1004).get("change"));

        OrderActionActivity form = open(OrderActionActivity.class, new Intent().putExtra("orderId", 1004).putExtra("from", "modify_order"));
        loaded(form);
        // The form still shows the original project time.
        assertEquals("2025-06-20 08:00:00", text(form, R.id.tv_time));
        type(form, R.id.et_project_cube, "42");
        tap(form.findViewById(R.id.tv_action));
        idleUntil("the form closes", form::isFinishing);
        // The second modify replaces the pending change, so only cube 42 remains.
        assertEquals(new JsonParser().parse("{project_cube: 42}"), order(1004).get("change"));
    }

    @Test
    public void olderCreateScreenTakesAContractWithoutSitesProjectOrPumpCarsAndOutlivesAFailedLoad() {
        logIn(CUSTOMER);
        JsonObject second = Server.store().table("contracts").get(1);
        // The second contract is left with no sites, no pump cars and an unknown project id, 999.
        second.add("sites", new JsonArray());
        second.add("pump_car", new JsonArray());
        second.addProperty("project_id", 999);
        OrderCreateActivity create = open(OrderCreateActivity.class, new Intent());
        loaded(create);
        choose(create, R.id.tv_contract, 1);
        loaded(create);
        // With nothing to pick, project and site show empty and the pump car shows 无.
        assertEquals(Arrays.asList("", "", "无"), texts(create, R.id.tv_project_name, R.id.tv_site, R.id.tv_pump_car));
        type(create, R.id.et_project_unit, "操场");
        type(create, R.id.et_project_cube, "20");
        tap(create.findViewById(R.id.tv_action));
        idleUntil("the screen closes", create::isFinishing);
        // The order is still stored, with 0 ids and an empty site name.
        assertEquals("no site, project or pump car of the first contract", Arrays.asList("HT2024002", "0", "0", "", "0"),
                fields(last("orders"), "contract_no", "project_id", "site_id", "site_name", "pump_car"));

        OrderCreateActivity again = open(OrderCreateActivity.class, new Intent());
        loaded(again);
        second.addProperty("contract_no", "HT2024009");   // gone meanwhile: its detail is refused
        choose(again, R.id.tv_contract, 1);
        // The refused detail must still close the loading dialog rather than leave the screen
        // blocked.
        idleUntil("the loading dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers ----

    /** Some screens of earlier tests stay subscribed to EventBus and reload, toasting over the latest toast. */
    private static void toasted(String message) {
        // showedToast checks any toast shown so far, so a later toast does not hide the one
        // expected.
        assertTrue(message, ShadowToast.showedToast(message));
    }

    /** The home tab's view, once built. */
    private static View home(MainActivity main) {
        // Waits until IndexFragment exists and has built its view.
        idleUntil("the home tab", () -> fragment(main, IndexFragment.class) != null && fragment(main, IndexFragment.class).getView() != null);
        return fragment(main, IndexFragment.class).getView();
    }

    /** Waits for the form's contract detail: the form's sections shown, the loading dialog gone. */
    private static void loaded(Activity form) {
        // A null latest dialog counts as no loading dialog.
        idleUntil("the form", () -> form.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Taps a picker (again, until its options have landed) and the row of the drop-down list it opens. */
    private static void choose(Activity screen, int picker, int row) {
        PopupWindow[] popup = new PopupWindow[1];
        idleUntil("the picker's list", () -> {
            // Each poll taps again, since a tap before the options arrive shows no popup.
            tap(screen.findViewById(picker));
            // The popup is taken as the application's latest popup window.
            popup[0] = shadowOf(app()).getLatestPopupWindow();
            return popup[0] != null && popup[0].isShowing();
        });
        ListView rows = popup[0].getContentView().findViewById(R.id.lv);
        // The chosen row is passed as both position and id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // Running the main looper lets the choice's effects, such as a reload or a field update,
        // land before the caller reads the screen.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> texts(Activity screen, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(screen, id));
        }
        return texts;
    }

    private static List<String> names(ListView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(text(rows.getAdapter().getView(i, null, rows), R.id.tv_name));
        }
        return names;
    }
    private static JsonObject last(String table) {
        // The last row is the one most recently added to the store.
        List<JsonObject> rows = Server.store().table(table);
        return rows.get(rows.size() - 1);
    }

    private static List<String> fields(List<JsonObject> rows, String key) {
        List<String> values = new ArrayList<>();
        for (JsonObject row : rows) {
            // Numbers come back as text, such as 13 as "13"; a missing key gives null here and
            // fails the test.
            values.add(row.get(key).getAsString());
        }
        return values;
    }

    private static List<String> fields(JsonObject row, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            values.add(row.get(key).getAsString());
        }
        return values;
    }
}
