/*
 * Captures one ImGroup and, for each List received, calls the static
 * ImDataRepository._lambda$null$40 with that group and the list. It holds no repository reference
 * because the target method is static.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ImDataRepository$$Lambda$141 implements Consumer {

  /**
   * The only captured state; it is reused for every list.
   */
  private final ImGroup group;

  private ImDataRepository$$Lambda$141(ImGroup group) {
    super();
    this.group = group;
  }

  private static Consumer newInstance(ImGroup group) {
    return new ImDataRepository$$Lambda$141(group);
  }

  public static Consumer lambdaFactory$(ImGroup group) {
    return new ImDataRepository$$Lambda$141(group);
  }

  @Override
  public void accept(Object value) {
    try {
      // Exceptions from the static call pass through rethrow with their original type.
      ImDataRepository._lambda$null$40(group, (List) value);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
