/*
 * Forwards lifecycle events to RadioApplication: only an ON_START dispatch with onAny false
 * reaches onMoveToForeground, and every other event is ignored.
 */
package com.galdario.radios;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RadioApplication_LifecycleAdapter implements GeneratedAdapter {
  final RadioApplication mReceiver;

  RadioApplication_LifecycleAdapter(RadioApplication receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // With no logger the call always runs; with a logger, it runs only when the logger approves
      // it.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        mReceiver.onMoveToForeground();
      }
    }
  }
}
