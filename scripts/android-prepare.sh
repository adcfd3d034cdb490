#!/usr/bin/env bash
# mvn generate-sources: explode target/aar/{main,test}/*.aar (jetifying support-library ones); classes.jar -> target/{classes,test-classes};
# aapt v1 -> target/app-res.apk + R.java (app package; thin R subclasses for app.solnezo + each AAR with R.txt)
set -euo pipefail
T=$(cd "${1:-target}" && pwd); BASE=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
JETIFY="com.codemybrainsout.rating.ratingdialog-1.0.8"   # AARs built on the old support library
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "apt-get install -y aapt android-framework-res" >&2; exit 1; }
x() { mkdir -p "$2"; if [ -z "${NO_UNZIP:-}" ] && command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
      else (cd "$2" && jar xf "$1"); fi; }
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes; mkdir -p "$out"
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue; d=${aar%.aar}
    if ! [ -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; x "$aar" "$d"
      if [[ " $JETIFY " == *" $(basename "$d") "* ]]; then
        # built on the old support library: rewrite it to AndroidX with the jetifier
        java -cp "$T/jetifier/*" "$BASE/scripts/Jetify.java" "$aar" "$d.jetified.aar"
        rm -rf "$d"; x "$d.jetified.aar" "$d"; rm "$d.jetified.aar"
      fi
      if [ -d "$d/res" ]; then   # aapt2-only syntax that aapt v1 rejects
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
          -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        if [ -s "$d/R.txt" ]; then  # declare R.txt ids: v1 rejects @id/x before @+id/x
          grep -rhoE '<item [^>]*type="id"[^>]*>' "$d"/res/values* | sed -n 's/.*name="\([^"]*\)".*/\1/p' >"$d/ids" || true
          { echo '<resources>'; awk 'NR==FNR{s[$1]=1;next} $2=="id"&&!s[$3]{print "<item type=\"id\" name=\""$3"\"/>"}' \
              "$d/ids" "$d/R.txt"; echo '</resources>'; } > "$d/res/values/rtxt_ids.xml"
        fi
      fi
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$out"; done
  done
done
RES=(-S "$BASE/src/main/res"); PKGS=(app.solnezo)
for d in "$T"/aar/main/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
RD=$T/generated-sources/r; rm -rf "$RD"; mkdir -p "$RD"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" "${RES[@]}" -J "$RD" -F "$T/app-res.apk"
# --extra-packages would copy the 3 MB R.java per package (~90 MB); subclasses resolve the same fields
AR=$RD/${APP//.//}/R.java
sed -i 's/public static final class \([A-Za-z_]*\) {/public static class \1 {/' "$AR"
INNER=$(sed -n 's/^ *public static class \([A-Za-z_]*\) {.*/\1/p' "$AR")
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  [ "$p" = "$APP" ] && continue; mkdir -p "$RD/${p//.//}"
  { echo "package $p; public final class R { private R() {}"
    for c in $INNER; do echo "  public static final class $c extends $APP.R.$c {}"; done; echo "}"; } > "$RD/${p//.//}/R.java"
done
echo "android-prepare: ${#PKGS[@]} R packages + $APP, $(( ${#RES[@]} / 2 )) res dirs"
