/*
 * Flattens SharedFile arrays into one string array of six values per file, and rebuilds them from
 * such an array. Both directions use the same slot order, so changing an index in one method means
 * changing it in the other.
 */
package com.dalrilix.share;

public class FileInfoCodec {

	public static final int FIELD_COUNT = 6;
	
	/**
	 * Two files give a 12-slot array; the second file's size lands at index 1*6+4 = 10.
	 */
	public static String[] toStrings(SharedFile[] files) {
		String[] values = new String[FIELD_COUNT * files.length];
		for (int i = 0; i < files.length; ++i) {
			values[i * FIELD_COUNT + 0] = files[i].getFileName();
			values[i * FIELD_COUNT + 1] = files[i].getOwner();
			values[i * FIELD_COUNT + 2] = files[i].getType();
			values[i * FIELD_COUNT + 3] = files[i].getUpdateTime();
			values[i * FIELD_COUNT + 4] = files[i].getSize() + "";
			values[i * FIELD_COUNT + 5] = files[i].isIntegrate() + "";
		}
		return values;
	}

	public static SharedFile[] fromStrings(String[] strings) {
		// Integer division drops trailing values that don't fill a whole six-slot record. Size
		// must parse as a long, or NumberFormatException is thrown.
		SharedFile[] files = new SharedFile[strings.length / FIELD_COUNT];
		for(int i = 0; i < files.length; ++i) {
			files[i] = new SharedFile();
			files[i].setFileName(strings[i * FIELD_COUNT + 0]);
			files[i].setOwner(strings[i * FIELD_COUNT + 1]);
			files[i].setType(strings[i * FIELD_COUNT + 2]);
			files[i].setUpdateTime(strings[i * FIELD_COUNT + 3]);
			files[i].setSize(Long.parseLong(strings[i * FIELD_COUNT + 4]));
			files[i].setIntegrate(Boolean.parseBoolean(strings[i * FIELD_COUNT + 5]));
		}
		return files;
	}

}
