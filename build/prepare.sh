#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the AARs' classes where javac, kotlinc and
# surefire see them, compiles the Android resources with Debian's aapt into R classes and a
# resource apk, and writes the file through which Robolectric loads them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-x $T/generated-sources/r

extract() { # aar, classes dir
    local name dir
    name=$(basename "$1" .aar); dir=$T/aar-x/$name
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    # aapt 1 (API 29) reads neither aapt2's <id name/> shorthand nor API 31's android:lStar.
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -exec \
            sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/"android:lStar"/d' {} +
    fi
}

for aar in $T/aar/*.aar; do extract "$aar" $T/classes; done
for aar in $T/aar-test/*.aar; do
    [ -f "$T/aar/$(basename "$aar")" ] || extract "$aar" $T/test-classes
done

# SmartRefreshLayout is compiled against the old android.support classes: point them at androidx.
python3 build/jetify.py $T/classes/com/scwang

res=(-S src/main/res)
[ -d example/res ] && res+=(-S example/res)
[ -d example/assets ] && res+=(-A example/assets)
packages=()
for aar in $T/aar/*.aar; do
    dir=$T/aar-x/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    "${res[@]}" -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F $T/resources.ap_

# core's ColorStateListItem lost android:lStar above; ColorStateListInflaterCompat still reads it.
find $T/generated-sources/r -name R.java -exec grep -l 'ColorStateListItem_lStar' {} + | while read -r r; do
    index=$(sed -n 's/.*int ColorStateListItem_lStar *= *\([0-9]*\);.*/\1/p' "$r" | head -1)
    sed -i "s/\(public static \(final \)\?int ColorStateListItem_lStar *= *[0-9]*;\)/\1 public static int ColorStateListItem_android_lStar = $index;/" "$r"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.norvivia
PROPS
