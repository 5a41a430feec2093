/*
 * Declares the hook a component calls to inject CastDetailActivity's fields.
 */
package com.dravolia.ui.cast;

public interface CastDetailActivity_GeneratedInjector {
  void injectCastDetailActivity(CastDetailActivity castDetailActivity);
}
