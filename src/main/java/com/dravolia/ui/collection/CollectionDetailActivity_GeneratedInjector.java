/*
 * Declares the hook a component calls to inject CollectionDetailActivity's fields.
 */
package com.dravolia.ui.collection;

public interface CollectionDetailActivity_GeneratedInjector {
  void injectCollectionDetailActivity(CollectionDetailActivity collectionDetailActivity);
}
