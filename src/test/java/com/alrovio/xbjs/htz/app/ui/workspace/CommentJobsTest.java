package com.alrovio.xbjs.htz.app.ui.workspace;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.JobTest;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.ui.index.driver.ShowPhotoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import backend.Server;

/**
 * Comments on orders against the replacement server (stubs/server): the comment centre's given and received
 * lists, a comment's detail and its picture.
 */
public class CommentJobsTest extends JobTest {

    @Test
    public void commentCentreListsGivenAndReceivedAndOpensTheDetailAndPicture() {
        logIn("13800000001");
        CommentCenterActivity centre = open(CommentCenterActivity.class, null);
        ListView list = centre.findViewById(R.id.listview);
        idleUntil("the given comments", () -> list.getChildCount() == 1);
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
        assertEquals("four rating rows", 4, ((ViewGroup) comment.findViewById(R.id.ll_comment)).getChildCount());
        comment.findViewById(R.id.iv_pic).performClick();
        Intent photo = nextStarted(detail);
        assertOpens(ShowPhotoActivity.class, photo);
        assertEquals(Server.baseUrl() + "images/comment-9001.png", photo.getStringExtra("uri"));

        centre.findViewById(R.id.tv_receive).performClick();
        idleUntil("the received comments", () -> list.getChildCount() == 2);
        assertEquals("newest first", "城北实验学校", texts(list.getChildAt(0)).get(1));
        assertEquals("滨江花园二期", texts(list.getChildAt(1)).get(1));
    }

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
