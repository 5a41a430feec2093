/*
 * Declares the entry point that fills a SplashActivity's injected fields.
 */
package com.dravolia.ui.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
