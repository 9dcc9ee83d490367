package com.quanovio.app;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;

/**
 * Robolectric keeps static state from one test to the next, while each test gets a new
 * Application. After each test this drops the app's lazily built singletons (static fields that
 * hold app objects: repositories, the database session, the bus, the chat service…) so that the
 * next test starts like a new process of the app.
 */
public class FreshProcess extends ExternalResource {
    private static final String[] PACKAGES = {"com/quanovio/", "com/gartaro/", "com/hyphenate/", "com/baidu/",
            "com/tencent/tauth/", "com/tencent/connect/", "com/unionpay/", "com/alipay/", "com/uuzuche/"};

    @Override
    protected void after() {
        reset();
    }

    public static void reset() {
        try {
            ClassLoader loader = FreshProcess.class.getClassLoader();
            Method findLoaded = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
            findLoaded.setAccessible(true);
            String app = "com/quanovio/app/AppApplication.class";
            Path classes = Paths.get(loader.getResource(app).toURI()).getParent().getParent().getParent().getParent();
            List<String> names;
            try (Stream<Path> files = Files.walk(classes)) {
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
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && isAppObject(f.getType())) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isAppObject(Class<?> type) {
        String n = type.getName().replace('.', '/');
        return Stream.of(PACKAGES).anyMatch(n::startsWith) || n.startsWith("org/greenrobot/greendao/");
    }
}
