#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR into target/aar-files/{main,test}/.  It
#  1. unpacks each AAR and explodes its classes.jar (+ libs/*.jar) into target/classes
#     (main AARs) or target/test-classes (test-only AARs), so kotlinc, kapt, javac and
#     surefire see the classes (Maven itself never puts an .aar on a classpath);
#  2. runs Debian's aapt (v1) over src/main/res + every AAR's res/, producing
#     target/app.ap_ (binary manifest + resources.arsc + res files + assets) and R.java for
#     the app (package demo) and for every library package that has resources
#     (androidx.core.R, androidx.compose.ui.R, ... - library code needs them at run time);
#  3. writes com/android/tools/test_config.properties (read by Robolectric) pointing at it.
# Needs: bash, unzip, sed, find, aapt, /usr/share/android-framework-res/framework-res.apk
#   (apt-get install aapt android-framework-res unzip)
set -euo pipefail
B=$(cd "${1:-.}" && pwd)
T=${2:-$B/target}
APP_R_PACKAGE=${APP_R_PACKAGE:-com.melnelia.colorwinter}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install unzip" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

# --- 1. AAR classes ---------------------------------------------------------------------
unpack() { # $1 = scope (main|test), $2 = destination classes dir
  local src="$T/aar-files/$1" dst="$T/aar/$1" stamp="$T/aar/$1.stamp"
  [ -d "$src" ] || return 0
  mkdir -p "$2"
  if [ -f "$stamp" ]; then
    [ -z "$(find "$src" -newer "$stamp" -name '*.aar' -print -quit)" ] && return 0
    # exploded classes of the old versions are still in $2: refuse to mix versions
    echo "android-prep: the set of AARs changed since the last build; run 'mvn clean test'" >&2
    exit 1
  fi
  rm -rf "$dst"; mkdir -p "$dst"
  local f d j
  for f in "$src"/*.aar; do
    d="$dst/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 'assets/*' 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
  rm -rf "$2/META-INF/MANIFEST.MF" "$2/module-info.class" "$2/META-INF/versions"
  # aapt v1 does not understand aapt2's <id name="x"/> shorthand used by newer AARs
  find "$dst" -path '*/res/values*' -name '*.xml' \
    -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  touch "$stamp"
}
unpack main "$T/classes"
unpack test "$T/test-classes"

# --- 2. resources -----------------------------------------------------------------------
GEN="$T/generated-sources/aapt"
APK="$T/app.ap_"
RES_STAMP="$T/aapt.stamp"
inputs=("$B/src/main/res" "$B/src/main/AndroidManifest.xml" "$T/aar")
[ -d "$B/src/main/assets" ] && inputs+=("$B/src/main/assets")
if [ -f "$RES_STAMP" ] && [ -f "$APK" ] && [ -z "$(find "${inputs[@]}" -newer "$RES_STAMP" -print -quit)" ]; then
  echo "android-prep: resources up to date"
else
  res_args=(); pkgs=(); n=0
  rm -rf "$T/assets"; mkdir -p "$T/assets"
  [ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/assets/"
  for d in "$T"/aar/main/*/ "$T"/aar/test/*/; do
    [ -d "$d" ] || continue
    if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then res_args+=(-S "${d}res"); n=$((n+1)); fi
    if [ -d "${d}assets" ]; then cp -rn "${d}assets/." "$T/assets/"; fi
    if [ -s "${d}R.txt" ]; then   # library has resources -> its code may reference its R class
      pkg=$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
  done
  extra=$(printf '%s\n' "${pkgs[@]}" com.melnelia.framework | sort -u | grep -vx "$APP_R_PACKAGE" | paste -sd: -)
  rm -rf "$GEN"; mkdir -p "$GEN"
  # Debian's framework-res.apk is API 29, but androidx.core's res uses android:lStar (API 31).
  # aapt v1 cannot read the API 35 resources.arsc inside android-all, so hand it a tiny extra
  # "android" package (-x = package id 0x01) declaring lStar with its real public id.
  SUPP="$T/android-supp"; mkdir -p "$SUPP/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$SUPP/AndroidManifest.xml"
  cat > "$SUPP/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt package -f -x -M "$SUPP/AndroidManifest.xml" -S "$SUPP/res" -F "$SUPP/android-supp.apk"
  # first -S wins; --auto-add-overlay adds resources that only libraries define
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$B/src/main/AndroidManifest.xml" \
    -S "$B/src/main/res" "${res_args[@]}" -A "$T/assets" \
    -I "$FW" -I "$SUPP/android-supp.apk" \
    --custom-package "$APP_R_PACKAGE" --extra-packages "$extra" \
    -J "$GEN" -F "$APK"
  touch "$RES_STAMP"
  echo "android-prep: aapt ok: $n library res dirs; R classes for $APP_R_PACKAGE:$extra"
fi

# --- 3. tell Robolectric where the binary resources are ----------------------------------
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$APK
android_custom_package=$APP_R_PACKAGE
EOF
