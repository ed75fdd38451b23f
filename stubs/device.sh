#!/bin/sh
# Device stand-in: lays on this machine the two device paths that the app's code names, the
# app's data folder (where the bundled ffmpeg is installed) and /system/bin/chmod. Run as root.
mkdir -p /data/data/photovideo.creator.audiovideomixer /system/bin
ln -sf /bin/chmod /system/bin/chmod
