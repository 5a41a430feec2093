/*
 * Dagger factory for ApiServiceManager. create() returns one lazily held shared factory, while
 * each get() or newInstance() call constructs a new ApiServiceManager, so caching is not done
 * here.
 */
package com.dravolia.util;

import dagger.internal.Factory;

public final class ApiServiceManager_Factory implements Factory<ApiServiceManager> {
  @Override
  public ApiServiceManager get() {
    return newInstance();
  }

  public static ApiServiceManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiServiceManager newInstance() {
    return new ApiServiceManager();
  }

  private static final class InstanceHolder {
    private static final ApiServiceManager_Factory INSTANCE = new ApiServiceManager_Factory();
  }
}
