/*
 * Holds a group id, a current name and a new name as an RxJava ObservableOnSubscribe. On each
 * subscription, subscribe passes all three values to _lambda$sendGroupNameChange$5 on the captured
 * repository, together with the emitter. That method drives what the observable emits.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class ImDataRepository$$Lambda$14 implements ObservableOnSubscribe {

  private final ImDataRepository repository;

  /**
   * These three values are fixed when lambdaFactory$ builds the instance, so every subscription
   * sends the same group id and names.
   */
  private final int groupId;

  private final String name;

  private final String newName;

  private ImDataRepository$$Lambda$14(ImDataRepository repository, int groupId, String name, String newName) {
    super();
    this.repository = repository;
    this.groupId = groupId;
    this.name = name;
    this.newName = newName;
  }

  private static ObservableOnSubscribe newInstance(ImDataRepository repository, int groupId, String name, String newName) {
    return new ImDataRepository$$Lambda$14(repository, groupId, name, newName);
  }

  public static ObservableOnSubscribe lambdaFactory$(ImDataRepository repository, int groupId, String name, String newName) {
    return new ImDataRepository$$Lambda$14(repository, groupId, name, newName);
  }

  @Override
  public void subscribe(ObservableEmitter observableEmitter) {
    try {
      // The emitter is passed on so the repository method decides when to emit, complete or signal
      // an error for this subscriber.
      repository._lambda$sendGroupNameChange$5(groupId, name, newName, observableEmitter);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Erasure makes this cast a no-op at runtime, so the original throwable escapes subscribe.
    throw (T) thrown;
  }
}
