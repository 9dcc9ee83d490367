/*
 * Forwards each item to the static EaseService._lambda$updateMessage$0 after casting it to
 * EMMessage. It captures nothing, so one shared instance serves every caller of lambdaFactory$.
 */
package com.quanovio.app.im.model.sevices;

import com.hyphenate.chat.EMMessage;

import io.reactivex.functions.Consumer;

final class EaseService$$Lambda$1 implements Consumer {
    /**
     * Created once when the class loads and handed out on every lambdaFactory$ call.
     */
    private static final EaseService$$Lambda$1 instance = new EaseService$$Lambda$1();

    private EaseService$$Lambda$1() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        try {
            // An item that is not an EMMessage fails this cast inside the try, and rethrow passes
            // that ClassCastException on unchanged.
            EaseService._lambda$updateMessage$0((EMMessage) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing at run time and the original throwable leaves
        // as is.
        throw (T) thrown;
    }
}
