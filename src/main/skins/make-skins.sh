#!/bin/sh
# Builds the game skins that SkinManager loads as assets (<channel>.skin, the channel names of
# HostConfig.channelNames): resource packages whose values replace the app's of the same type and
# name. Placeholder colours tell the games apart. Run from here: ./make-skins.sh (needs aapt).
set -e
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
OUT=../assets
TMP=$(mktemp -d)
while read channel colour; do
    mkdir -p "$TMP/$channel/res/values"
    cat > "$TMP/$channel/AndroidManifest.xml" <<XML
<?xml version="1.0" encoding="utf-8"?>
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.tencent.book.skin.$channel" />
XML
    cat > "$TMP/$channel/res/values/skin.xml" <<XML
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <drawable name="skin_com_btn_bg">$colour</drawable>
    <color name="skin_title_text_color">$colour</color>
</resources>
XML
    aapt package -f -M "$TMP/$channel/AndroidManifest.xml" -S "$TMP/$channel/res" -I "$FRAMEWORK" -F "$OUT/$channel.skin"
done <<LIST
common #607D8B
pubg #FBC02D
pg #7CB342
h1z1 #455A64
pubgm #FFA000
dnf #5D4037
speed #F57C00
speedm #FF7043
xw #EC407A
x52 #AB47BC
nfsol #0097A7
nz #388E3C
smoba #1976D2
wuxia #8D6E63
fn #26A69A
LIST
rm -rf "$TMP"
