/* Stands in for the live-video player SDK's native library libSmartPlayer: empty, the player stand-in is plain Java. */
