// Stand-in for the Windows registry library (jRegistryKey, ca.beq.util.win32.registry), which no registry serves:
// the calls InstallInfo makes. It loads no native library and finds no key here.
package ca.beq.util.win32.registry;

public class RegistryKey {

    private final RootKey root;

    private final String path;

    // the real library loads its native helper from this path; the stand-in has none to load
    public static void initialize(String libraryPath) {
    }

    public RegistryKey(RootKey root, String path) {
        this.root = root;
        this.path = path;
    }

    public boolean exists() {
        return false;
    }

    public RegistryValue getValue(String name) {
        throw new IllegalStateException(root + "\\" + path + " " + name);
    }
}
