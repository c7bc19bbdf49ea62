#!/usr/bin/env bash
# Unzips the AARs that Maven copied to target/aars: each one's classes go to target/classes
# (the androidx.test ones that Robolectric brings to target/test-classes), and aapt links
# their resources with src/main/res into R classes and the resource apk that Robolectric loads.
set -euo pipefail
out=target
res=()
mkdir -p $out/classes $out/test-classes $out/generated-sources/r
for aar in $out/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    case "${aar##*/}" in
        monitor-*|espresso-*) classes=$out/test-classes ;;
        *) classes=$out/classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
done
# androidx.core's R is committed in src/main/java, so it is not generated here.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages androidx.appcompat:androidx.cardview:androidx.coordinatorlayout:androidx.recyclerview \
    -J $out/generated-sources/r -F $out/resources.ap_
