/*
 * Checks how ResponseObserver turns a BaseResult reply or a thrown error into onSuccess or onFail
 * calls and toasts. Each test builds a Recorder and feeds it either a reply parsed from JSON
 * through onNext or an exception through onError. It then compares the recorded calls with the
 * latest Robolectric toast. Code 0 is the one success case here; other codes reach onFail with the
 * reply's msg, which is toasted unless it is empty.
 */
package com.alrovio.xbjs.htz.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alrovio.xbjs.htz.app.model.BaseResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/** How ResponseObserver routes a server reply or a transport error to the screen's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ResponseObserverTest {

    /** Records each callback as "success:data" or "fail:code:message". */
    private static class Recorder extends ResponseObserver<String> {
        /**
         * Calls are kept in arrival order, so List.toString such as "[success:payload]" checks
         * which callbacks ran and how many.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String data) {
            calls.add("success:" + data);
        }

        @Override
        public void onFail(int code, String message) {
            calls.add("fail:" + code + ":" + message);
        }
    }

    private static BaseResult<String> reply(String json) {
        // The TypeToken keeps the generic String data type, and Gson's lenient parsing accepts the
        // unquoted keys and single quotes of the test JSON.
        return new Gson().fromJson(json, new TypeToken<BaseResult<String>>() {}.getType());
    }

    private static Recorder deliver(String json) {
        Recorder r = new Recorder();
        // onNext is called directly, with no Observable, so the callbacks run on the test thread
        // before the assertions.
        r.onNext(reply(json));
        return r;
    }

    @Test
    public void codeZeroGoesToSuccessWithoutToast() {
        Recorder r = deliver("{code:0,msg:'ok',data:'payload'}");
        assertEquals("[success:payload]", r.calls.toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void otherCodesGoToFailAndToastTheMessage() {
        Recorder r = deliver("{code:1,msg:'密码错误'}");
        assertEquals("[fail:1:密码错误]", r.calls.toString());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failWithEmptyMessageShowsNoToast() {
        Recorder r = deliver("{code:3,msg:''}");
        assertEquals("[fail:3:]", r.calls.toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void transportErrorGoesToFailWithApiExceptionCodeAndToast() {
        SocketTimeoutException e = new SocketTimeoutException("timeout");
        // The expected code and message are derived the way the observer derives them, so the test
        // fixes no values for a timeout.
        ApiException expected = ApiException.handleException(e);
        Recorder r = new Recorder();
        r.onError(e);
        assertEquals("[fail:" + expected.getCode() + ":" + expected.getMessage() + "]", r.calls.toString());
        assertEquals(expected.getMessage(), ShadowToast.getTextOfLatestToast());
    }
}
