package com.calranor.uplay;

import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Promise;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The promise of a JavaScript call on a native module; modules may settle it from any thread. */
public class JsPromise implements Promise {
    private final CountDownLatch m_settled = new CountDownLatch(1);
    private Object m_value;
    private String m_rejection;

    @Override
    public void resolve(Object value) {
        m_value = value;
        m_settled.countDown();
    }

    @Override
    public void reject(String code, String message) {
        m_rejection = code;
        m_settled.countDown();
    }

    /** The value it was resolved with, or the code it was rejected with, once settled. */
    public Object settled() throws InterruptedException {
        assertTrue("the promise settles", m_settled.await(10, TimeUnit.SECONDS));
        return m_rejection != null ? m_rejection : m_value;
    }

    public boolean isSettled() {
        return m_settled.getCount() == 0;
    }
}
