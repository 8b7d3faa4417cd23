/*
 * Runs the comment screens under Robolectric against the in-process Server store, all as the
 * customer account. One test reads the comment centre's given and received lists, a comment's
 * detail and its picture. Another rates a finished order from its detail with a picture, checks
 * the stored comment and its uploaded bytes, then views both parties' comments. The third feeds
 * the review screen an order's comments fetched straight from NetRequest and checks which rating
 * sections it shows. The texts() helper flattens a view's text into one list for comparing whole
 * rows.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.BaseResult;
import com.alrovio.xbjs.htz.app.model.OrderDetailModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.ui.index.driver.ShowPhotoActivity;
import com.alrovio.xbjs.htz.app.ui.order.OrderCommentActivity;
import com.alrovio.xbjs.htz.app.ui.order.ReviewCommentActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.OrderDetailActivity;
import com.alrovio.xbjs.htz.app.widget.selectphoto.PictureSelectActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/**
 * Comments on orders against the replacement server (stubs/server): an order rated from its detail (rating rows,
 * remark, picture) and both sides' comments shown, the review screen's ratings by type, the comment centre's given
 * and received lists, a comment's detail and its picture.
 */
public class CommentJobsTest extends JobTest {

    @Test
    public void commentCentreListsGivenAndReceivedAndOpensTheDetailAndPicture() {
        logIn("13800000001");
        CommentCenterActivity centre = open(CommentCenterActivity.class, null);
        ListView list = centre.findViewById(R.id.listview);
        // Counts laid-out children, not adapter rows, so the rows have to be on screen before
        // their texts are read.
        idleUntil("the given comments", () -> list.getChildCount() == 1);
        // A row flattens into alternating labels and values, in layout order.
        assertEquals(Arrays.asList("工程名称:", "滨江花园二期", "预拌厂:", "恒通一号搅拌站", "评价次数:", "1", "平均得分:", "4.5",
                "最近评价:", "2025-05-21 09:00:00"), texts(list.getChildAt(0)));

        list.performItemClick(list.getChildAt(0), 0, 0);
        CommentDetailActivity detail = openNext(centre, CommentDetailActivity.class);
        ListView comments = detail.findViewById(R.id.listview);
        idleUntil("the comment", () -> comments.getChildCount() == 1);
        View comment = comments.getChildAt(0);
        assertEquals("华建建设有限公司", text(comment, R.id.tv_me1));
        assertEquals("1号楼", text(comment, R.id.tv_site));
        assertEquals("混凝土质量稳定,送货准时。", text(comment, R.id.tv_comment));
        // The comment's ratings appear as four rows under the comment block.
        assertEquals("four rating rows", 4, ((ViewGroup) comment.findViewById(R.id.ll_comment)).getChildCount());
        comment.findViewById(R.id.iv_pic).performClick();
        Intent photo = nextStarted(detail);
        assertOpens(ShowPhotoActivity.class, photo);
        // The photo screen receives the server's base URL joined to the picture's stored path.
        assertEquals(Server.baseUrl() + "images/comment-9001.png", photo.getStringExtra("uri"));

        // Switching to received comments reuses the same list; the second text of each row is its
        // project name, which here shows the order.
        centre.findViewById(R.id.tv_receive).performClick();
        idleUntil("the received comments", () -> list.getChildCount() == 2);
        assertEquals("newest first", "城北实验学校", texts(list.getChildAt(0)).get(1));
        assertEquals("滨江花园二期", texts(list.getChildAt(1)).get(1));
    }

    @Test
    public void customerRatesAFinishedOrderWithAPictureThenSeesBothSides() throws Exception {
        logIn("13800000001");
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderId", 1005).putExtra("from", 1));
        View rate = detail.findViewById(R.id.tv_2comment);
        // The rate button appears only after the detail has loaded the finished order.
        idleUntil("the comment buttons", () -> rate.getVisibility() == View.VISIBLE);
        tap(rate);
        OrderCommentActivity form = openNext(detail, OrderCommentActivity.class);
        ViewGroup plant = form.findViewById(R.id.ll_plant_comment);
        ViewGroup express = form.findViewById(R.id.ll_express_comment);
        // Each side, plant and haulier, gets two rating rows.
        idleUntil("the rating rows", () -> plant.getChildCount() == 2 && express.getChildCount() == 2);
        assertEquals("产品质量:", text(plant.getChildAt(0), R.id.tv_name));
        ((ViewGroup) plant.getChildAt(0).findViewById(R.id.ratingBar)).getChildAt(2).performClick();
        type(form, R.id.et_input, "坍落度偏大");

        tap(form.findViewById(R.id.iv_pic));
        // The picker is started for a result; the test writes bytes decoded from the inline Base64
        // string to the cache and hands back their path in the image_Path extra.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PictureSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        File file = new File(form.getCacheDir(), "site.png");
        Files.write(file.toPath(), png);
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("image_Path", file.getPath()));
        SimpleDraweeView picture = form.findViewById(R.id.iv_pic);
        // A controller on the picture view is the sign that the upload has finished and the
        // picture is shown.
        idleUntil("the picture uploaded", () -> picture.getController() != null);
        tap(form.findViewById(R.id.tv_commit));
        idleUntil("the form closes", form::isFinishing);
        assertTrue(ShadowToast.showedToast("评价成功"));

