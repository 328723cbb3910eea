/* Stand-in: compiles an AndroidX internal that only DispatchTask names; nothing runs it. */
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
