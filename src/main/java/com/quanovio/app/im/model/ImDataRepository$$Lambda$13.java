/*
 * Hands each Throwable this Consumer receives to ImDataRepository.fail on the repository captured
 * by lambdaFactory$, for use as an error callback.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class ImDataRepository$$Lambda$13 implements Consumer {

  private final ImDataRepository repository;

  private ImDataRepository$$Lambda$13(ImDataRepository repository) {
    super();
    this.repository = repository;
  }

  private static Consumer newInstance(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$13(repository);
  }

  public static Consumer lambdaFactory$(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$13(repository);
  }

  @Override
  public void accept(Object value) {
    // Input must be a Throwable; any other value fails here.
    repository.fail((Throwable) value);
  }
}
