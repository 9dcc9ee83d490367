/*
 * Binds an ImDataRepository to one name string and, for each Boolean received, calls
 * _lambda$null$45 with that name and the value. Both are fixed at creation.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class ImDataRepository$$Lambda$133 implements Consumer {

  private final ImDataRepository repository;

  /**
   * The same name is passed along with every value.
   */
  private final String name;

  private ImDataRepository$$Lambda$133(ImDataRepository repository, String name) {
    super();
    this.repository = repository;
    this.name = name;
  }

  private static Consumer newInstance(ImDataRepository repository, String name) {
    return new ImDataRepository$$Lambda$133(repository, name);
  }

  public static Consumer lambdaFactory$(ImDataRepository repository, String name) {
    return new ImDataRepository$$Lambda$133(repository, name);
  }

  @Override
  public void accept(Object value) {
    try {
      // Any throwable from this call is rethrown unchanged, so it keeps its original type.
      repository._lambda$null$45(name, (Boolean) value);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
