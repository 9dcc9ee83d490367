/*
 * Clears the statics of app and library classes that hold app objects and are filled lazily, so
 * the next Robolectric test starts as a new process would. reset walks the compiled classes folder
 * for class files in the listed packages. It looks up only the classes already loaded, reads each
 * one's static initializer with ASM to learn which fields it sets itself, and nulls the rest. The
 * rule's after and Backend's after both call reset.
 */
package com.quanovio.app;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.quanovio.app.im.InitData;

import org.junit.rules.ExternalResource;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Robolectric keeps static state from one test to the next, while each test gets a new
 * Application. After each test this drops the app's lazily built singletons (static fields that
 * hold app objects and that no static initializer sets: repositories, the database session, the
 * bus, the chat service…) so that the next test starts like a new process of the app.
 */
public class FreshProcess extends ExternalResource {
    /**
     * Slash-separated prefixes of the classes whose statics are cleared; isAppObject also uses
     * them to decide which field types count as app objects.
     */
    private static final String[] PACKAGES = {"com/quanovio/", "com/gartaro/", "com/hyphenate/", "com/baidu/",
            "com/tencent/tauth/", "com/tencent/connect/", "com/unionpay/", "com/alipay/", "com/uuzuche/"};

    @Override
    protected void after() {
        reset();
    }

    public static void reset() {
        try {
            ClassLoader loader = FreshProcess.class.getClassLoader();
            // findLoadedClass is protected, hence the reflection; unlike Class.forName it returns
            // null for a class not loaded yet, so reset never loads or initializes a class just to
            // clear it.
            Method findLoaded = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
            findLoaded.setAccessible(true);
            String app = "com/quanovio/app/AppApplication.class";
            // Four parents up from the class file, e.g.
            // classes/com/quanovio/app/AppApplication.class gives classes, the root of the
            // compiled app classes.
            Path classes = Paths.get(loader.getResource(app).toURI()).getParent().getParent().getParent().getParent();
            List<String> names;
            try (Stream<Path> files = Files.walk(classes)) {
                // Relative path to binary name: com/quanovio/app/AppApplication.class loses its
                // six-character suffix and becomes com.quanovio.app.AppApplication; nested classes
                // keep their $ part.
                names = files.map(p -> classes.relativize(p).toString().replace(File.separatorChar, '/'))
                        .filter(n -> n.endsWith(".class") && Stream.of(PACKAGES).anyMatch(n::startsWith))
                        .map(n -> n.substring(0, n.length() - 6).replace('/', '.'))
                        .collect(Collectors.toList());
            }
            for (String name : names) {
                Class<?> c = (Class<?>) findLoaded.invoke(loader, name);
                if (c == null) {
                    continue;
                }
                // Fields the static initializer assigns are built with the class, not lazily, and
                // are kept.
                Set<String> eager = setInStaticInit(loader, name);
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Final fields can't be reassigned, and fields of String, primitive or other
                    // outside types are not app objects, so only mutable app-typed statics are
                    // nulled.
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && isAppObject(f.getType())
                            && !eager.contains(f.getName())) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            // InitData's one instance is made by its holder class and outlives the test; a new
            // process holds no chat settings yet.
            InitData.getInstance().setImSetting(null);
            InitData.getInstance().setSettingsProvider(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The static fields that the class's static initializer sets (those are not built lazily). */
    private static Set<String> setInStaticInit(ClassLoader loader, String name) throws IOException {
        Set<String> fields = new HashSet<>();
        String owner = name.replace('.', '/');
        try (InputStream in = loader.getResourceAsStream(owner + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public MethodVisitor visitMethod(int access, String method, String desc, String sig, String[] ex) {
                    // Only the static initializer matters; returning null skips the code of every
                    // other method.
                    if (!"<clinit>".equals(method)) {
                        return null;
                    }
                    // "= null" initializers (ACONST_NULL, PUTSTATIC) don't count as setting a field
                    return new MethodVisitor(Opcodes.ASM9) {
                        private boolean mNull;

                        @Override
                        public void visitInsn(int opcode) {
                            // Remembers whether the last plain instruction pushed null, so that a
                            // PUTSTATIC of that null is not counted.
                            mNull = opcode == Opcodes.ACONST_NULL;
                        }

                        @Override
                        public void visitFieldInsn(int opcode, String fieldOwner, String field, String fieldDesc) {
                            // Only assignments to this class's own statics are collected.
                            if (opcode == Opcodes.PUTSTATIC && fieldOwner.equals(owner) && !mNull) {
                                fields.add(field);
                            }
                            mNull = false;
                        }

                        @Override
                        public void visitMethodInsn(int opcode, String o, String n, String d, boolean itf) {
                            // Calls, type, constant and local-variable instructions reset the flag
                            // as well, so a null counts only when it comes right before its
                            // PUTSTATIC.
                            mNull = false;
                        }

                        @Override
                        public void visitTypeInsn(int opcode, String type) {
                            mNull = false;
                        }

                        @Override
                        public void visitLdcInsn(Object value) {
                            mNull = false;
                        }

                        @Override
                        public void visitVarInsn(int opcode, int var) {
                            mNull = false;
                        }
                    };
                }
            }, ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        }
        return fields;
    }

    private static boolean isAppObject(Class<?> type) {
        String n = type.getName().replace('.', '/');
        return Stream.of(PACKAGES).anyMatch(n::startsWith) || n.startsWith("org/greenrobot/greendao/");
    }
}
