/*
 * Declares one void method taking an App, which SingletonC inherits as its members-injection
 * method.
 */
package com.dravolia;

public interface App_GeneratedInjector {
  void injectApp(App App);
}
