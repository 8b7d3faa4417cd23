/*
 * Shown after an order is created, it runs a ten-second countdown on the action label. When the
 * countdown ends it posts OrderAgainEvent and closes. Tapping the action first removes the stored
 * "order" entry, posts AgainEvent and closes.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.AgainEvent;
import com.alrovio.xbjs.htz.app.eventbus.OrderAgainEvent;

import org.greenrobot.eventbus.EventBus;

public class CreateFinishActivity extends BaseActivity {
    TextView tvAction;
    /**
     * 10 s total with a tick each second. The label shows whole seconds left by integer division,
     * e.g. 9500 ms left shows "9s".
     */
    private CountDownTimer timer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvAction.setText("再来一单（" + millisUntilFinished / 1000 + "s）");
        }

        @Override
        public void onFinish() {
            tvAction.setText("再来一单");
            EventBus.getDefault().post(new OrderAgainEvent());
            finish();
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.activity_create_finish;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("");
    }

    @Override
    protected void initView() {
        timer.start();
    }

    public void action() {
        AppContext.getSpUtils().remove("order");
        EventBus.getDefault().post(new AgainEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from posting its event and calling finish after the activity
        // is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
