/*
 * Single-method callback that receives a File to act upon.
 */
package install.events;

import java.io.File;

public interface FileCallback {
    void accept(File file);
}
