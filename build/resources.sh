#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars (classes into target/classes, resources for aapt2),
# then compiles and links all resources with Debian's aapt2. The committed R.java keeps its ids:
# they go to aapt2 as --stable-ids. Writes target/app.ap_ (read by Robolectric) and the libraries'
# R.java files into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP=com.tortador.myastheticwidgets
mkdir -p $T/aar $T/flat $T/classes $T/generated-sources/r
packages=()
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*.version' 'META-INF/MANIFEST.MF'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF'; done
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f $T/flat/$name.zip ] || aapt2 compile --dir "$dir/res" -o $T/flat/$name.zip
    res_args+=(-R $T/flat/$name.zip)
  fi
done
rm -f $T/flat/app.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip
# R.java's decimal ids as aapt2 stable ids (styles take dots where R.java has underscores).
python3 - "$APP" > $T/stable-ids.txt <<'PY'
import re, sys
app = sys.argv[1]
cls = None
for line in open("src/main/java/" + app.replace(".", "/") + "/R.java"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        cls = m.group(1)
        continue
    m = re.match(r"\s*public static int (\w+) = (\d+);", line)
    if m and cls != "styleable":
        name = m.group(1).replace("_", ".") if cls == "style" else m.group(1)
        print("%s:%s/%s = 0x%08x" % (app, cls, name, int(m.group(2))))
PY
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt2 link -o $T/app.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay --stable-ids $T/stable-ids.txt \
  "${res_args[@]}" $T/flat/app.zip $( [ -d src/main/assets ] && echo "-A src/main/assets") --java $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The committed R.java is the app's R.
rm -rf $T/generated-sources/r/${APP//.//}
