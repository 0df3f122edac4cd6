#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs copied to target/aar, puts their classes into
# target/classes, links src/main/res and the AARs' res with aapt into target/app.apk, compiles the
# R classes and points Robolectric at the apk.
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/r
mkdir -p $T/aar-x $T/classes $T/r $T/test-classes/com/android/tools
RES="-S src/main/res"
PKGS=""
for a in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    if [ -d "$d/res" ]; then
        # aapt 1 does not know the <id name=.../> tag
        find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        RES="$RES -S $d/res"
    fi
    if [ -f "$d/R.txt" ]; then
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -A src/main/assets \
    -I $FW -J $T/r -F $T/app.apk --extra-packages "${PKGS#:}"
javac -nowarn -d $T/classes $(find $T/r -name R.java)
echo "android_resource_apk=$(pwd)/$T/app.apk" > $T/test-classes/com/android/tools/test_config.properties
