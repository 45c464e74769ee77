#!/usr/bin/env bash
# Lays out what the compilers and Robolectric read, under target/:
#  - the AARs (copied by maven-dependency-plugin into target/aar-files) unpacked, their classes into target/classes;
#  - src/main/res linked with the AARs' res by Debian's aapt against framework-res.apk:
#    target/resources.ap_ and the R classes of the libraries and of the app's other packages
#    (com/wb/wbfyc/R.java is the first commit's own: the build adds to it only what it lacks);
#  - target/build-src: src/main/java less the entries of out-of-build.txt, plus the generated R classes
#    and the library stand-ins of stubs/java;
#  - test_config.properties, through which Robolectric loads the linked resources.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes/com/android/tools"

# library classes
for file in "$t"/aar-files/*.aar; do
  dir=$t/aars/$(basename "$file" .aar)
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$file" -d "$dir" && python3 "$root/tools/aapt1-compat.py" "$dir/res"; }
done
for aar in "$t"/aars/*/; do
  stamp=$aar/.unpacked
  [ -f "$stamp" ] && continue
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*' || [ $? = 11 ]; fi
    # kotlinc finds a library's top-level functions (e.g. core-ktx's SharedPreferences.edit) by its module file
    if [ -f "$jar" ]; then unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$t/classes" || [ $? = 11 ]; fi
  done
  touch "$stamp"
done

# resources, with the ids of the first commit's code pinned
mkdir -p "$t/public-res/values"
python3 "$root/tools/public-ids.py" "$root" "$t/public-res/values/public.xml" "$t"/aars/*/res
res_args=(-S "$root/src/main/res" -S "$t/public-res")
packages=com.wb.brainiac:com.wb.player:com.bitmovin.player
for aar in "$t"/aars/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages=$packages:$pkg
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
done
rm -rf "$t/gen-r" && mkdir -p "$t/gen-r"
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  -J "$t/gen-r" -F "$t/resources.ap_" --extra-packages "$packages"
python3 "$root/tools/swap-types.py" "$t/resources.ap_" "$t/gen-r"
python3 "$root/tools/merge-r.py" "$root/src/main/java/com/wb/wbfyc/R.java" "$t/gen-r/com/wb/wbfyc/R.java" "$t/gen-r/com/wb/wbfyc/R.java"

# sources that build
rm -rf "$t/build-src" && mkdir -p "$t/build-src"
excluded=$(mktemp)
sed -e 's/[[:space:]].*//' -e '/^$/d' -e '/^#/d' "$root/out-of-build.txt" > "$excluded"
(cd "$root/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' |
  awk -v list="$excluded" 'BEGIN { while ((getline l < list) > 0) ex[++n] = l }
    { for (i = 1; i <= n; i++) { e = ex[i]; if ($0 == e || (e ~ /\/$/ && index($0, e) == 1)) next } print }' |
  tar -cf - -T - | tar -xf - -C "$t/build-src")
rm -f "$excluded"
cp -r "$t/gen-r/." "$t/build-src/"
# plain stand-ins for libraries that no registry serves (see README)
if [ -d "$root/stubs/java" ]; then cp -r "$root/stubs/java/." "$t/build-src/"; fi

cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.wb.wbfyc
PROPS
