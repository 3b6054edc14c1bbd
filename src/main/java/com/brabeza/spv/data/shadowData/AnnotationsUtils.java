package com.brabeza.spv.data.shadowData;

import java.util.Collection;
import java.util.HashMap;

// The annotations of the open schedule, by task uid; ShadowDataFileManager loads and stores them.
public class AnnotationsUtils {
    private static final HashMap<Integer, Annotation> annotations = new HashMap<Integer, Annotation>();
    private static long lastId = 0;

    public static Annotation getAnnotation(Integer uid) {
        return annotations.get(uid);
    }

    // id 0 makes a new annotation, any other id replaces that one
    public static void saveAnnotation(String type, String text, int uid, long id) {
        if (id == 0) id = ++lastId;
        put(new Annotation(id, uid, type, text));
    }

    public static void removeAnnotation(Integer uid, long id) {
        Annotation annotation = annotations.get(uid);
        if (annotation != null && annotation.getId() == id) annotations.remove(uid);
    }

    static void put(Annotation annotation) {
        annotations.put(annotation.getUid(), annotation);
        lastId = Math.max(lastId, annotation.getId());
    }

    static Collection<Annotation> all() {
        return annotations.values();
    }

    static void clear() {
        annotations.clear();
        lastId = 0;
    }
}
