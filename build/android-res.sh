#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs Debian's aapt
# once over the app's res and every AAR's res: R.java for the app, the in-house library
# (com.veldelor.grab) and each library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
base=$1 target=$2
aars=$target/aar-files
stamp=$target/android-res.stamp
fingerprint=$( { ls -l "$aars"/main "$aars"/test 2>/dev/null; find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" "$0" -printf '%p %T@ %s\n' 2>/dev/null | sort || true; } | md5sum)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$fingerprint" ] && [ -f "$target/resources.ap_" ]; then
  echo "android-res: up to date"; exit 0
fi
extract() { # zip dest
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
unpack() { # kind(main|test) aar-dir classes-dir
  mkdir -p "$3"
  for aar in "$aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$2/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"; extract "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then extract "$jar" "$3"; fi
    done
  done
}
unpack main "$target/aars" "$target/classes"
unpack test "$target/test-aars" "$target/test-classes"
res_args=(-S "$base/src/main/res")
packages=(com.veldelor.grab)
for dir in "$target"/aars/*; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd:)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" "${assets[@]}" --auto-add-overlay --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
echo "$fingerprint" > "$stamp"
echo "android-res: R generated for $(find "$target/generated-sources/r" -name R.java | wc -l) packages"
