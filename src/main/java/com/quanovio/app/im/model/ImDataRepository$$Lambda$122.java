/*
 * Maps each Friends value reaching apply to whatever the held ImDataRepository returns from
 * _lambda$null$54, so it serves as an RxJava Function step. Any throwable from that call passes
 * through unchanged.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Function;

final class ImDataRepository$$Lambda$122 implements Function {

  private final ImDataRepository repository;

  private ImDataRepository$$Lambda$122(ImDataRepository repository) {
    super();
    this.repository = repository;
  }

  private static Function newInstance(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$122(repository);
  }

  public static Function lambdaFactory$(ImDataRepository repository) {
    return new ImDataRepository$$Lambda$122(repository);
  }

  @Override
  public Object apply(Object value) {
    try {
      // Any element that is not a Friends fails this cast with ClassCastException.
      return repository._lambda$null$54((Friends) value);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the caught throwable leaves unwrapped.
    throw (T) thrown;
  }
}
