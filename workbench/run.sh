#!/bin/bash
# Builds the plug-in with the project's pom and starts it in an Eclipse 4.38 workbench made of Maven Central bundles.
# --check: starts it with the test fragment of src/test/workbench, which runs the view's context menu commands and
# closes the workbench; fails on an unresolved bundle, a logged error or exception, or a failed check.
set -euo pipefail
[ -n "${DISPLAY:-}" ] || exec xvfb-run -a bash "$0" "$@"
cd "$(dirname "$0")/.."
T=$PWD/target W=$PWD/target/workbench
rm -f "$T"/app.gallery-*.jar # the jar plugin does not see a changed MANIFEST.MF
if [ "${1:-}" = --check ]; then mvn -B -q package -DskipTests; else mvn -B -q package -Dmaven.test.skip=true; fi
mvn -B -q dependency:copy-dependencies -DincludeScope=runtime
# bundles the workbench needs at run time only
for a in org.eclipse.platform:org.eclipse.equinox.event:1.7.300 org.apache.felix:org.apache.felix.scr:2.2.14 \
	org.osgi:org.osgi.service.component:1.5.1 org.osgi:org.osgi.util.promise:1.3.0 org.osgi:org.osgi.util.function:1.2.0; do
	IFS=: read -r g n v <<<"$a"
	[ -e "$T/bundles/$n-$v.jar" ] || mvn -B -q dependency:copy -Dartifact="$a" -DoutputDirectory="$T/bundles"
done

# Batik has no OSGi headers on Maven Central: one bundle org.apache.batik.css of it, as e4.ui.css.core requires
rm -rf "$W" && mkdir -p "$W/batik"
for j in "$T"/bundles/{batik-,xml-apis-ext-,xmlgraphics-commons-}*.jar; do
	(cd "$W/batik" && unzip -qo "$j" -x 'META-INF/*') || [ $? -eq 11 ]
done
V=$(ls "$T"/bundles/batik-css-*.jar | sed 's/.*batik-css-\(.*\)\.jar/\1/').0
exp=$(cd "$W/batik" && find . -name '*.class' -printf '%h\n' | sort -u | sed 's|^\./||; s|/|.|g' | while read -r p; do
	case $p in org.w3c.css.sac*) pv=1.3.0;; org.w3c.dom.*) pv=1.1.0;; *) pv=$V;; esac
	printf ',%s;version="%s"' "$p" "$pv"
done)
printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: org.apache.batik.css\nBundle-Version: %s\n%s\nDynamicImport-Package: *\n' \
	"$V" "$(echo "Export-Package: ${exp#,}" | fold -w 70 | sed '2,$s/^/ /')" > "$W/batik.MF"
jar -c -f "$W/org.apache.batik.css_$V.jar" -m "$W/batik.MF" -C "$W/batik" .

args=()
if [ "${1:-}" = --check ]; then
	jar -c -f "$W/app.gallery.check.jar" -m src/test/workbench/MANIFEST.MF -C src/test/workbench fragment.xml \
		-C target/test-classes app/gallery/view/WorkbenchDriver.class
	args=(-Dapp.gallery.data="$W/data")
fi
bundles=
for j in "$T"/app.gallery-*.jar "$T"/bundles/*.jar "$W"/*.jar; do
	case ${j##*/} in org.eclipse.osgi-[0-9]*|batik-*|xml-apis-ext-*|xmlgraphics-commons-*|osgi.annotation-*) continue;; esac
	case ${j##*/} in
		org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) j=$j@2:start;;
		org.eclipse.core.runtime-*) j=$j@start;;
	esac
	bundles=$bundles,reference:file:$j
done
mkdir -p "$W/configuration"
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\neclipse.application=app.gallery.application\n' "${bundles#,}" \
	> "$W/configuration/config.ini"

run=(java "${args[@]}" -cp "$(ls "$T"/bundles/org.eclipse.osgi-[0-9]*.jar)" workbench/Launcher.java
	-configuration "$W/configuration" -data "$W/workspace" -consoleLog -clean)
[ "${1:-}" = --check ] || exec "${run[@]}"
rc=0
timeout -k 10 300 "${run[@]}" 2>&1 | tee "$W/check.log" || rc=$?
if [ $rc != 0 ] || grep -E '^!ENTRY \S+ 4 |Could not resolve|Exception|CHECK FAILED' "$W/check.log" \
	|| ! grep -q 'CHECK PASSED' "$W/check.log"; then
	echo "workbench check FAILED (exit $rc)"; exit 1
fi
