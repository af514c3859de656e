/*
 * Checked error declared by the factory when it cannot create an executor for a tag.
 */
package com.vungle.ads.internal.task;

public final class JobCreationException extends Exception {
   public JobCreationException(String message) {
      super(message);
   }
}
