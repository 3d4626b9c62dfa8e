package device;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Stand-in for the device's GPU, which Robolectric lacks: the device reports OpenGL ES 2.0, which
 * GPUImage asks for before it starts. Registered in src/test/resources/robolectric.properties.
 */
@Implements(ActivityManager.class)
public class ShadowOpenGlesActivityManager extends ShadowActivityManager {

    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = new ConfigurationInfo();
        // Fixed at ES 2.0, unlike devices reporting their own.
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
