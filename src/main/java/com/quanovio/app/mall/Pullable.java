/*
 * Lets a view report whether it can be pulled up or down.
 */
package com.quanovio.app.mall;

public interface Pullable {
    /**
     * @return 表示是否可以继续向上拉（加载更多数据）
     */
    boolean canPullUp();

    /**
     * 判断是否可以向下滑动（更新数据）
     */
    boolean canPullDown();
}
