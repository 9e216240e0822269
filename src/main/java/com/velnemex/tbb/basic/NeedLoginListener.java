package com.velnemex.tbb.basic;

/**
 * @description 标志一个Activity在启动前，是否要求登录用户。
 */

public interface NeedLoginListener {
}
