/*
 * Ties a coroutine Job to a Lifecycle. When targetEvent arrives, the observer unregisters itself
 * and cancels the job. Calling it as a function only unregisters it. job, targetEvent and
 * lifecycle must be set before use.
 */
package com.github.alreren.coroutine.autodispose.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.Job

class LifecycleJobObserver : LifecycleObserver, (Throwable?) -> Unit {
  lateinit var job: Job
  lateinit var targetEvent: Lifecycle.Event
  lateinit var lifecycle: Lifecycle

  override fun invoke(throwable: Throwable?) {
    dispose(throwable)
  }

  /**
   * The throwable is ignored, and the job is not cancelled here.
   */
  fun dispose(throwable: Throwable?) {
    lifecycle.removeObserver(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
  fun onEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
    if (event == targetEvent) {
      owner.lifecycle.removeObserver(this)
      job.cancel()
    }
  }
}
