/*
 * An empty final class with no fields, methods or constructors of its own.
 */
package com.dravolia;

public final class App_ComponentTreeDeps {
}
