#!/usr/bin/env bash
# Build step run by Maven in generate-sources:
#  1. unpacks each AAR that Maven copied to target/aars (classes into target/classes, res patched for aapt1),
#  2. mirrors src/main/java into target/src-included, leaving out the pom's "left.out" list,
#  3. compiles the resources with Debian's aapt into R classes and target/resources.ap_,
#  4. writes the class-path file that tells Robolectric where they are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
read -r -a leftout <<< "$(echo "${1:-}" | tr '\n' ' ')"
fw=/usr/share/android-framework-res/framework-res.apk
app_pkg=com.braletec.plus.gui
own_pkgs="org.elnenor.upi.security.pinactivitycomponent:hostapp.fisdom.com.fisdomsdk"

rm -rf "$t/aar" "$t/src-included" "$t/generated-sources/r" "$t/classes"
mkdir -p "$t/aar" "$t/src-included" "$t/generated-sources/r" "$t/classes"

# 1. AARs
res_args=() pkgs=()
for a in "$t"/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n
  unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes" 
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" ; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+)%</dimen>#<item name="\1" type="fraction">\2%</item>#g' {} +
    find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res"); pkgs+=("$p")
  fi
done

# 2. Sources, less the left-out list
cd "$base/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | while read -r f; do
  for pat in "${leftout[@]}"; do [[ $f == $pat ]] && continue 2; done
  mkdir -p "$t/src-included/$(dirname "$f")"
  ln -s "$base/src/main/java/$f" "$t/src-included/$f"
done
cd "$base"

# 3. Resources
extra=$(IFS=:; echo "${pkgs[*]}"):$own_pkgs
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$fw" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
# The card SDK holds its own R with fixed ids
rm -rf "$t/generated-sources/r/com/ellelix/creditcard"

# 3b. The native library stand-in (stubs/native), found through java.library.path
jdk=${2:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$t/native"
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" stubs/native/gui.c -o "$t/native/libgui.so"

# 3c. The device's PATH for the tests and the start: this machine's commands less `su`
mkdir -p "$t/device-bin"
for d in $(echo "$PATH" | tr ':' ' '); do
  for f in "$d"/*; do
    n=$(basename "$f")
    [ "$n" = su ] || [ -e "$t/device-bin/$n" ] || [ ! -x "$f" ] || ln -s "$f" "$t/device-bin/$n"
  done
done

# 4. Robolectric's view of the build
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app_pkg
P
