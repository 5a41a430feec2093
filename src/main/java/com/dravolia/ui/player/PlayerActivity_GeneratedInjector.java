/*
 * Declares the entry point that fills a PlayerActivity's injected fields.
 */
package com.dravolia.ui.player;

public interface PlayerActivity_GeneratedInjector {
  void injectPlayerActivity(PlayerActivity playerActivity);
}
