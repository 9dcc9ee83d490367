/*
 * Carries an IGroupMember, an ImGroup and a String into the static _lambda$initGroupMembers$8,
 * adding each received List as the fourth argument. No EaseService is captured, so the target
 * works only from these values and the list. Each factory call builds a new object, and the
 * constructor stores whatever it is given without checking for null.
 */
package com.quanovio.app.im.model.sevices;

import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.local.ImLocalContract;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EaseService$$Lambda$15 implements Consumer {
    private final ImLocalContract.IGroupMember iGroupMember;
    private final ImGroup imGroup;
    private final String str;

    private EaseService$$Lambda$15(ImLocalContract.IGroupMember iGroupMember, ImGroup imGroup, String str) {
        this.iGroupMember = iGroupMember;
        this.imGroup = imGroup;
        this.str = str;
    }

    private static Consumer get$Lambda(ImLocalContract.IGroupMember iGroupMember, ImGroup imGroup, String str) {
        return new EaseService$$Lambda$15(iGroupMember, imGroup, str);
    }

    public static Consumer lambdaFactory$(ImLocalContract.IGroupMember iGroupMember, ImGroup imGroup, String str) {
        return new EaseService$$Lambda$15(iGroupMember, imGroup, str);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The three captured values keep their constructor order ahead of the list; a failure
            // in the target, checked or not, passes out of accept unchanged through rethrow.
            EaseService._lambda$initGroupMembers$8(this.iGroupMember, this.imGroup, this.str, (List) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
