package com.selectphotos.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside photo picker (com.selectphotos), which no registry serves: it holds
 * the current photo selection, which clear() empties.
 */
public class PhotoSelectHelper {
	static final List<String> selectedPhotos = new ArrayList<String>();

	public static void clear() {
		selectedPhotos.clear();
	}
}
