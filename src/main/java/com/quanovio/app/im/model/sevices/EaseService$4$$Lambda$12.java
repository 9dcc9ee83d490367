/*
 * Binds an EaseService$4 with an IGroupMember and a String, then calls _lambda$null$2 on it for
 * each List received, passing the captured contract and string first and the list last. The
 * captured values stay fixed, so every list handled by one instance is paired with the same
 * contract and string.
 */
package com.quanovio.app.im.model.sevices;

import com.quanovio.app.im.model.local.ImLocalContract;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EaseService$4$$Lambda$12 implements Consumer {
    private final ImLocalContract.IGroupMember iGroupMember;
    private final String str;
    private final EaseService$4 easeService$4;

    private EaseService$4$$Lambda$12(EaseService$4 easeService$4, ImLocalContract.IGroupMember iGroupMember, String str) {
        this.easeService$4 = easeService$4;
        this.iGroupMember = iGroupMember;
        this.str = str;
    }

    private static Consumer get$Lambda(EaseService$4 easeService$4, ImLocalContract.IGroupMember iGroupMember, String str) {
        return new EaseService$4$$Lambda$12(easeService$4, iGroupMember, str);
    }

    public static Consumer lambdaFactory$(EaseService$4 easeService$4, ImLocalContract.IGroupMember iGroupMember, String str) {
        return new EaseService$4$$Lambda$12(easeService$4, iGroupMember, str);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The raw List cast checks no element types; a non-List item fails it, and rethrow
            // passes that exception, or any checked or unchecked one from the target, out as the
            // same object.
            this.easeService$4._lambda$null$2(this.iGroupMember, this.str, (List) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing and the method never returns normally.
        throw (T) thrown;
    }
}
