import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step standing in for ARouter's arouter-register Gradle plugin: finds the ARouter$$Root$$*, ARouter$$Providers$$*
 * and ARouter$$Interceptors$$* classes in the given class folders and jars, and writes into LogisticsCenter.loadRouterMap()
 * one register("...") call for each, so that a plain ARouter.init(application) knows every route table.
 * Args: arouter-api classes.jar, output folder for the patched LogisticsCenter.class, then the folders and jars to scan.
 */
public class RegisterRoutes {
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";
    private static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";

    public static void main(String[] args) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 2; i < args.length; i++) {
            File f = new File(args[i]);
            if (f.isDirectory()) {
                File[] files = new File(f, ROUTES).listFiles();
                if (files != null) {
                    for (File c : files) {
                        add(names, ROUTES + c.getName());
                    }
                }
            } else if (f.isFile()) {
                try (ZipFile zip = new ZipFile(f)) {
                    for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                        add(names, e.nextElement().getName());
                    }
                }
            }
        }
        byte[] original;
        try (ZipFile zip = new ZipFile(args[0]); InputStream in = zip.getInputStream(zip.getEntry(CENTER + ".class"))) {
            original = in.readAllBytes();
        }
        ClassWriter writer = new ClassWriter(0);
        new ClassReader(original).accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        if (opcode == Opcodes.RETURN) {
                            for (String className : names) {
                                super.visitLdcInsn(className);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        // Writes the patched class as a separate file under the output folder and leaves the
        // arouter-api jar unchanged, whereas the arouter-register plugin rewrites the jar that
        // holds LogisticsCenter in place.
        File out = new File(args[1], CENTER + ".class");
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), writer.toByteArray());
        System.out.println("ARouter register: " + names);
    }

    private static void add(List<String> names, String entry) {
        if (entry.startsWith(ROUTES) && entry.endsWith(".class") && entry.indexOf('/', ROUTES.length()) < 0) {
            String simple = entry.substring(ROUTES.length(), entry.length() - 6);
            if (simple.startsWith("ARouter$$Root$$") || simple.startsWith("ARouter$$Providers$$")
                    || simple.startsWith("ARouter$$Interceptors$$")) {
                String name = entry.substring(0, entry.length() - 6).replace('/', '.');
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
    }
}
