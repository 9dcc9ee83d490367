/*
 * An RxJava Function that maps each GroupMember to a value computed by
 * ImDataRepository._lambda$getGroupFriend$35. It uses two Strings captured at creation. Within a
 * map-style operator, each member of the stream is turned into whatever that repository method
 * returns.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.GroupMember;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$72 implements Function {
    private final ImDataRepository arg$1;
    private final String arg$2;
    private final String arg$3;

    /**
     * The strings keep parameter order: arg$2 is the first String and arg$3 the second, and apply
     * passes them in that order.
     */
    private ImDataRepository$$Lambda$72(ImDataRepository imDataRepository, String str, String str2) {
        this.arg$1 = imDataRepository;
        this.arg$2 = str;
        this.arg$3 = str2;
    }

    private static Function get$Lambda(ImDataRepository imDataRepository, String str, String str2) {
        return new ImDataRepository$$Lambda$72(imDataRepository, str, str2);
    }

    public static Function lambdaFactory$(ImDataRepository imDataRepository, String str, String str2) {
        return new ImDataRepository$$Lambda$72(imDataRepository, str, str2);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // The result is returned as Object, so its type is whatever the repository method
            // returns. Each input must be a GroupMember or null, or the cast throws.
            return this.arg$1._lambda$getGroupFriend$35(this.arg$2, this.arg$3, (GroupMember) obj);
        } catch (Throwable undeclared$) {
            // Checked exceptions escape apply unwrapped; RxJava operators turn such throws into an
            // error for the stream.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
