/*
 * Delivers each Throwable handed to this Consumer to ImDataRepository.fail on the captured
 * repository, so a stream's error reaches the repository's failure method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class ImDataRepository$$Lambda$126 implements Consumer {

  private final ImDataRepository repository;

  private ImDataRepository$$Lambda$126(ImDataRepository repository) {
    super();
    this.repository = repository;
  }

  private static Consumer newInstance(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$126(repository);
  }

  public static Consumer lambdaFactory$(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$126(repository);
  }

  @Override
  public void accept(Object value) {
    // The cast limits accepted values to Throwable instances.
    repository.fail((Throwable) value);
  }
}
