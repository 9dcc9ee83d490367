/*
 * Binds an EaseService together with an ImLocalContract.IGroup and an ImNetContract.ImChatGroup,
 * then feeds each List it receives to _lambda$initGroup$7 along with both contracts. All three
 * values are fixed at construction, so every list delivered to one instance is handled with the
 * same pair of contracts. Throwables from the target leave accept unchanged through rethrow.
 */
package com.quanovio.app.im.model.sevices;

import com.quanovio.app.im.model.local.ImLocalContract;
import com.quanovio.app.im.model.net.ImNetContract;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EaseService$$Lambda$14 implements Consumer {
    private final ImLocalContract.IGroup iGroup;
    private final ImNetContract.ImChatGroup imChatGroup;
    private final EaseService easeService;

    /**
     * The parameter order here is service, then the two contracts; lambdaFactory$ takes them in
     * the same order.
     */
    private EaseService$$Lambda$14(EaseService easeService, ImLocalContract.IGroup iGroup, ImNetContract.ImChatGroup imChatGroup) {
        this.easeService = easeService;
        this.iGroup = iGroup;
        this.imChatGroup = imChatGroup;
    }

    private static Consumer get$Lambda(EaseService easeService, ImLocalContract.IGroup iGroup, ImNetContract.ImChatGroup imChatGroup) {
        return new EaseService$$Lambda$14(easeService, iGroup, imChatGroup);
    }

    public static Consumer lambdaFactory$(EaseService easeService, ImLocalContract.IGroup iGroup, ImNetContract.ImChatGroup imChatGroup) {
        return new EaseService$$Lambda$14(easeService, iGroup, imChatGroup);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The two captured contracts go first and the received list last, matching the
            // target's parameter order.
            this.easeService._lambda$initGroup$7(this.iGroup, this.imChatGroup, (List) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
