/*
 * Ties an ImDataRepository to one ImGroup and, for each Boolean received, calls _lambda$null$37
 * with that group and the value. lambdaFactory$ fixes both references when it builds the instance.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

final class ImDataRepository$$Lambda$142 implements Consumer {

  private final ImDataRepository repository;

  /**
   * The group travels with every value this consumer receives.
   */
  private final ImGroup group;

  private ImDataRepository$$Lambda$142(ImDataRepository repository, ImGroup group) {
    super();
    this.repository = repository;
    this.group = group;
  }

  private static Consumer newInstance(ImDataRepository repository, ImGroup group) {
    return new ImDataRepository$$Lambda$142(repository, group);
  }

  public static Consumer lambdaFactory$(ImDataRepository repository, ImGroup group) {
    return new ImDataRepository$$Lambda$142(repository, group);
  }

  @Override
  public void accept(Object value) {
    try {
      // A value that is not a Boolean fails this cast, and any throwable from the call is rethrown
      // unchanged.
      repository._lambda$null$37(group, (Boolean) value);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
