/*
 * Joins an EaseService with an ImLocalContract.IFrineds and calls _lambda$initFriends$11 on that
 * service for each List it receives, passing the contract first. Both references are fixed at
 * construction, so every list delivered to one instance reaches the same service and contract.
 */
package com.quanovio.app.im.model.sevices;

import com.quanovio.app.im.model.local.ImLocalContract;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EaseService$$Lambda$18 implements Consumer {
    private final ImLocalContract.IFrineds iFrineds;
    private final EaseService easeService;

    private EaseService$$Lambda$18(EaseService easeService, ImLocalContract.IFrineds iFrineds) {
        this.easeService = easeService;
        this.iFrineds = iFrineds;
    }

    private static Consumer get$Lambda(EaseService easeService, ImLocalContract.IFrineds iFrineds) {
        return new EaseService$$Lambda$18(easeService, iFrineds);
    }

    public static Consumer lambdaFactory$(EaseService easeService, ImLocalContract.IFrineds iFrineds) {
        return new EaseService$$Lambda$18(easeService, iFrineds);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Any throwable from the target, checked or not, leaves accept as the same object
            // through rethrow rather than being wrapped.
            this.easeService._lambda$initFriends$11(this.iFrineds, (List) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
