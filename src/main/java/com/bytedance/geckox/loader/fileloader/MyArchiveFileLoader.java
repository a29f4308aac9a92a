/*
 * Implements the FileLoader hooks by resolving the given path by itself, without using the root,
 * and computing its canonical form. load logs that form and returns null, and exist returns false.
 */
package com.bytedance.geckox.loader.fileloader;

import com.bytedance.geckox.logger.GeckoLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * my archive file loader
 */
public class MyArchiveFileLoader extends FileLoader {

    public MyArchiveFileLoader(File root) {
        super(root);
    }

    @Override
    protected InputStream load(File workingPath, String path) throws IOException {
        // A relative path here resolves against the process working directory. getCanonicalPath
        // can throw IOException, which propagates to the caller.
        File mFile = new File(path);
        String canonicalPath = mFile.getCanonicalPath();
        GeckoLogger.d("gecko-debug-tag", "MyArchiveFileLoader, file:", canonicalPath);
        return null;
    }

    @Override
    protected boolean exist(File root, String relativePath) throws IOException {
        File mFile = new File(relativePath);
        String canonicalPath = mFile.getCanonicalPath();
        return false;
    }
}
