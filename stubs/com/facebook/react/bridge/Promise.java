// Stand-in for React Native's Promise (the runtime's JNI bridge does not load on the JVM): the JS
// side implements it and receives what a native method resolves or rejects.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);

  void reject(String code, String message, Throwable throwable);
}
