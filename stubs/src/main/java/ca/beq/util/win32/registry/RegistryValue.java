// Stand-in for the Windows registry library (jRegistryKey, ca.beq.util.win32.registry), which no registry serves:
// the value type RegistryKey.getValue returns. No key is found here, so no value is ever made.
package ca.beq.util.win32.registry;

public abstract class RegistryValue {

    public abstract String getStringValue();
}
