/*
 * Feeds replies straight into ApiCallback through Observable.just and records which of onSuccess
 * and onError is called, and with what code. A GoldBaseBean carrying error code 10010 must reach
 * onError with that code and never onSuccess. Two replies without a numeric code must each reach
 * onError as -1: a BaseKotlinBean built from empty strings, and a JSON string whose errorCode is
 * "E01". Each test sets BaseApplication.mBaseContext to the Robolectric application before
 * subscribing.
 */
package com.zenvelix.common_base.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvelix.common_base.base.BaseApplication;
import com.zenvelix.common_base.base.BaseKotlinBean;
import com.zenvelix.common_base.base.GoldBaseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.Observable;

/**
 * Robolectric runs with a plain Application until MainApplication compiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiCallbackTest {

    @Test
    public void expiredSessionIsReportedAsErrorNotSuccess() {
        // The context is assigned before subscribing, so it is already set while the callback
        // handles the reply.
        BaseApplication.mBaseContext = RuntimeEnvironment.getApplication();
        GoldBaseBean expired = new GoldBaseBean();
        expired.setErrorCode(10010);
        final List<Integer> errors = new ArrayList<>();
        final List<GoldBaseBean> successes = new ArrayList<>();

        // Observable.just emits on the subscribing thread, so both lists are filled by the time
        // subscribe returns and can be asserted right away.
        Observable.just(expired).subscribe(new ApiCallback<GoldBaseBean>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(GoldBaseBean bean) {
                successes.add(bean);
            }

            @Override
            public void onError(int code) {
                errors.add(code);
            }
        });

        assertEquals(1, errors.size());
        assertEquals(10010, (int) errors.get(0));
        assertTrue(successes.isEmpty());
    }

    @Test
    public void aReplyWithoutANumericCodeIsReportedAsAnUnknownError() {
        BaseApplication.mBaseContext = RuntimeEnvironment.getApplication();
        final List<Integer> errors = new ArrayList<>();

        // The two items go through one stream, so errors records them in emission order.
        Observable.<Object>just(new BaseKotlinBean("", ""), "{\"errorCode\":\"E01\"}").subscribe(new ApiCallback<Object>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object reply) {
                // A success is recorded as 0, so a reply wrongly treated as a success would make
                // the final list differ from two -1 entries.
                errors.add(0);
            }

            @Override
            public void onError(int code) {
                errors.add(code);
            }
        });

        // Both replies come out as -1, and neither was taken as a success.
        assertEquals(Arrays.asList(-1, -1), errors);
    }
}
