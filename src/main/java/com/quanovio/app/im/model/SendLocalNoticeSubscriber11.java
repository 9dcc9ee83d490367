/*
 * Captures a repository with a notice type, title and content, and on each subscription hands
 * those three values plus the ObservableEmitter to the repository's _lambda$sendLocalNotice$4,
 * which decides what the Observable emits. Checked throwables from that call escape subscribe
 * unwrapped.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class SendLocalNoticeSubscriber11 implements ObservableOnSubscribe {

    private final ImDataRepository repository;

    /**
     * Set once in the constructor, so every subscriber to the same Observable is served with the
     * same notice values.
     */
    private final int noticeType;
    private final String title;
    private final String content;

    private SendLocalNoticeSubscriber11(ImDataRepository repository, int noticeType, String title, String content) {
        this.repository = repository;
        this.noticeType = noticeType;
        this.title = title;
        this.content = content;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository repository, int noticeType, String title, String content) {
        return new SendLocalNoticeSubscriber11(repository, noticeType, title, content);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository repository, int noticeType, String title, String content) {
        return new SendLocalNoticeSubscriber11(repository, noticeType, title, content);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        try {
            // The emitter is passed last, after the three captured values in constructor order.
            repository._lambda$sendLocalNotice$4(noticeType, title, content, emitter);
        } catch (Throwable undeclared) {
            // Rethrown as itself rather than wrapped, so callers see the repository's own
            // exception type.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
