/*
 * Joins an EaseService$4 with an IGroupMember and a String, then calls _lambda$onUserRemoved$0 on
 * it for each Boolean received, passing the two captured values ahead of the item. The captured
 * values never change after construction, so every Boolean handled by one instance uses the same
 * member contract and string.
 */
package com.quanovio.app.im.model.sevices;

import com.quanovio.app.im.model.local.ImLocalContract;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class EaseService$4$$Lambda$1 implements Consumer {
    private final ImLocalContract.IGroupMember iGroupMember;
    private final String str;
    private final EaseService$4 easeService$4;

    /**
     * The constructor takes the owner first, then the contract and the string; lambdaFactory$
     * takes them in the same order.
     */
    private EaseService$4$$Lambda$1(EaseService$4 easeService$4, ImLocalContract.IGroupMember iGroupMember, String str) {
        this.easeService$4 = easeService$4;
        this.iGroupMember = iGroupMember;
        this.str = str;
    }

    private static Consumer get$Lambda(EaseService$4 easeService$4, ImLocalContract.IGroupMember iGroupMember, String str) {
        return new EaseService$4$$Lambda$1(easeService$4, iGroupMember, str);
    }

    public static Consumer lambdaFactory$(EaseService$4 easeService$4, ImLocalContract.IGroupMember iGroupMember, String str) {
        return new EaseService$4$$Lambda$1(easeService$4, iGroupMember, str);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A non-Boolean item fails the cast inside the try, and rethrow passes that exception,
            // or any from the target, out unchanged.
            this.easeService$4._lambda$onUserRemoved$0(this.iGroupMember, this.str, (Boolean) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
