/*
 * Reads files kept in a "res" subfolder of the working directory. load rejects any path whose
 * canonical form lies outside the working directory, while exist only checks that the resolved
 * file is present.
 */
package com.bytedance.geckox.loader.fileloader;

import com.bytedance.geckox.logger.GeckoLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 普通的文件读取
 */
public class NormalFileLoader extends FileLoader {

    public NormalFileLoader(File workingPath) {
        super(workingPath);
    }

    @Override
    protected InputStream load(File workingPath, String path) throws IOException {
        // For example, path "a/b.js" under root /data/g maps to /data/g/res/a/b.js.
        File file = new File(workingPath, "res" + File.separator + path);
        String sanitizedPath = file.getCanonicalPath();
        String validPath = workingPath.getCanonicalPath();
        // 以分隔符结尾，避免同名前缀的兄弟目录通过校验
        if (!validPath.endsWith(File.separator)) {
            validPath = validPath + File.separator;
        }
        // Canonical paths resolve ".." and symbolic links, so "../../x" landing at /data/x fails
        // here with IOException.
        if (!sanitizedPath.startsWith(validPath)) {
            throw new IOException("file not found");
        }
        GeckoLogger.d("gecko-debug-tag", "NormalFileLoader, file:", file.getAbsolutePath());
        // Opens the canonical file, the same one that passed the prefix check.
        return new FileInputStream(file.getCanonicalFile());
    }

    @Override
    protected boolean exist(File workingPath, String relativePath) throws IOException {
        // Resolves the same res-relative path as load and reports whether that file exists.
        File file = new File(workingPath, "res" + File.separator + relativePath);
        return file.exists();
    }
}
