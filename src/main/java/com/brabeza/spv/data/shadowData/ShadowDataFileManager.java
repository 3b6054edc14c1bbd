/*
 * Keeps a schedule's annotations in a properties file whose path is the current schedule path plus
 * ".annotations". update clears the shared AnnotationsUtils store and refills it from that file;
 * applyChanges writes the store back through a temporary file and a move, or deletes the file when
 * no annotations remain. update must run first, because it sets the file that applyChanges writes.
 */
package com.brabeza.spv.data.shadowData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import com.brabeza.Document;
import com.brabeza.ui.AppContext;
import com.brabeza.ui.DocumentUpdater;
import com.brabeza.ui.Log;

// Keeps the annotations of a schedule in a file of the viewer's own beside it (never in the schedule file):
// reads them on each load, writes them on applyChanges.
public class ShadowDataFileManager implements DocumentUpdater {
    private static final String SUFFIX = ".annotations";
    private static ShadowDataFileManager instance = null;
    private File shadowFile = null;

    public static ShadowDataFileManager getInstance() {
        if (instance == null) instance = new ShadowDataFileManager();
        return instance;
    }

    @Override
    public void update(Document document) {
        // The store is cleared before anything else, so a schedule with no annotations file, or an
        // unreadable one, shows none of the previous schedule's annotations.
        AnnotationsUtils.clear();
        String path = AppContext.getCurrentPath();
        // For example, the path "/plans/a.mpp" gives the file "/plans/a.mpp.annotations".
        shadowFile = path == null ? null : new File(path + SUFFIX);
        if (shadowFile == null || !shadowFile.isFile()) return;
        Properties props = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(shadowFile), StandardCharsets.UTF_8)) {
            props.load(in);
        } catch (IOException e) {
            Log.error(e.getMessage());
            return;
        }
        for (String key : props.stringPropertyNames()) {
            // Each annotation is stored as three keys, uid.id, uid.type and uid.text, and only the
            // .id key starts an entry; for "12.id", cutting off the last three characters leaves
            // the uid "12".
            if (!key.endsWith(".id")) continue;
            String uid = key.substring(0, key.length() - 3);
            try {
                // A missing type or text reads as an empty string. A non-numeric id or uid skips
                // only that entry. put also raises the store's last id, so new annotations get ids
                // after the loaded ones.
                AnnotationsUtils.put(new Annotation(Long.parseLong(props.getProperty(key)), Integer.parseInt(uid),
                        props.getProperty(uid + ".type", ""), props.getProperty(uid + ".text", "")));
            } catch (NumberFormatException e) {
                Log.error(e.getMessage());
            }
        }
    }

    public void applyChanges() throws ShadowDataFileException {
        // No schedule path was known at the last update, so there is nowhere to write.
        if (shadowFile == null) throw new ShadowDataFileException("", null);
        try {
            // With no annotations left, the file is removed rather than written empty.
            if (AnnotationsUtils.all().isEmpty()) {
                Files.deleteIfExists(shadowFile.toPath());
                return;
            }
            Properties props = new Properties();
            for (Annotation a : AnnotationsUtils.all()) {
                props.setProperty(a.getUid() + ".id", Long.toString(a.getId()));
                props.setProperty(a.getUid() + ".type", a.getType());
                props.setProperty(a.getUid() + ".text", a.getText());
            }
            File dir = shadowFile.getAbsoluteFile().getParentFile();
            // The temporary file is made in the target's own directory, so the move below stays
            // within one file system.
            File temp = File.createTempFile(shadowFile.getName(), null, dir);
            try {
                try (Writer out = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
                    props.store(out, null);
                }
                try {
                    // The atomic move keeps readers from seeing a half-written file; where the
                    // file system cannot do that, the fallback below does a plain replacing move.
                    Files.move(temp.toPath(), shadowFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
                } catch (AtomicMoveNotSupportedException e) {
                    Files.move(temp.toPath(), shadowFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } finally {
                // After a successful move the temporary file is gone, so this only removes what a
                // failed write or move left behind.
                Files.deleteIfExists(temp.toPath());
            }
        } catch (IOException e) {
            throw new ShadowDataFileException(e.getMessage(), e);
        }
    }
}
