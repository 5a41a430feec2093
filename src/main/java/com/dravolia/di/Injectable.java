package com.dravolia.di;

/**
 * Marks a fragment whose @Inject fields AppInjector fills when the fragment is created.
 */
public interface Injectable {
}
