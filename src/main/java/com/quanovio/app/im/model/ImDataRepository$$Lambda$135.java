/*
 * Binds an ImDataRepository to one name string and, for each List received, calls _lambda$null$44
 * with that name and the list. lambdaFactory$ sets both once.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ImDataRepository$$Lambda$135 implements Consumer {

  private final ImDataRepository repository;

  /**
   * The name is captured once and reused for every list received.
   */
  private final String name;

  private ImDataRepository$$Lambda$135(ImDataRepository repository, String name) {
    super();
    this.repository = repository;
    this.name = name;
  }

  private static Consumer newInstance(ImDataRepository repository, String name) {
    return new ImDataRepository$$Lambda$135(repository, name);
  }

  public static Consumer lambdaFactory$(ImDataRepository repository, String name) {
    return new ImDataRepository$$Lambda$135(repository, name);
  }

  @Override
  public void accept(Object value) {
    try {
      // Exceptions thrown by the repository call pass through rethrow unwrapped.
      repository._lambda$null$44(name, (List) value);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
