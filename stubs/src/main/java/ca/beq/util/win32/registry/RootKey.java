// Stand-in for the Windows registry library (jRegistryKey, ca.beq.util.win32.registry), which no registry serves:
// only the root key InstallInfo names. The registry it stands for is not here, so it finds no key.
package ca.beq.util.win32.registry;

public enum RootKey {
    HKEY_LOCAL_MACHINE
}
