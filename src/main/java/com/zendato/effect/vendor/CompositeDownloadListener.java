/*
 * Fans each DownloadListener callback out to every registered listener, in the order they were
 * added. Only onStart, onProgress, onError, onFilePath and onComplete are forwarded. onMessage and
 * onPause fall back to the interface's empty defaults and reach no one.
 */
package com.zendato.effect.vendor;

import java.util.ArrayList;
import java.util.Iterator;

final class CompositeDownloadListener implements DownloadListener {
  /**
   * Filled only through addListener, which keeps nulls out.
   */
  private ArrayList<DownloadListener> listeners = new ArrayList<>();

  public CompositeDownloadListener() {
  }

  @Override
  public void onFilePath(String path) {
    Iterator<DownloadListener> iterator = this.listeners.iterator();

    while(iterator.hasNext()) {
      DownloadListener listener = iterator.next();
      if (listener != null) {
        listener.onFilePath(path);
      }
    }

  }

  @Override
  public void onProgress(long percentage) {
    Iterator<DownloadListener> iterator = this.listeners.iterator();

    while(iterator.hasNext()) {
      DownloadListener listener = iterator.next();
      if (listener != null) {
        listener.onProgress(percentage);
      }
    }

  }

  @Override
  public void onError(String error) {
    Iterator<DownloadListener> iterator = this.listeners.iterator();

    while(iterator.hasNext()) {
      DownloadListener listener = iterator.next();
      if (listener != null) {
        listener.onError(error);
      }
    }

  }

  @Override
  public void onComplete(String result, Downloadable downloadResult) {
    Iterator<DownloadListener> iterator = this.listeners.iterator();

    while(iterator.hasNext()) {
      DownloadListener listener = iterator.next();
      if (listener != null) {
        // Every listener gets the same downloadResult object, so a setFilePath call by one
        // listener is visible to those after it.
        listener.onComplete(result, downloadResult);
      }
    }

  }

  public void addListener(DownloadListener listener) {
    // Duplicates are kept, so a listener added twice hears each event twice.
    if (listener != null) {
      this.listeners.add(listener);
    }

  }

  @Override
  public void onStart() {
    Iterator<DownloadListener> iterator = this.listeners.iterator();

    while(iterator.hasNext()) {
      DownloadListener listener = iterator.next();
      if (listener != null) {
        listener.onStart();
      }
    }

  }
}
