/*
 * Sends each Throwable this Consumer receives to ImDataRepository.fail on the captured repository,
 * giving a stream's error path a target.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class ImDataRepository$$Lambda$134 implements Consumer {

  private final ImDataRepository repository;

  private ImDataRepository$$Lambda$134(ImDataRepository repository) {
    super();
    this.repository = repository;
  }

  private static Consumer newInstance(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$134(repository);
  }

  public static Consumer lambdaFactory$(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$134(repository);
  }

  @Override
  public void accept(Object value) {
    // Input other than a Throwable fails this cast.
    repository.fail((Throwable) value);
  }
}