        List<JsonObject> comments = Server.store().table("comments");
        // The comment just submitted is the last row of the comments table.
        JsonObject mine = comments.get(comments.size() - 1);
        assertEquals(Arrays.asList("1005", "CUSTOMER", "坍落度偏大"), Arrays.asList(str(mine, "order_id"), str(mine, "evaluate_role"), str(mine, "remark")));
        List<String> scores = new ArrayList<>();
        mine.getAsJsonArray("items").forEach(i -> scores.add(str(i.getAsJsonObject(), "item_name") + str(i.getAsJsonObject(), "score")));
        // Scores are stored as item name plus score, in the order the server keeps them.
        assertEquals(Arrays.asList("司机服务5", "准时送达5", "产品质量3", "供货及时5"), scores);
        String pic = mine.getAsJsonArray("pic").get(0).getAsString();
        // The bytes stored under the picture's path must equal the bytes the test wrote.
        assertArrayEquals(png, Server.store().upload(pic));

        // Once rated, the detail reloads and hides the rate button, which the test waits for
        // before opening both comments.
        idleUntil("the detail reloaded", () -> rate.getVisibility() == View.GONE);
        tap(detail.findViewById(R.id.tv_see_comment));
        OrderCommentDetailActivity both = openNext(detail, OrderCommentDetailActivity.class);
        idleUntil("my comment", () -> both.findViewById(R.id.tv_comment) != null && "坍落度偏大".equals(text(both, R.id.tv_comment)));
        assertEquals(4, ((ViewGroup) both.findViewById(R.id.ll_comment)).getChildCount());
        tap(both.findViewById(R.id.iv_pic));
        Intent photo = nextStarted(both);
        assertOpens(ShowPhotoActivity.class, photo);
        assertEquals(Server.baseUrl() + pic, photo.getStringExtra("uri"));
        // The other party's tab swaps the plant's remark into the same comment view.
        tap(both.findViewById(R.id.tv_you));
        assertEquals("the plant's", "卸料及时,签收顺利。", text(both, R.id.tv_comment));
    }

    @Test
    public void reviewScreenShowsGivenAndReceivedRatingsByType() {
        logIn("13800000001");
        @SuppressWarnings("unchecked")
        OrderDetailModel order = ((BaseResult<OrderDetailModel>) NetRequest.getInstance().orderDetail(9001).blockingFirst()).getData();
        Bundle bundle = new Bundle();
        // The screen reads its given and received lists from a Bundle under the extra "bundle".
        bundle.putParcelableArrayList("give", new ArrayList<>(order.getGive_comments()));
        bundle.putParcelableArrayList("receive", new ArrayList<>(order.getReceive_comments()));
        ReviewCommentActivity review = open(ReviewCommentActivity.class, new Intent().putExtra("bundle", bundle));
        // Given sections come first, then received, each in the order haulier, plant, customer;
        // the expected visibility list follows that order.
        int[] sections = {R.id.ll1express, R.id.ll1plant, R.id.ll1customer, R.id.ll2express, R.id.ll2plant, R.id.ll2customer};
        List<Integer> shown = new ArrayList<>();
        for (int section : sections) {
            shown.add(review.findViewById(section).getVisibility());
        }
        assertEquals("the plant's to me; mine to the haulier and the plant",
                Arrays.asList(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE), shown);
        // Only the first two texts are compared, the labels of the plant's first two rating rows.
        assertEquals(Arrays.asList("现场配合:", "付款及时:"), texts(review.findViewById(R.id.ll_1plant_comment)).subList(0, 2));
        assertEquals(2, ((ViewGroup) review.findViewById(R.id.ll_express_comment)).getChildCount());
    }
    /**
     * Collects text depth-first in child order; views that are neither TextView nor ViewGroup add
     * nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
