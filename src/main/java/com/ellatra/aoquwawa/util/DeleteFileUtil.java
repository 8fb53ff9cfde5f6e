/*
 * Deletes a file, or a directory tree depth first, by calling itself once for each child.
 */
package com.ellatra.aoquwawa.util;

import java.io.File;

public class DeleteFileUtil {

    /**
     * Deletes dirPath/fileName; when isFile is false it is a directory and goes with its content.
     */
    public static void deleteGhjFile(String dirPath, boolean isFile, String fileName) {
        File file = new File(dirPath, fileName);
        if (!isFile && file.isDirectory()) {
            for (File child : file.listFiles()) {
                // A child directory has isFile false, so this call recurses into it.
                deleteGhjFile(file.getPath(), child.isFile(), child.getName());
            }
        }
        // Runs only after the children are handled, because File.delete removes a directory only
        // when it is empty.
        file.delete();
    }
}
