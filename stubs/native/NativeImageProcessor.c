/*
 * Stand-in for the native image-filter library (libNativeImageProcessor) that EditActivity
 * loads at class set-up. Nothing in the app calls into it: this empty library lets the load
 * succeed on this host. The build compiles it into target/native (see pom.xml).
 */
