/*
 * Adapts an RxJava observer to the server's BaseResult envelope, so callers only implement
 * onSuccess and onFail. onNext sorts each result by code. Code 0 passes the data on. Code 201 or
 * 202 clears the stored user model, opens the login screen and calls killAll. Any other code
 * reaches onFail and then shows the message as a toast if it is not empty. onError maps the
 * throwable through ApiException to a code and message and takes the same onFail-then-toast path.
 */
package com.alrovio.xbjs.htz.app.net;

import android.content.Intent;
import android.text.TextUtils;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.model.BaseResult;
import com.alrovio.xbjs.htz.app.ui.account.LoginActivity;
import com.alrovio.xbjs.htz.app.util.AppManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResponseObserver<T> implements Observer<BaseResult<T>> {

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(BaseResult<T> value) {

        if (value.getCode() == 0) {
            this.onSuccess(value.getData());
        } else if(value.getCode()==202||value.getCode()==201){
            // 登录失效：清除用户信息并回到登录页
            AppContext.getInstance().setModel(null);
            Intent intent_logout = new Intent(AppContext.getInstance(), LoginActivity.class);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent_logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().startActivity(intent_logout);
            AppManager.getAppManager().killAll();
            // For 201 and 202 onFail is never called, so subclass handling in onFail does not run
            // on a forced logout.
            return;
        }else {
            this.onFail(value.getCode(), value.getMsg());
            if (TextUtils.isEmpty(value.getMsg())) {
                return;
            }
            AppContext.getInstance().showToast(value.getMsg());
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(int code, String message);

    @Override
    public void onError(Throwable e) {
        String message = ApiException.handleException(e).getMessage();
        int code = ApiException.handleException(e).getCode();
        this.onFail(code, message);
        // An empty message still reaches onFail but shows no toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        AppContext.getInstance().showToast(message);
    }

    @Override
    public void onComplete() {

    }


}
