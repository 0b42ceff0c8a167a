package com.zendato.effect.vendor;

/**
 * Lifecycle callbacks for a download. Implementors must supply onStart, onProgress and onComplete.
 * The other four default to doing nothing.
 */
public interface DownloadListener {
  void onStart();
  void onProgress(long percentage);
  default void onError(String error) {}
  default void onFilePath(String  path) {}
  <T extends Downloadable> void onComplete(String filePath, T downloadResult);
  default void onMessage(String message) {}
  default void onPause(String reason) {}
}
