/*
 * Declares the hook a component calls to inject DetailActivity's fields.
 */
package com.dravolia.ui.detail;

public interface DetailActivity_GeneratedInjector {
  void injectDetailActivity(DetailActivity detailActivity);
}
