/*
 * Loads one message by the "messageId" extra and shows its title, time and content; the "type"
 * extra only chooses the screen title. After a non-null response it posts IndexEvent on EventBus;
 * the loading view is dismissed on success and on failure.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.IndexEvent;
import com.alrovio.xbjs.htz.app.model.MessageDetailModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    TextView tvMessageTitle;
    TextView tvMessageTime;
    TextView tvMessageContent;

    @Override
    protected void initTitle() {
        // Type 1 gives "消息详情"; any other value, including the default 0 when the extra is missing,
        // gives "提醒".
        int type = getIntent().getExtras().getInt("type", 0);
        getCustomTitleLayout().setTitle(type == 1 ? "消息详情" : "提醒");
    }

    @Override
    protected void initView() {
        // A missing extra sends id 0 to the request.
        int messageId = getIntent().getExtras().getInt("messageId", 0);
        showLoading();
        NetRequest.getInstance().messageDetail(messageId).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<MessageDetailModel>() {
            @Override
            public void onSuccess(MessageDetailModel data) {
                if (data != null) {
                    tvMessageTitle.setText(data.getTitle());
                    tvMessageTime.setText(data.getCreate_time());
                    // Null or empty content is shown as "无". The span end of 2 matches the length
                    // of the prefix, so changing the prefix means changing that index too.
                    SpannableStringBuilder ssb = new SpannableStringBuilder("缩进" + (TextUtils.isEmpty(data.getContent()) ? "无" : data.getContent()));
                    // transparent two-character prefix serves as first-line indentation
                    ssb.setSpan(new ForegroundColorSpan(0), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvMessageContent.setText(ssb);
                    // read now on the server, so the home's unread badge can drop
                    EventBus.getDefault().post(new IndexEvent());
                }
                // Also runs when the response has no data, which leaves the views unchanged.
                disLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                disLoading();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_message_detail;
    }
}
