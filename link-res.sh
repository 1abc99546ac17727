# Unpacks the AARs that Maven lists in target/aars.txt: their classes go to target/classes, their
# res and the app's res are compiled and linked by aapt2 against Debian's framework-res.apk into
# target/resources.apk (read by Robolectric), and R.java lands in target/res/gen.
set -e
out=target/res
rm -rf $out
mkdir -p $out/gen target/classes
libs=
pkgs=
for aar in $(tr ':' ' ' < target/aars.txt); do
    dir=$out/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir.zip"
        libs="$libs $dir.zip"
    fi
    if [ -s "$dir/R.txt" ]; then
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt2 compile --dir src/main/res -o $out/app.zip
aapt2 link -o target/resources.apk -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml -A src/main/assets $libs -R $out/app.zip \
    --auto-add-overlay --java $out/gen --extra-packages "${pkgs#:}"
