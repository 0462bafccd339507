/*
 * appPath is fixed once, when the class loads: if no context is set by then, it stays the current
 * directory for the life of the process.
 */
package app.core;

import java.io.File;

/**
 * Where the app keeps its own files (the rssi config, ...): the app's files directory.
 */
public final class StoragePaths {

    public static final File appPath = AppContext.getContext() == null ? new File(".")
            : AppContext.getContext().getFilesDir();

    private StoragePaths() {
    }
}
