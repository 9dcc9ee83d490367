/*
 * ObservableOnSubscribe that holds a share type, a text string, a Share2Con and an
 * ImDataRepository, and on each subscription passes those three values plus that subscriber's
 * emitter to _lambda$sendShare$3; nothing in this class calls the emitter itself.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.pojo.Share2Con;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class SendShareOnSubscribe implements ObservableOnSubscribe {
    private final ImDataRepository repository;
    private final int shareType;
    private final String text;
    private final Share2Con share;

    private SendShareOnSubscribe(ImDataRepository repository, int shareType, String text, Share2Con share) {
        this.repository = repository;
        this.shareType = shareType;
        this.text = text;
        this.share = share;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository repository, int shareType, String text, Share2Con share) {
        return new SendShareOnSubscribe(repository, shareType, text, share);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository repository, int shareType, String text, Share2Con share) {
        return new SendShareOnSubscribe(repository, shareType, text, share);
    }

    /**
     * Used as the source of Observable.create, subscribe runs once per subscriber, so the
     * repository method runs again for every subscription with a new emitter.
     */
    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter emitter) {
        try {
            repository._lambda$sendShare$3(shareType, text, share, emitter);
        } catch (Throwable thrown) {
            // A failure thrown synchronously leaves subscribe as the same throwable rather than
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
