/*
 * Gives subclasses a fixed root directory for reading files. The public final load and exist
 * methods pass the stored root to abstract overloads, so callers only supply a path relative to
 * it.
 */
package com.bytedance.geckox.loader.fileloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取器
 * when adding a new loader, it must extends this class
 */
public abstract class FileLoader {
    /**
     * Set once in the constructor and handed to every abstract call.
     */
    private File mRoot;

    public FileLoader(File workingPath) {
        this.mRoot = workingPath;
    }

    public final InputStream load(String path) throws IOException {
        return load(mRoot, path);
    }

    public final boolean exist(String relativePath) throws IOException {
        return exist(mRoot, relativePath);
    }

    abstract protected InputStream load(File root, String path) throws IOException;

    /**
     * 文件是否存在
     */
    abstract protected boolean exist(File root, String relativePath) throws IOException;
}
