/*
 * Stand-in for the H.265 decoder library "Ittiamhevcdec" that ThunderEngine loads. The Java code
 * declares no native method of its own in it, so it exports none; nothing is decoded here.
 */
