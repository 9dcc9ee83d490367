/*
 * Binds an ImDataRepository to a single ImGroup and, for each List received, calls _lambda$null$36
 * with that group and the list. Both are set once by lambdaFactory$.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ImDataRepository$$Lambda$143 implements Consumer {

  private final ImDataRepository repository;

  /**
   * The same group accompanies every list this consumer accepts.
   */
  private final ImGroup group;

  private ImDataRepository$$Lambda$143(ImDataRepository repository, ImGroup group) {
    super();
    this.repository = repository;
    this.group = group;
  }

  private static Consumer newInstance(ImDataRepository repository, ImGroup group) {
    return new ImDataRepository$$Lambda$143(repository, group);
  }

  public static Consumer lambdaFactory$(ImDataRepository repository, ImGroup group) {
    return new ImDataRepository$$Lambda$143(repository, group);
  }

  @Override
  public void accept(Object value) {
    try {
      // Whatever the repository call throws leaves through rethrow unwrapped, keeping its original
      // type.
      repository._lambda$null$36(group, (List) value);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
