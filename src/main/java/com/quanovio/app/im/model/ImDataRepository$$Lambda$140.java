/*
 * Binds an ImDataRepository to one name string and, for each List received, calls _lambda$null$42
 * with that name and the list. Both values stay fixed after lambdaFactory$ builds the instance.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ImDataRepository$$Lambda$140 implements Consumer {

  private final ImDataRepository repository;

  /**
   * Every list this consumer accepts is paired with this same name.
   */
  private final String name;

  private ImDataRepository$$Lambda$140(ImDataRepository repository, String name) {
    super();
    this.repository = repository;
    this.name = name;
  }

  private static Consumer newInstance(ImDataRepository repository, String name) {
    return new ImDataRepository$$Lambda$140(repository, name);
  }

  public static Consumer lambdaFactory$(ImDataRepository repository, String name) {
    return new ImDataRepository$$Lambda$140(repository, name);
  }

  @Override
  public void accept(Object value) {
    try {
      // Any throwable from the repository call is rethrown unchanged instead of being wrapped.
      repository._lambda$null$42(name, (List) value);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
