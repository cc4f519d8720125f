#!/bin/sh
# Run by mvn (generate-sources) after maven-dependency-plugin copied the AARs to target/aars/{main,test}.
# 1) unzip each AAR; its classes.jar (+ libs/*.jar) go to target/classes (test AARs: target/test-classes)
# 2) Debian aapt: com.calrilix.patx.R + target/resources.ap_ (the app's res, every main AAR's res as overlay)
# 3) each main AAR's own R class from its R.txt, with the final ids from aapt's R.txt
set -e
cd "$(dirname "$0")"; T=$PWD/target; S=
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
for f in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}; out=$T/classes; case "$f" in */test/*) out=$T/test-classes;; esac
  rm -rf "$d"; mkdir -p "$d"; x "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$out"; done
  case "$f" in */main/*) [ -d "$d/res" ] && S="$S -S $d/res";; esac
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
# aapt1 (API-29 framework) lacks aapt2's <id> tag and android:lStar (API 31): rewrite both
find "$T"/aars/main/*/res -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' \
  -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' {} +
# The resource package Robolectric loads also declares the host activity of Compose UI tests
# (what ui-test-manifest merges into a debug build under Gradle).
sed 's#</application>#<activity android:name="androidx.activity.ComponentActivity" android:exported="true"/></application>#' \
  src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$T/AndroidManifest.xml" -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --output-text-symbols "$T"
for d in "$T"/aars/main/*/; do
  [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  mkdir -p "$T/generated-sources/r/$(echo "$p" | tr . /)"
  awk -v pkg="$p" 'NR==FNR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); f[$2] = f[$2] "    public static final " $1 " " $3 " = " v ";\n" }
    END { printf "package %s;\npublic final class R {\n", pkg; for (c in f) printf "  public static final class %s {\n%s  }\n", c, f[c]; print "}" }' \
    "$d/R.txt" "$T/R.txt" > "$T/generated-sources/r/$(echo "$p" | tr . /)/R.java"
done
