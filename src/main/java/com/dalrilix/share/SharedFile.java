/*
 * Holds metadata for one shared file: name, owner, type, update-time text, size and an integrate
 * flag. It is filled either through setters, as FileInfoCodec does, or from a stored file whose
 * name has the form owner_name. Fields start with sample values until set.
 */
package com.dalrilix.share;

import com.dalrilix.share.cache.PathConstants;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class SharedFile {

	private boolean integrate = true;

	private String fileName = "abc.txt";

	private String owner = "1000018";

	private long size = 1024;

	private String type = "txt";

	private String updateTime = "2008-05-23 13:06:25";

	public SharedFile() {

	}

	/**
	 * create this used an exist file
	 */
	public SharedFile(File file) {
		// The stored name must contain an underscore, or extractOwner's substring throws
		// StringIndexOutOfBoundsException. For example, "42_report.pdf" gives name "report.pdf",
		// owner "42" and type "pdf".
		setFileName(extractName(file.getName()));
		setIntegrate(true);
		setOwner(extractOwner(file.getName()));
		setSize(file.length());
		// extractExtension reads the fileName field, so setFileName must run before it.
		setType(extractExtension());
		setUpdateTime(formatTime(file.lastModified()));
	}

	private String extractName(String fileName) {
		// Splits at the first underscore, so "42_my_file.txt" yields "my_file.txt".
		return fileName.substring(fileName.indexOf(PathConstants.UNDERSCORE) + 1);
	}

	private String extractOwner(String fileName) {
		return fileName.substring(0, fileName.indexOf(PathConstants.UNDERSCORE));
	}

	/**
	 * Same six-value order as FileInfoCodec.toStrings.
	 */
	public String[] toStringArray() {
		try {
			return new String[] { fileName, owner, type, updateTime, String.valueOf(size), String.valueOf(integrate) };
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private String extractExtension() {
		// The last dot wins: "a.tar.gz" gives "gz", and a name with no dot gives "".
		int pos = fileName.lastIndexOf(".");
		if (pos == -1) {
			return "";
		} else {
			return fileName.substring(pos + 1);
		}
	}

	public String getFileName() {
		return fileName;
	}

	public String getOwner() {
		return owner;
	}

	public long getSize() {
		return size;
	}

	public String getType() {
		return type;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public boolean isIntegrate() {
		return integrate;
	}

	public void setIntegrate(boolean integrate) {
		this.integrate = integrate;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Uses the default locale's date-time format, so the text depends on the machine's locale.
	 */
	public static String formatTime(long time) {
		Date date = new Date(time);
		DateFormat format = DateFormat.getDateTimeInstance();
		return format.format(date);
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("name = " + fileName + "  ");
		buffer.append("size = " + size + "  ");
		buffer.append("owner = " + owner + "  ");
		buffer.append("type = " + type + "  ");
		buffer.append("integrate = " + integrate + "  ");
		buffer.append("updateTime = " + updateTime + "  ");
		return buffer.toString();
	}

}
