/*
 * Checks phone binding through the open API for a started game with a guest logged in. Each call
 * gets a fresh Answer, and await pumps the app's looper until one of its callbacks fires, failing
 * on timeout or on any error. The steps run in order: the query shows 0, a captcha is requested,
 * the phone is bound with the captcha the backend issued, and the bind answer shows -1.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1SdkOpenApi;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.entity.QueryPhoneModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;
import server.UserApi;

/** The open API on a logged-in guest: query the bound phone, ask for a captcha, bind the phone with it. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiTest extends BackendTest {
    /** Records one answer of the open API. */
    static final class Answer<T> implements IQ1Callback<T> {
        boolean answered;
        T value;
        String error;

        @Override
        public void onSuccess(T result) {
            answered = true;
            value = result;
        }

        @Override
        public void onError(int code, String msg) {
            answered = true;
            error = code + " " + msg;
        }

        /**
         * Pumps the looper in 100 ms steps, at most 50 times, and stops early once either callback
         * has fired; it returns itself so the value can be read in one expression.
         */
        Answer<T> await() {
            for (int i = 0; i < 50 && !answered; i++) {
                AppHost.run(100);
            }
            assertTrue("answered", answered);
            assertEquals(null, error);
            return this;
        }
    }

    @Test
    public void aGuestBindsAPhoneWithTheCaptchaSentToIt() {
        GameShell.startGame();
        GameShell.guestLogin();
        String phone = "13800138000";

        Answer<QueryPhoneModel> before = new Answer<>();
        Q1SdkOpenApi.queryBindingPhone(before);
        assertEquals(0, before.await().value.getIsbindphone());

        Answer<Object> refused = new Answer<>();
        Q1SdkOpenApi.requestCaptchaForBinding("1380013800", refused);  // a digit short
        // Not awaited: the malformed number must be refused with an error before the call returns.
        assertTrue("a malformed phone is answered", refused.answered && refused.error != null);

        Answer<Object> sent = new Answer<>();
        Q1SdkOpenApi.requestCaptchaForBinding(phone, sent);
        sent.await();

        Answer<QueryPhoneModel> bound = new Answer<>();
        // The captcha is read from the backend for the same number the request above used, so both
        // steps must share one phone.
        Q1SdkOpenApi.bindPhoneAndQuery(phone, UserApi.captcha(phone), bound);
        assertEquals(-1, bound.await().value.getIsbindphone());
    }
}
