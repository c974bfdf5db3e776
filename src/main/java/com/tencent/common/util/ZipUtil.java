/*
 * Packs a file or folder tree into a zip archive and extracts archives into a folder. zip walks
 * folders recursively with addDir, naming each file by its path below the source folder, and
 * addFile streams each one through copy; unzip checks every entry's resolved path before writing
 * it.
 */
package com.tencent.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zipping a folder and unzipping an archive.
 */
public class ZipUtil {

    /**
     * Zips the files of the folder (or the single file) into the archive, paths relative to it.
     */
    public static void zip(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        // Opening the output replaces any existing archive; closing it in the try writes the zip
        // directory.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            if (src.isDirectory()) {
                addDir(out, src, "");
            } else {
                addFile(out, src, src.getName());
            }
        }
    }

    private static void addDir(ZipOutputStream out, File dir, String prefix) throws IOException {
        // listFiles gives null for an unreadable folder, which is then skipped; folders get no
        // entries of their own, so empty ones are not stored.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addDir(out, file, prefix + file.getName() + "/");
            } else {
                addFile(out, file, prefix + file.getName());
            }
        }
    }

    private static void addFile(ZipOutputStream out, File file, String name) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
        out.closeEntry();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Extracts the archive into the folder. Entries that would land outside the folder are
     * refused.
     *
     * @return whether every entry was extracted
     */
    public static boolean unzip(String zipPath, String toDir) {
        File dir = new File(toDir);
        dir.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            // With toDir /data/out the root is /data/out/, so an entry ../out2/a resolves to
            // /data/out2/a and is refused; without the trailing separator it would match the
            // prefix.
            String root = dir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    // Returns at the first refused entry, leaving entries already written in
                    // place.
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent folders are made because an entry can name a file without a prior
                    // entry for its folder.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        // copy stops at the end of the current entry, not of the whole archive.
                        copy(in, out);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
