/*
 * Runnable that calls one of two static TestSuiteActivity methods on the stored activity, picked
 * by kind.
 */
package app.testsuite;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class TestSuiteTask implements Runnable {
    public final int kind;
    public final TestSuiteActivity activity;

    public TestSuiteTask(TestSuiteActivity testSuiteActivity, int i) {
        this.kind = i;
        this.activity = testSuiteActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                TestSuiteActivity.k7r9(activity);
                return;
            // Any kind other than 0 lands here.
            default:
                TestSuiteActivity.gyywowt(activity);
                return;
        }
    }
}
