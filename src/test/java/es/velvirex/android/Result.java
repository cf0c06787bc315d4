package es.velvirex.android;

import es.velvirex.android.framework.interfaces.CallbackObject;

/** A callback that keeps what it is handed. */
class Result implements CallbackObject {
    volatile boolean done;
    volatile boolean ok;
    volatile Object value;

    @Override
    public void onSuccess(Object object) {
        value = object;
        ok = true;
        done = true;
    }

    @Override
    public void onFailure(Object object) {
        value = object;
        done = true;
    }

    /** Steps the app until the callback has been called; returns what it was handed on success. */
    Object await(AppRun run, String what) {
        run.until(what, 20000, new AppRun.Condition() {
            public boolean holds() {
                return done;
            }
        });
        if (!ok) throw new AssertionError(what + " failed: " + value);
        return value;
    }
}
