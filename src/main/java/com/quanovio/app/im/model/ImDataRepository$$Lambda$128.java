/*
 * Forwards each Throwable passed to this Consumer to ImDataRepository.fail on the repository held
 * since construction.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class ImDataRepository$$Lambda$128 implements Consumer {

  private final ImDataRepository repository;

  private ImDataRepository$$Lambda$128(ImDataRepository repository) {
    super();
    this.repository = repository;
  }

  private static Consumer newInstance(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$128(repository);
  }

  public static Consumer lambdaFactory$(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$128(repository);
  }

  @Override
  public void accept(Object value) {
    // Only Throwable values are valid input; others fail this cast.
    repository.fail((Throwable) value);
  }
}
