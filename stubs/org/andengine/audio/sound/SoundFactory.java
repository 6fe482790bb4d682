// Stand-in for AndEngine's SoundFactory: keeps the asset base path; nothing is played.
package org.andengine.audio.sound;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}
}
