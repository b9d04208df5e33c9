#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml).
# - puts the classes of every AAR dependency (copied to target/aar by maven-dependency-plugin)
#   into target/classes, so that javac and the tests see them;
# - compiles src/main/res with the AARs' res through Debian's aapt into R for the app, for the
#   R packages that the code imports and for the libraries, and into target/app.ap_ for Robolectric;
# - writes BuildConfig and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.ixderio.agmobile.house
APP_R_PACKAGES=com.ixderio.common:com.ixderio.agmobile.busi.bpm:com.ixderio.agmobile.common.view

mkdir -p $T/classes $T/aar-res "$GEN"
res_args=()
packages=$APP_R_PACKAGES
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    out=$T/aar-res/$name
    if [ ! -f "$out/AndroidManifest.xml" ] || [ "$aar" -nt "$out/AndroidManifest.xml" ]; then
        rm -rf "$out"; mkdir -p "$out"
        unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$out" 2>/dev/null || true
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d $T/classes 2>/dev/null || true; }
        done
    fi
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        res_args+=(-S "$out/res")
        pkg=$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        packages=$packages:$pkg
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK" --extra-packages "$packages" -F $T/app.ap_

mkdir -p "$GEN/com/ixderio/agmobile/house"
cat > "$GEN/com/ixderio/agmobile/house/BuildConfig.java" <<JAVA
package $APP_PACKAGE;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "$APP_PACKAGE";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = $(grep -o 'android:versionCode="[0-9]*"' src/main/AndroidManifest.xml | cut -d'"' -f2);
    public static final String VERSION_NAME = "$(grep -o 'android:versionName="[^"]*"' src/main/AndroidManifest.xml | cut -d'"' -f2)";
}
JAVA

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$T/app.ap_
android_custom_package=$APP_PACKAGE
PROPS
