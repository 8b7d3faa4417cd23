/*
 * Reads a typed code, rejects it when empty or shorter than five characters, and otherwise opens
 * CreateWayBillActivity with a fixed "id1" value and the code as "id2", then closes.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.ui.index.driver.CreateWayBillActivity;

public class InputCodeActivity extends BaseActivity {
    EditText etInput;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_input_code;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("发货码");
    }

    @Override
    protected void initView() {

    }

    public void action() {
        // Not trimmed, so spaces count toward the length check.
        String code = etInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            AppContext.getInstance().showToast("不能为空");
        } else if (code.length() < 5) {
            AppContext.getInstance().showToast("长度不对");
        } else {
            Intent intent = new Intent(this, CreateWayBillActivity.class);
            intent.putExtra("id1", "88888");
            intent.putExtra("id2", code);
            startActivity(intent);
            // Closing here means returning from the waybill screen skips this input step.
            finish();
        }
    }
}
