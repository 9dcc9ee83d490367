/*
 * Binds an EaseService and an ImLocalContract.ISetting, then for each ImSetting item calls
 * _lambda$onCreate$5 on the service with the contract first and the item second. Both references
 * are fixed at construction, so one instance always reaches the same service and contract.
 */
package com.quanovio.app.im.model.sevices;

import com.quanovio.app.im.model.entity.ImSetting;
import com.quanovio.app.im.model.local.ImLocalContract;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class EaseService$$Lambda$6 implements Consumer {
    private final ImLocalContract.ISetting iSetting;
    private final EaseService easeService;

    /**
     * The service comes first and the contract second here, and lambdaFactory$ takes them in the
     * same order.
     */
    private EaseService$$Lambda$6(EaseService easeService, ImLocalContract.ISetting iSetting) {
        this.easeService = easeService;
        this.iSetting = iSetting;
    }

    private static Consumer get$Lambda(EaseService easeService, ImLocalContract.ISetting iSetting) {
        return new EaseService$$Lambda$6(easeService, iSetting);
    }

    public static Consumer lambdaFactory$(EaseService easeService, ImLocalContract.ISetting iSetting) {
        return new EaseService$$Lambda$6(easeService, iSetting);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // An item that is not an ImSetting fails the cast inside the try; that exception, or
            // any thrown by the target, leaves through rethrow as the same object.
            this.easeService._lambda$onCreate$5(this.iSetting, (ImSetting) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
