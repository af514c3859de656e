/*
 * Consumes the shared event channel one event at a time and keeps at most one active tag in
 * lastTag. A subscribe event starts the subscription at once only when it is READY and no tag is
 * active. Otherwise it is queued, tied to its owner's lifecycle, and given a delayed job that
 * later sends DrainEvent. RemoveEvent frees the active slot and requests a drain. DrainEvent polls
 * the queue, marks the polled tag active and launches it. Unsubscribe and KeyEvent events clear
 * jobs and queued entries, and the loop ends only when the channel is closed.
 */
package app.events2

import androidx.lifecycle.Lifecycle
import app.events2.ClearEvent as UnsubscribeEvent
import app.events2.EventBus.channel
import app.events2.EventBus.holderKey as LEAK_TAG
import app.events2.EventBus.lastTag
import app.events2.EventBus.queue
import app.events2.EventBus.scope
import app.events2.EventBus.subscriptions
import app.events2.EventBus.tasks as jobs
import app.events2.EventBus.unsubscribe as unregisterKey
import app.events2.KeyEvent as CancelJobEvent
import app.holder.EmptyRegistry as CoroutineLeakLogger
import app.ixdatra.CompletionCallback
import app.text.Strings
import kotlinx.coroutines.launch

    suspend fun TaskDispatchLoop() {
    for (event in channel) {
        when (event) {

            // ----------------------------------------------------------
            // Subscribe event
            // ----------------------------------------------------------
            is ObserverKey -> {
                // The subscription name serves as the key for jobs, subscriptions and queue
                // removal, and is the value compared with lastTag.
                val tag = event.subscription.name

                CoroutineLeakLogger.log(LEAK_TAG)
                Strings.decode(byteArrayOf())

                // Drop a finished job left over for this tag
                jobs[tag]?.takeUnless { it.isActive }?.let {
                    // Removing a completed job keeps the wasQueued check from treating the tag as
                    // still pending.
                    jobs.remove(tag)
                    unregisterKey(tag)
                    CoroutineLeakLogger.log(LEAK_TAG)
                    Strings.decode(byteArrayOf())
                }

                // For example, tag "a" with a live delayed job, or "a" currently active, makes
                // this true, and the event is dropped.
                val wasQueued = tag in jobs || lastTag == tag

                if (!wasQueued) {
                    // Fast path: nothing is active and the subscription is ready
                    if (
                        event.subscription.state == AdState.READY &&
                        lastTag == null
                    ) {
                        CoroutineLeakLogger.log(LEAK_TAG)
                        Strings.decode(byteArrayOf())

                        // Setting lastTag first makes later subscribes for this tag drop and makes
                        // DrainEvent skip while it runs.
                        lastTag = tag
                        scope.runSubscription(event.subscription)
                    } else {
                        // Enqueue each subscription only once
                        if (event.subscription !in queue) {
                            // The membership test uses Subscription equality, so an equal entry
                            // that is already queued is not added twice.
                            queue.add(event.subscription)

                            CoroutineLeakLogger.log(LEAK_TAG)
                            Strings.decode(byteArrayOf())
                            queue.size
                        }

                        event.owner?.let { owner ->
                            val lifecycle = owner.lifecycle
                            // An observer added to a destroyed lifecycle would never see
                            // ON_DESTROY, so cleanup is launched directly instead.
                            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                                scope.launch {
                                    clearEventSender(tag)
                                }
                            } else {
                                // Kind 0 makes the callback cast tag to a String key and
                                // unregister it when the owner is destroyed.
                                val obs = LifecycleCallback(tag, 0)
                                lifecycle.addObserver(obs)
                                subscriptions[tag] = lifecycle to obs
                            }
                        }

                        // After the timeout, the delayed job sends DrainEvent, so the queue is
                        // retried even without a RemoveEvent. Its entry in jobs also makes repeat
                        // subscribes for this tag count as queued.
                        val nj = scope.launch {
                            DelayedSender(event.subscription)
                        }
                        jobs[tag] = nj
                        // The completion handler runs whether the job finishes normally or is
                        // cancelled.
                        nj.invokeOnCompletion(CompletionCallback(event.subscription, 15))
                    }
                } else {
                    // Event dropped (tag already pending or currently active)
                    CoroutineLeakLogger.log(LEAK_TAG)
                    Strings.decode(byteArrayOf())
                }
            }

            // ----------------------------------------------------------
            // Tag deactivated: free the active slot
            // ----------------------------------------------------------
            is RemoveEvent -> {
                val completedTag = event.key

                // Only the active tag frees the slot
                if (lastTag == completedTag) {
                    CoroutineLeakLogger.log(LEAK_TAG)
                    Strings.decode(byteArrayOf())
                    // The slot must be cleared before DrainEvent is sent, because DrainEvent skips
                    // while lastTag is set.
                    lastTag = null

                    // Ask for the next queued subscription
                    channel.send(DrainEvent)
                }
            }

            // ----------------------------------------------------------
            // Unsubscribe: drop the tag's keys, job and queued entries
            // ----------------------------------------------------------
            is UnsubscribeEvent -> {
                val tag = event.key

                CoroutineLeakLogger.log(LEAK_TAG)
                Strings.decode(byteArrayOf())

                // Cancelling the pending delayed job stops it from sending a stray DrainEvent;
                // remove returns null when there is no job.
                unregisterKey(tag)
                jobs.remove(tag)?.cancel()

                // Remove queued entries for this tag
                queue.removeAll {
                    // Every queued entry with this name is removed, not just the first.
                    it.name == tag
                }
            }

            is CancelJobEvent -> {
                val key = event.key

                // Only a finished job is removed; an active job for the key is left running.
                jobs[key]?.takeUnless { it.isActive }?.let {
                    jobs.remove(key)

                    CoroutineLeakLogger.log(LEAK_TAG)
                    Strings.decode(byteArrayOf())
                }
            }

            // ----------------------------------------------------------
            // Dequeue the next subscription
            // ----------------------------------------------------------
            is DrainEvent -> {
                // Skip while a tag is active
                if (lastTag != null) {
                    CoroutineLeakLogger.log(LEAK_TAG)
                    Strings.decode(byteArrayOf())
                    // The drain is dropped, not deferred. The RemoveEvent for the active tag sends
                    // a fresh DrainEvent later.
                    continue
                }

                // Take the next subscription
                val sub = queue.poll() ?: continue

                CoroutineLeakLogger.log(LEAK_TAG)
                Strings.decode(byteArrayOf())

                // Mark its tag active
                val tag = sub.name
                // An empty queue has already skipped this event via poll. From here on, further
                // DrainEvents skip until a RemoveEvent arrives for this tag.
                lastTag = tag

                // Purge callback keys
                unregisterKey(tag)

                // Cancel its pending job
                jobs.remove(tag)?.cancel()

                // Launch dispatch
                scope.launch {
                    // The subscription runs in its own coroutine, so the loop keeps reading events
                    // while it runs.
                    runSubscription(sub)
                }
            }
        }
    }
}
