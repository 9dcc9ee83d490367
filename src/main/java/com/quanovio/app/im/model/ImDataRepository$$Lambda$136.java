/*
 * Hands each List this Consumer receives to ImDataRepository.success on the repository it holds.
 * lambdaFactory$ builds a fresh instance per call.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ImDataRepository$$Lambda$136 implements Consumer {

  private final ImDataRepository repository;

  private ImDataRepository$$Lambda$136(ImDataRepository repository) {
    super();
    this.repository = repository;
  }

  private static Consumer newInstance(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$136(repository);
  }

  public static Consumer lambdaFactory$(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$136(repository);
  }

  @Override
  public void accept(Object value) {
    // The raw List cast accepts any list, whatever its element type; non-list values fail here.
    repository.success((List) value);
  }
}
