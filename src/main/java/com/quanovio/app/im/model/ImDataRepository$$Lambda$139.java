/*
 * Forwards each Throwable delivered to this Consumer to ImDataRepository.fail on the repository
 * held since creation.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class ImDataRepository$$Lambda$139 implements Consumer {

  private final ImDataRepository repository;

  private ImDataRepository$$Lambda$139(ImDataRepository repository) {
    super();
    this.repository = repository;
  }

  private static Consumer newInstance(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$139(repository);
  }

  public static Consumer lambdaFactory$(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$139(repository);
  }

  @Override
  public void accept(Object value) {
    // The cast admits only Throwable values.
    repository.fail((Throwable) value);
  }
}
