/*
 * Passes every Boolean result this Consumer accepts to ImDataRepository.success on its stored
 * repository. A fresh instance comes from each lambdaFactory$ call.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class ImDataRepository$$Lambda$125 implements Consumer {

  private final ImDataRepository repository;

  private ImDataRepository$$Lambda$125(ImDataRepository repository) {
    super();
    this.repository = repository;
  }

  private static Consumer newInstance(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$125(repository);
  }

  public static Consumer lambdaFactory$(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$125(repository);
  }

  @Override
  public void accept(Object value) {
    // A value that is not a Boolean throws ClassCastException here instead of reaching success.
    repository.success((Boolean) value);
  }
}
