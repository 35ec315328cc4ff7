/*
 * Stand-in for the FFmpeg decoder library "ffmpeg-neon" that ThunderEngine loads. The Java code
 * declares no native method of its own in it, so it exports none; nothing is decoded here.
 */
